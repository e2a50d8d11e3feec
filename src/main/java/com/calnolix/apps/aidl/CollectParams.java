/*
 * Carries one course's fields through a Parcel. The Parcel constructor reads the fields in exactly
 * the order writeToParcel writes them, with the three ints and the flag last. Any new field must
 * go in the same place in both methods, or every later value is read shifted.
 */
package com.calnolix.apps.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The course that the player collects or praises; handed to the player in its extras.
 */
public class CollectParams implements Parcelable {
    public String microId;
    public String primaryKey;
    public String title;
    public String thumbnail;
    public String description;
    public String knowledge;
    public String author;
    public String resourceUrl;
    public String updateTime;
    public int resourceType;
    public int versionCode;
    public int sourceType;
    public boolean collectionStatus;

    public CollectParams() {
    }

    protected CollectParams(Parcel in) {
        microId = in.readString();
        primaryKey = in.readString();
        title = in.readString();
        thumbnail = in.readString();
        description = in.readString();
        knowledge = in.readString();
        author = in.readString();
        resourceUrl = in.readString();
        updateTime = in.readString();
        resourceType = in.readInt();
        versionCode = in.readInt();
        sourceType = in.readInt();
        // The flag travels as one byte: it is written as 1 or 0, and any nonzero byte reads back
        // as true.
        collectionStatus = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(microId);
        dest.writeString(primaryKey);
        dest.writeString(title);
        dest.writeString(thumbnail);
        dest.writeString(description);
        dest.writeString(knowledge);
        dest.writeString(author);
        dest.writeString(resourceUrl);
        dest.writeString(updateTime);
        dest.writeInt(resourceType);
        dest.writeInt(versionCode);
        dest.writeInt(sourceType);
        dest.writeByte((byte) (collectionStatus ? 1 : 0));
    }

    /**
     * Android uses this static CREATOR to rebuild the object from a Parcel; newArray serves typed
     * arrays.
     */
    public static final Creator<CollectParams> CREATOR = new Creator<CollectParams>() {
        @Override
        public CollectParams createFromParcel(Parcel in) {
            return new CollectParams(in);
        }

        @Override
        public CollectParams[] newArray(int size) {
            return new CollectParams[size];
        }
    };
}
