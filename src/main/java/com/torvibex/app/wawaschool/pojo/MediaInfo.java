/*
 * Holds one media entry's identity, paths, type codes and flags. It also holds two nested records,
 * a CourseInfo and a NewResourceInfoTag. Each setter assigns its own field only, so the flat
 * fields and the nested records are never derived from each other. A caller that changes one must
 * keep the others in step itself.
 */
package com.torvibex.app.wawaschool.pojo;

import java.io.Serializable;

/**
 * One entry of a media list (my pictures, audios, videos, courses), local or uploaded.
 */
public class MediaInfo implements Serializable {
    /**
     * Id and MicroId are kept apart and neither is filled from the other.
     */
    private String Id;
    private String MicroId;
    private String Title;
    private String Path;
    private String Thumbnail;
    private int MediaType; // 1 course, 2 picture, 3 audio, 4 video, ...
    private String UpdateTime;
    private String ShareAddress;
    /**
     * ResourceType is stored separately from MediaType, and nothing here links the two values.
     */
    private int ResourceType;
    private boolean HasSplitData;
    private boolean HasCollected;
    private String VideoId;
    /**
     * The record is set and read as is; it does not follow changes to Title, Path or Thumbnail.
     */
    private CourseInfo CourseInfo;
    /**
     * The tag is stored as given and is not built from the flat fields.
     */
    private NewResourceInfoTag NewResourceInfoTag;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getMicroId() {
        return MicroId;
    }

    public void setMicroId(String MicroId) {
        this.MicroId = MicroId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getPath() {
        return Path;
    }

    public void setPath(String Path) {
        this.Path = Path;
    }

    public String getThumbnail() {
        return Thumbnail;
    }

    public void setThumbnail(String Thumbnail) {
        this.Thumbnail = Thumbnail;
    }

    public int getMediaType() {
        return MediaType;
    }

    public void setMediaType(int MediaType) {
        this.MediaType = MediaType;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String UpdateTime) {
        this.UpdateTime = UpdateTime;
    }

    public String getShareAddress() {
        return ShareAddress;
    }

    public void setShareAddress(String ShareAddress) {
        this.ShareAddress = ShareAddress;
    }

    public int getResourceType() {
        return ResourceType;
    }

    public void setResourceType(int ResourceType) {
        this.ResourceType = ResourceType;
    }

    /**
     * The boolean getters use the is prefix, so bean tools see the properties as hasSplitData and
     * hasCollected.
     */
    public boolean isHasSplitData() {
        return HasSplitData;
    }

    public void setHasSplitData(boolean HasSplitData) {
        this.HasSplitData = HasSplitData;
    }

    public boolean isHasCollected() {
        return HasCollected;
    }

    public void setHasCollected(boolean HasCollected) {
        this.HasCollected = HasCollected;
    }

    public String getVideoId() {
        return VideoId;
    }

    public void setVideoId(String VideoId) {
        this.VideoId = VideoId;
    }

    public CourseInfo getCourseInfo() {
        return CourseInfo;
    }

    public void setCourseInfo(CourseInfo CourseInfo) {
        this.CourseInfo = CourseInfo;
    }

    public NewResourceInfoTag getNewResourceInfoTag() {
        return NewResourceInfoTag;
    }

    public void setNewResourceInfoTag(NewResourceInfoTag NewResourceInfoTag) {
        this.NewResourceInfoTag = NewResourceInfoTag;
    }
}
