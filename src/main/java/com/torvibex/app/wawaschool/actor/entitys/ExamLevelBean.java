/*
 * Carries an exam-level record that Gson parses from JSON, and passes it between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor handle the same fourteen
 * fields in the same order, and CREATOR rebuilds instances from that stream. isSelected is
 * app-side state, but it is parcelled too, so a selection survives being passed between screens.
 */
package com.torvibex.app.wawaschool.actor.entitys;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ExamLevelBean implements Parcelable {
    @SerializedName("createId")
    public String createId;

    @SerializedName("createName")
    public String createName;

    @SerializedName("createTime")
    public String createTime;

    @SerializedName("deleteTime")
    public String deleteTime;

    @SerializedName("id")
    public int id;

    @SerializedName("isDelete")
    public boolean isDelete;

    @SerializedName("number")
    public String number;

    @SerializedName("parentId")
    public int parentId;

    @SerializedName("parentName")
    public String parentName;

    @SerializedName("sortNum")
    public int sortNum;

    @SerializedName("thumbnailUrl")
    public String thumbnailUrl;

    @SerializedName("type")
    public int type;

    @SerializedName("value")
    public String value;

    public boolean isSelected; //自定义字段

    /**
     * No-argument constructor for building instances directly, for example by Gson.
     */
    public ExamLevelBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A Parcel carries no field
     * names, so reordering fields, or adding one on only one side, shifts every later value.
     */
    protected ExamLevelBean(Parcel in) {
        createId = in.readString();
        createName = in.readString();
        createTime = in.readString();
        deleteTime = in.readString();
        id = in.readInt();
        // Booleans travel as one byte, 1 for true and 0 for false, and any non-zero byte reads
        // back as true.
        isDelete = in.readByte() != 0;
        number = in.readString();
        parentId = in.readInt();
        parentName = in.readString();
        sortNum = in.readInt();
        thumbnailUrl = in.readString();
        type = in.readInt();
        value = in.readString();
        isSelected = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(createId);
        dest.writeString(createName);
        dest.writeString(createTime);
        dest.writeString(deleteTime);
        dest.writeInt(id);
        dest.writeByte((byte) (isDelete ? 1 : 0));
        dest.writeString(number);
        dest.writeInt(parentId);
        dest.writeString(parentName);
        dest.writeInt(sortNum);
        dest.writeString(thumbnailUrl);
        dest.writeInt(type);
        dest.writeString(value);
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }

    /**
     * Android looks up this static CREATOR by name to unparcel the class; newArray supplies typed
     * arrays for parcelled lists.
     */
    public static final Creator<ExamLevelBean> CREATOR = new Creator<ExamLevelBean>() {
        @Override
        public ExamLevelBean createFromParcel(Parcel in) {
            return new ExamLevelBean(in);
        }

        @Override
        public ExamLevelBean[] newArray(int size) {
            return new ExamLevelBean[size];
        }
    };
}
