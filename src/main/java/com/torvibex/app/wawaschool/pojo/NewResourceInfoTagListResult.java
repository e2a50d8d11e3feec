package com.torvibex.app.wawaschool.pojo;

import com.galtalin.lqbaselib.net.library.DataModelResult;

import java.util.List;

/**
 * A page of resources with their split parts.
 */
public class NewResourceInfoTagListResult extends DataModelResult<List<NewResourceInfoTag>> {
}
