/*
 * Parcelable wrapper of a single file path. writeToParcel and CREATOR write and read that one
 * string in the same order, so a null path also survives the trip.
 */
package com.libs.yilib.pickimages;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 选中的一个本地媒体文件，选择页面以 "pic_img_result" 列表返回。
 */
public class MediaInfo implements Parcelable {
    public String mPath;

    public MediaInfo(String path) {
        mPath = path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mPath);
    }

    public static final Creator<MediaInfo> CREATOR = new Creator<MediaInfo>() {
        @Override
        public MediaInfo createFromParcel(Parcel in) {
            // Must read fields in the same order writeToParcel wrote them; here that is the single
            // string.
            return new MediaInfo(in.readString());
        }

        @Override
        public MediaInfo[] newArray(int size) {
            return new MediaInfo[size];
        }
    };
}
