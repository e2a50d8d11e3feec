/*
 * Describes one resource returned by the resource lists. It turns that resource into the
 * CourseInfo record the course screens use. getCourseInfo copies the fields across and pulls a
 * numeric course id out of MicroId when it can. isMicroCourse decides from ResourceType alone
 * whether the course player should open the resource. Both methods read only this object's own
 * fields and change nothing.
 */
package com.torvibex.app.wawaschool.pojo;

import java.io.Serializable;

/**
 * A resource (course, picture, video, ...) of a school, class or member, as the resource lists return it.
 */
public class NewResourceInfo implements Serializable {
    private String Id;
    private String MicroId; // "id-type"
    private String ResourceId;
    private String Title;
    private String Description;
    private String Thumbnail;
    private String ResourceUrl;
    private int ResourceType;
    /**
     * Type is a separate flag; getCourseInfo writes ResourceType into the course record's type,
     * not this value.
     */
    private int Type; // 1 when the viewer collected it
    private int ScreenType; // 0 landscape, 1 portrait
    private String AuthorId;
    private String AuthorName;
    private String HeadPicUrl;
    private String CreatedTime;
    private String UpdatedTime;
    private String ShareAddress;
    private String VideoId;
    /**
     * PointNumber is the count that getCourseInfo passes on as the praise count.
     */
    private int PointNumber;
    private int CommentNumber;
    private int ReadNumber;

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

    public String getResourceId() {
        return ResourceId;
    }

    public void setResourceId(String ResourceId) {
        this.ResourceId = ResourceId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public String getThumbnail() {
        return Thumbnail;
    }

    public void setThumbnail(String Thumbnail) {
        this.Thumbnail = Thumbnail;
    }

    public String getResourceUrl() {
        return ResourceUrl;
    }

    public void setResourceUrl(String ResourceUrl) {
        this.ResourceUrl = ResourceUrl;
    }

    public int getResourceType() {
        return ResourceType;
    }

    public void setResourceType(int ResourceType) {
        this.ResourceType = ResourceType;
    }

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public int getScreenType() {
        return ScreenType;
    }

    public void setScreenType(int ScreenType) {
        this.ScreenType = ScreenType;
    }

    public String getAuthorId() {
        return AuthorId;
    }

    public void setAuthorId(String AuthorId) {
        this.AuthorId = AuthorId;
    }

    public String getAuthorName() {
        return AuthorName;
    }

    public void setAuthorName(String AuthorName) {
        this.AuthorName = AuthorName;
    }

    public String getHeadPicUrl() {
        return HeadPicUrl;
    }

    public void setHeadPicUrl(String HeadPicUrl) {
        this.HeadPicUrl = HeadPicUrl;
    }

    public String getCreatedTime() {
        return CreatedTime;
    }

    public void setCreatedTime(String CreatedTime) {
        this.CreatedTime = CreatedTime;
    }

    public String getUpdatedTime() {
        return UpdatedTime;
    }

    public void setUpdatedTime(String UpdatedTime) {
        this.UpdatedTime = UpdatedTime;
    }

    public String getShareAddress() {
        return ShareAddress;
    }

    public void setShareAddress(String ShareAddress) {
        this.ShareAddress = ShareAddress;
    }

    public String getVideoId() {
        return VideoId;
    }

    public void setVideoId(String VideoId) {
        this.VideoId = VideoId;
    }

    public int getPointNumber() {
        return PointNumber;
    }

    public void setPointNumber(int PointNumber) {
        this.PointNumber = PointNumber;
    }

    public int getCommentNumber() {
        return CommentNumber;
    }

    public void setCommentNumber(int CommentNumber) {
        this.CommentNumber = CommentNumber;
    }

    public int getReadNumber() {
        return ReadNumber;
    }

    public void setReadNumber(int ReadNumber) {
        this.ReadNumber = ReadNumber;
    }

    /**
     * The course record that the course screens open; the micro id becomes the course id when it
     * is all digits.
     */
    public CourseInfo getCourseInfo() {
        // A new record is built on each call, so editing the result does not change this resource.
        CourseInfo info = new CourseInfo();
        String micro = MicroId;
        // Only the text before the first hyphen is kept: "123-5" becomes "123", while "123" with
        // no hyphen is used whole.
        if (micro != null && micro.contains("-")) {
            micro = micro.substring(0, micro.indexOf("-"));
        }
        // The regex allows at most nine digits, so parseInt cannot overflow: 999999999 is well
        // below Integer.MAX_VALUE. If MicroId is null, an empty prefix such as "-5", letters like
        // "ab-5" or ten or more digits, the id is not set and keeps its default.
        if (micro != null && micro.length() > 0 && micro.matches("\\d{1,9}")) {
            info.setId(Integer.parseInt(micro));
        }
        info.setImgurl(Thumbnail);
        info.setNickname(Title);
        info.setDescription(Description);
        info.setResourceurl(ResourceUrl);
        // The author id goes into the record's code field and the author name into its creator
        // name.
        info.setCode(AuthorId);
        info.setCreatename(AuthorName);
        // The list Id becomes the primary key; it is a different value from the numeric id taken
        // from MicroId.
        info.setPrimaryKey(Id);
        info.setResourceType(ResourceType);
        // The same ResourceType is written to both resourceType and type on the record.
        info.setType(ResourceType);
        info.setScreentype(ScreenType);
        info.setCreatetime(CreatedTime);
        info.setCommentnum(CommentNumber);
        // PointNumber is mapped to the praise count.
        info.setPraisenum(PointNumber);
        return info;
    }

    /** Micro courses (recorded lessons and their kinds) open in the course player. */
    public boolean isMicroCourse() {
        // Only the remainder after dividing by 10000 is tested, so 10005 and 5 both give 5 and
        // return true, and 10023 gives 23 and returns true. A value such as 3 returns false. A
        // negative type such as -5 keeps its sign in Java's remainder and returns false.
        switch (ResourceType % 10000) {
            case 5:
            case 16:
            case 17:
            case 18:
            case 19:
            case 23:
                return true;
            default:
                return false;
        }
    }
}
