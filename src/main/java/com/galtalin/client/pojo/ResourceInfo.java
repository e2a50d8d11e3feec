/*
 * Plain data holder for one resource, carried between components either as a Parcelable or through
 * Java serialization. The Parcel constructor and writeToParcel handle the same sixteen fields in
 * the same order. Strings use readString/writeString and the four ints use readInt/writeInt.
 * CREATOR lets Android rebuild instances and arrays from a Parcel. The other methods are getters
 * and setters with no checks.
 */
package com.galtalin.client.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A resource put on a slide or opened by the resource launcher: type 2 is a picture (imgPath),
 * other types name a course or media file (resourcePath). resId has the form "id-type".
 */
public class ResourceInfo implements Parcelable, Serializable {
    /**
     * Any field added here must also be written in writeToParcel and read in the Parcel
     * constructor at the same position, or its value is lost whenever the object crosses a Parcel.
     */
    private String title;
    private String resId;
    private int type;
    private int resourceType;
    private int screenType;
    private String imgPath;
    private String resourcePath;
    private String shareAddress;
    private String authorId;
    private String authorName;
    private String createTime;
    private String resCourseId;
    private String vuid;
    private String leValue;
    private int leStatus;
    private String videoId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getResourceType() {
        return resourceType;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public int getScreenType() {
        return screenType;
    }

    public void setScreenType(int screenType) {
        this.screenType = screenType;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getResourcePath() {
        return resourcePath;
    }

    public void setResourcePath(String resourcePath) {
        this.resourcePath = resourcePath;
    }

    public String getShareAddress() {
        return shareAddress;
    }

    public void setShareAddress(String shareAddress) {
        this.shareAddress = shareAddress;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getResCourseId() {
        return resCourseId;
    }

    public void setResCourseId(String resCourseId) {
        this.resCourseId = resCourseId;
    }

    public String getVuid() {
        return vuid;
    }

    public void setVuid(String vuid) {
        this.vuid = vuid;
    }

    public String getLeValue() {
        return leValue;
    }

    public void setLeValue(String leValue) {
        this.leValue = leValue;
    }

    public int getLeStatus() {
        return leStatus;
    }

    public void setLeStatus(int leStatus) {
        this.leStatus = leStatus;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    /**
     * Strings start null and ints 0 until setters fill them.
     */
    public ResourceInfo() {
    }

    /**
     * Reads must mirror writeToParcel exactly. Reading one value out of place, such as a readInt
     * where a string was written, shifts every later field.
     */
    protected ResourceInfo(Parcel in) {
        title = in.readString();
        resId = in.readString();
        // type, resourceType and screenType are the three ints written right after resId, so these
        // three readInt calls must stay together here.
        type = in.readInt();
        resourceType = in.readInt();
        screenType = in.readInt();
        imgPath = in.readString();
        resourcePath = in.readString();
        shareAddress = in.readString();
        authorId = in.readString();
        authorName = in.readString();
        createTime = in.readString();
        resCourseId = in.readString();
        vuid = in.readString();
        leValue = in.readString();
        // leStatus is an int between strings, so its readInt must stay exactly here, matching the
        // writeInt in writeToParcel.
        leStatus = in.readInt();
        videoId = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(resId);
        dest.writeInt(type);
        dest.writeInt(resourceType);
        dest.writeInt(screenType);
        dest.writeString(imgPath);
        dest.writeString(resourcePath);
        dest.writeString(shareAddress);
        dest.writeString(authorId);
        dest.writeString(authorName);
        dest.writeString(createTime);
        dest.writeString(resCourseId);
        dest.writeString(vuid);
        dest.writeString(leValue);
        dest.writeInt(leStatus);
        dest.writeString(videoId);
    }

    /**
     * Android looks up this public static field by the name CREATOR to unparcel the class;
     * createFromParcel simply delegates to the Parcel constructor.
     */
    public static final Creator<ResourceInfo> CREATOR = new Creator<ResourceInfo>() {
        @Override
        public ResourceInfo createFromParcel(Parcel in) {
            return new ResourceInfo(in);
        }

        @Override
        public ResourceInfo[] newArray(int size) {
            // Returns an array of nulls of the requested length, used when a Parcel holds a typed
            // array of these objects.
            return new ResourceInfo[size];
        }
    };
}
