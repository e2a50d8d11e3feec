package com.torvibex.app.wawaschool.pojo;

import com.galtalin.lqbaselib.net.library.DataModelResult;

import java.util.List;

/**
 * Answer of the schools the member joined or follows.
 */
public class AddedSchoolInfoListResult extends DataModelResult<List<SchoolInfo>> {
}
