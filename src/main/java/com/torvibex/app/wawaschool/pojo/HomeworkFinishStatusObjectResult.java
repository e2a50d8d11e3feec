package com.torvibex.app.wawaschool.pojo;

import com.galtalin.lqbaselib.net.library.DataModelResult;

/**
 * Answer of a task's finish status.
 */
public class HomeworkFinishStatusObjectResult extends DataModelResult<HomeworkFinishStatusObjectInfo> {
}
