package com.galtalin.intleducation.module.discovery.vo;

import com.galtalin.intleducation.base.vo.BaseVo;

/**
 * A folder of the resource page.
 */
public class ResourceFolderVo extends BaseVo {
    public String name;
    public int icon;
}
