/*
 * Carries a course's name, description, author, page count, thumbnail path and two share resources
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must handle
 * the fields in the same order, because a Parcel is read back by position, not by name. CREATOR is
 * the entry point Android uses to rebuild instances from a Parcel. wawaResource has no accessor
 * here, so it only gets a value when an instance is rebuilt from a Parcel.
 */
package com.calnolix.apps.iemaker.base.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.calnolix.apps.share.SharedResource;
import com.calnolix.apps.share.WawaShareResource;

public class CourseShareData implements Parcelable {
    // 课件名称
    private String courseName;
    // 专辑描述
    private String courseDescription;
    // 作者
    private String courseAuthor;
    // 页数
    private int pageCount;
    private String thumbPath;
    // 平台数据
    private SharedResource sharedResource;
    // 娃娃网数据
    private WawaShareResource wawaResource;

    public CourseShareData() {
        super();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
     * a field on one side without the other shifts every later read.
     */
    protected CourseShareData(Parcel in) {
        this.courseName = in.readString();
        this.courseDescription = in.readString();
        this.courseAuthor = in.readString();
        this.pageCount = in.readInt();
        this.thumbPath = in.readString();
        // The class loader of SharedResource is needed so the Parcel can find the concrete class
        // whose name was written alongside the object.
        this.sharedResource = in.readParcelable(SharedResource.class.getClassLoader());
        // Read through Java serialization, so WawaShareResource must be Serializable; the cast
        // fails if a different type was written in this slot.
        this.wawaResource = (WawaShareResource) in.readSerializable();
    }

    public String getCourseDescription() {
        return this.courseDescription;
    }

    public int getPageCount() {
        return this.pageCount;
    }

    public String getThumbPath() {
        return this.thumbPath;
    }

    public SharedResource getSharedResource() {
        return this.sharedResource;
    }

    @Override
    public int describeContents() {
        // Zero means the flattened form holds no special objects such as file descriptors.
        return 0;
    }

    public String getCourseAuthor() {
        return this.courseAuthor;
    }

    public String getCourseName() {
        return this.courseName;
    }

    public void setCourseDescription(String description) {
        this.courseDescription = description;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public void setSharedResource(SharedResource sharedResource) {
        this.sharedResource = sharedResource;
    }

    public void setCourseAuthor(String publisher) {
        this.courseAuthor = publisher;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.courseName);
        dest.writeString(this.courseDescription);
        dest.writeString(this.courseAuthor);
        dest.writeInt(this.pageCount);
        dest.writeString(this.thumbPath);
        // writeParcelable records the class name before the data, and a null sharedResource is
        // written as null and read back as null.
        dest.writeParcelable(this.sharedResource, flags);
        // Written with Java serialization rather than as a Parcelable, matching the
        // readSerializable call in the Parcel constructor.
        dest.writeSerializable(this.wawaResource);

    }

    /**
     * Android looks this field up by name when unparceling; without it, readParcelable of this
     * type fails at runtime.
     */
    public static final Creator<CourseShareData> CREATOR = new Creator<CourseShareData>() {
        @Override
        public CourseShareData createFromParcel(android.os.Parcel source) {
            return new CourseShareData(source);
        }

        @Override
        public CourseShareData[] newArray(int size) {
            return new CourseShareData[size];
        }
    };
}
