/*
 * Carries the fields that describe one shared resource between screens, either through a Parcel or
 * through Java serialization. A Parcel holds no field names, so writeToParcel and the Parcel
 * constructor must handle the twelve fields in the same order and with the same types. CREATOR is
 * how the platform rebuilds instances from a Parcel.
 */
package com.calnolix.apps.share;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * What a share names inside the app: the shared resource with its kind, title, cover and address.
 */
public class SharedResource implements Parcelable, Serializable {
    private String id;
    private String primaryKey;
    private String type; // "html", "stream", "file", "course", ...
    private String title;
    private String description;
    private String thumbnailUrl;
    private String shareUrl;
    private String url;
    private String authorId;
    private String authorName;
    private int sourceType;
    private String fieldPatches; // "name:field" pairs the share page fills in, e.g. "schoolShareUrl:Id"

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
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

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public String getFieldPatches() {
        return fieldPatches;
    }

    public void setFieldPatches(String fieldPatches) {
        this.fieldPatches = fieldPatches;
    }

    /**
     * Empty instance, to be filled field by field through the setters.
     */
    public SharedResource() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: ten strings, sourceType as an int, then
     * fieldPatches. A field added to one method must be added at the same spot in the other, or
     * every later field is read from the wrong slot.
     */
    protected SharedResource(Parcel in) {
        id = in.readString();
        primaryKey = in.readString();
        type = in.readString();
        title = in.readString();
        description = in.readString();
        thumbnailUrl = in.readString();
        shareUrl = in.readString();
        url = in.readString();
        authorId = in.readString();
        authorName = in.readString();
        sourceType = in.readInt();
        fieldPatches = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor; all fields are strings plus one int.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(primaryKey);
        dest.writeString(type);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(thumbnailUrl);
        dest.writeString(shareUrl);
        dest.writeString(url);
        dest.writeString(authorId);
        dest.writeString(authorName);
        dest.writeInt(sourceType);
        dest.writeString(fieldPatches);
    }

    /**
     * Required by Parcelable: the platform looks up this static field to rebuild objects from a
     * Parcel and to allocate typed arrays.
     */
    public static final Creator<SharedResource> CREATOR = new Creator<SharedResource>() {
        @Override
        public SharedResource createFromParcel(Parcel in) {
            return new SharedResource(in);
        }

        @Override
        public SharedResource[] newArray(int size) {
            // Returns an array of nulls for the platform to fill.
            return new SharedResource[size];
        }
    };
}
