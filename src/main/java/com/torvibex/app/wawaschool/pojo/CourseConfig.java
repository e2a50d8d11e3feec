/*
 * Describes one course configuration entry that can hold child entries of the same type, forming a
 * tree. The entry can travel between Android components through Parcelable or through Java
 * Serializable. writeToParcel and the Parcel constructor must handle the fields in the same order,
 * because a Parcel carries no field names. Any change to one of them needs the same change in the
 * other.
 */
package com.torvibex.app.wawaschool.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class CourseConfig implements Serializable, Parcelable {

    public int id;

    public String configvalue;

    public String valueurl;

    public boolean haveItem;

    /**
     * Holds child entries of the same type, so a whole tree is flattened or restored recursively.
     */
    public List<CourseConfig> itemList;

    public CourseConfig(int id, String configvalue, String valueurl, boolean haveItem, List<CourseConfig> itemList) {
        this.id = id;
        this.configvalue = configvalue;
        this.valueurl = valueurl;
        this.haveItem = haveItem;
        this.itemList = itemList;
    }

    public CourseConfig() { }

    /**
     * Reads the fields in the order writeToParcel wrote them: id, configvalue, valueurl, haveItem,
     * then itemList.
     */
    protected CourseConfig(Parcel in) {
        id = in.readInt();
        configvalue = in.readString();
        valueurl = in.readString();
        // Parcel has no boolean reader here, so the byte written as 1 or 0 becomes true for any
        // nonzero value.
        haveItem = in.readByte() != 0;
        // Rebuilds each child through this class's CREATOR. A null list that writeTypedList wrote
        // as -1 comes back as null.
        itemList = in.createTypedArrayList(CREATOR);
    }

    /**
     * Android uses this factory to rebuild entries, including the children nested in itemList.
     */
    public static final Creator<CourseConfig> CREATOR = new Creator<CourseConfig>() {
        @Override
        public CourseConfig createFromParcel(Parcel in) {
            return new CourseConfig(in);
        }

        @Override
        public CourseConfig[] newArray(int size) {
            return new CourseConfig[size];
        }
    };

    public String getConfigvalue() {
        return configvalue;
    }

    public int getId() {
        return id;
    }

    public List<CourseConfig> getItemList() {
        return itemList;
    }

    public String getValueurl() {
        return valueurl;
    }

    public boolean isHaveItem() {
        return haveItem;
    }

    public void setConfigvalue(String configvalue) {
        this.configvalue = configvalue;
    }

    public void setHaveItem(boolean haveItem) {
        this.haveItem = haveItem;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItemList(List<CourseConfig> itemList) {
        this.itemList = itemList;
    }

    public void setValueurl(String valueurl) {
        this.valueurl = valueurl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(configvalue);
        dest.writeString(valueurl);
        // Stores the boolean as one byte, 1 for true and 0 for false, which the constructor reads
        // back.
        dest.writeByte((byte) (haveItem ? 1 : 0));
        // Writes each child through its own writeToParcel, recursing down the tree.
        dest.writeTypedList(itemList);
    }
}
