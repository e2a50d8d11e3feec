package com.torvibex.app.wawaschool.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * A resource with the parts it was split into (pictures of a PDF or PPT course, ...).
 */
public class NewResourceInfoTag extends NewResourceInfo implements Serializable {
    private List<NewResourceInfo> SplitInfoList; // the pages of a split resource

    public List<NewResourceInfo> getSplitInfoList() {
        return SplitInfoList;
    }

    public void setSplitInfoList(List<NewResourceInfo> SplitInfoList) {
        this.SplitInfoList = SplitInfoList;
    }
}
