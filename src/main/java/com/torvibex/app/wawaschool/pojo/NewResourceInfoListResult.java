package com.torvibex.app.wawaschool.pojo;

import com.galtalin.lqbaselib.net.library.DataModelResult;

import java.util.List;

/**
 * A page of resources; Model.Data holds them and Model.Pager the paging.
 */
public class NewResourceInfoListResult extends DataModelResult<List<NewResourceInfo>> {
}
