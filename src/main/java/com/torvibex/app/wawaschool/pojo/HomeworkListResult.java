package com.torvibex.app.wawaschool.pojo;

import com.galtalin.lqbaselib.net.library.DataModelResult;

import java.util.List;

/**
 * A page of homework; Model.Data holds it.
 */
public class HomeworkListResult extends DataModelResult<List<HomeworkListInfo>> {
}
