package com.torvibex.app.wawaschool.pojo;

import com.galtalin.lqbaselib.net.library.ModelResult;

/**
 * Answer of the school-info service; the model is the school.
 */
public class SchoolInfoResult extends ModelResult<SchoolInfo> {
}
