package com.torvibex.app.wawaschool.pojo;

import com.galtalin.lqbaselib.net.library.DataModelResult;

/**
 * Answer of the resource-title check.
 */
public class ResourceTitleResult extends DataModelResult<ResourceTitle> {
}
