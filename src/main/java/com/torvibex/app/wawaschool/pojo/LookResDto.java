/*
 * Maps one study-task resource record onto the tag that the resource launcher opens. The
 * capitalized fields hold the record's values, and toResourceInfoTag copies them into a new
 * ResourceInfoTag one field at a time. getResourceInfoTag builds that tag the same way. No state
 * is cached between calls, so every call builds a fresh tag.
 */
package com.torvibex.app.wawaschool.pojo;

import com.galtalin.client.pojo.ResourceInfo;

import java.io.Serializable;
import java.util.List;

/**
 * A resource attached to a study task, as the task services send and take it.
 */
public class LookResDto implements Serializable {
    /**
     * The value is not split here; it is copied into the tag whole.
     */
    private String ResId; // "id-type"
    private int CourseResType;
    private String ResTitle;
    private String Author;
    private String AuthorName;
    private String ResUrl;
    private String ImgPath;
    private String CreateTime;
    private String ResCourseId;
    private List<ResourceInfo> SplitInfoList;

    public String getResId() {
        return ResId;
    }

    public void setResId(String ResId) {
        this.ResId = ResId;
    }

    public int getCourseResType() {
        return CourseResType;
    }

    public void setCourseResType(int CourseResType) {
        this.CourseResType = CourseResType;
    }

    public String getResTitle() {
        return ResTitle;
    }

    public void setResTitle(String ResTitle) {
        this.ResTitle = ResTitle;
    }

    public String getAuthor() {
        return Author;
    }

    public void setAuthor(String Author) {
        this.Author = Author;
    }

    public String getAuthorName() {
        return AuthorName;
    }

    public void setAuthorName(String AuthorName) {
        this.AuthorName = AuthorName;
    }

    public String getResUrl() {
        return ResUrl;
    }

    public void setResUrl(String ResUrl) {
        this.ResUrl = ResUrl;
    }

    public String getImgPath() {
        return ImgPath;
    }

    public void setImgPath(String ImgPath) {
        this.ImgPath = ImgPath;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getResCourseId() {
        return ResCourseId;
    }

    public void setResCourseId(String ResCourseId) {
        this.ResCourseId = ResCourseId;
    }

    public List<ResourceInfo> getSplitInfoList() {
        return SplitInfoList;
    }

    public void setSplitInfoList(List<ResourceInfo> SplitInfoList) {
        this.SplitInfoList = SplitInfoList;
    }

    /** The tag the resource launcher opens. */
    public ResourceInfoTag toResourceInfoTag() {
        // A new tag is built on each call, so later changes to this record never reach a tag made
        // earlier.
        ResourceInfoTag tag = new ResourceInfoTag();
        tag.setResId(ResId);
        // The course resource type goes into the tag's resource type, not its type field, so code
        // that reads getType on the tag will not see it.
        tag.setResourceType(CourseResType);
        tag.setTitle(ResTitle);
        // Author is passed as the tag's author id, and AuthorName as its display name.
        tag.setAuthorId(Author);
        tag.setAuthorName(AuthorName);
        tag.setResourcePath(ResUrl);
        tag.setImgPath(ImgPath);
        tag.setCreateTime(CreateTime);
        tag.setResCourseId(ResCourseId);
        // The same list reference is stored in the tag, so adding or removing parts through either
        // object changes both.
        tag.setSplitInfoList(SplitInfoList);
        return tag;
    }

    /**
     * Each call delegates to toResourceInfoTag, so it returns a new tag every time rather than a
     * stored one.
     */
    public ResourceInfoTag getResourceInfoTag() {
        return toResourceInfoTag();
    }
}
