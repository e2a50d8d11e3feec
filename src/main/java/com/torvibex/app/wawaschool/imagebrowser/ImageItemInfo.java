/*
 * Wraps one string of custom data so it can travel in a Parcel. writeToParcel writes only that
 * string, and CREATOR rebuilds the object by reading it back and passing it to the constructor.
 */
package com.torvibex.app.wawaschool.imagebrowser;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 图片数据 <br/>
 */
public class ImageItemInfo implements Parcelable{

    /**自定义数据*/
    String data;

    /**
     * The data must not be null, because new String(null) throws; this also applies to a parcel
     * that was written with a null string.
     */
    public ImageItemInfo(String data) {
        this.data = new String(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(data);
    }

    public  static final Creator<ImageItemInfo> CREATOR = new Creator<ImageItemInfo>() {
        @Override
        public ImageItemInfo createFromParcel(Parcel source) {
            // Reads the one string that writeToParcel wrote, so the two must stay in step if
            // fields are added.
            return new ImageItemInfo(source.readString());
        }

        @Override
        public ImageItemInfo[] newArray(int size) {
            return new ImageItemInfo[size];
        }
    };
}
