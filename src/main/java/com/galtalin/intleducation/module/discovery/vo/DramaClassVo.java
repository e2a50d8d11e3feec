/*
 * Tree node for a drama classification: each node has an id, a parent id, a thumbnail, display
 * text and a list of child nodes of the same type. Gson fills it from the names given in
 * SerializedName. Android Parcelable support lets it be passed whole, children included, between
 * components.
 */
package com.galtalin.intleducation.module.discovery.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DramaClassVo implements Parcelable, Serializable {

    /**
     * id
     */
    @SerializedName("id")
    public int id;

    @SerializedName("parentId")
    public int parentId;

    /**
     * 图片路径
     */
    @SerializedName("thumbnailUrl")
    public String thumbnailUrl;

    /**
     * 文本内容
     */
    @SerializedName("value")
    public String value;

    /**
     * 子内容
     */
    @SerializedName("children")
    public List<DramaClassVo> children;

    public DramaClassVo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding or reordering a field in
     * one method without the other shifts every later read.
     */
    protected DramaClassVo(Parcel in) {
        id = in.readInt();
        parentId = in.readInt();
        thumbnailUrl = in.readString();
        value = in.readString();
        // Rebuilds the children recursively through CREATOR. With Android's typed-list methods, a
        // null list written by writeTypedList comes back as null rather than as an empty list.
        children = in.createTypedArrayList(DramaClassVo.CREATOR);
    }

    public static final Creator<DramaClassVo> CREATOR = new Creator<DramaClassVo>() {
        @Override
        public DramaClassVo createFromParcel(Parcel in) {
            return new DramaClassVo(in);
        }

        @Override
        public DramaClassVo[] newArray(int size) {
            return new DramaClassVo[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means no file descriptors are held in the parcel contents.
        return 0;
    }

    @Override
    public String toString() {
        return "DramaClassVo{" +
                "id=" + id +
                ", parentId=" + parentId +
                ", thumbnailUrl='" + thumbnailUrl + '\'' +
                ", value='" + value + '\'' +
                ", children=" + children +
                '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeInt(parentId);
        parcel.writeString(thumbnailUrl);
        parcel.writeString(value);
        parcel.writeTypedList(children);
    }
}
