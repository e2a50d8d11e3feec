package com.torvibex.app.wawaschool.pojo;

import com.calnolix.apps.share.ShareInfo;
import com.galtalin.client.pojo.ResourceInfo;

import java.util.List;

/**
 * A resource with its split parts (pictures of a PDF or PPT course); what the resource launcher opens.
 */
public class ResourceInfoTag extends ResourceInfo {
    private List<ResourceInfo> splitInfoList;
    private transient ShareInfo shareInfo; // share payload; kept on this device only

    public List<ResourceInfo> getSplitInfoList() {
        return splitInfoList;
    }

    public void setSplitInfoList(List<ResourceInfo> splitInfoList) {
        this.splitInfoList = splitInfoList;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    /** A plain copy without the split parts. */
    public ResourceInfo toResourceInfo() {
        ResourceInfo info = new ResourceInfo();
        info.setTitle(getTitle());
        info.setResId(getResId());
        info.setType(getType());
        info.setResourceType(getResourceType());
        info.setScreenType(getScreenType());
        info.setImgPath(getImgPath());
        info.setResourcePath(getResourcePath());
        info.setShareAddress(getShareAddress());
        info.setAuthorId(getAuthorId());
        info.setAuthorName(getAuthorName());
        info.setCreateTime(getCreateTime());
        info.setResCourseId(getResCourseId());
        info.setVuid(getVuid());
        info.setVideoId(getVideoId());
        return info;
    }
}
