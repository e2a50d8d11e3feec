/*
 * Holds a response code and two lists of NationalityArray entries mapped by Gson, and implements
 * Parcelable so the whole set can be passed between Android components in one piece.
 */
package com.torvibex.app.wawaschool.actor.entitys;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NationalityEntity implements Parcelable {

    @SerializedName("code")
    public int code;
    @SerializedName("nationality_array")
    public List<NationalityArray> nationalityArray;
    @SerializedName("nation_array")
    public List<NationalityArray> nationArray;

    /**
     * Reads back exactly what writeToParcel writes, one int and two lists. Any field added to either method must
     * be added to the other in the same order.
     */
    protected NationalityEntity(Parcel in) {
        code = in.readInt();
        nationalityArray = in.createTypedArrayList(NationalityArray.CREATOR);
        nationArray = in.createTypedArrayList(NationalityArray.CREATOR);
    }

    /**
     * Android looks up this static CREATOR to rebuild instances, and arrays of them, from a
     * Parcel.
     */
    public static final Creator<NationalityEntity> CREATOR = new Creator<NationalityEntity>() {
        @Override
        public NationalityEntity createFromParcel(Parcel in) {
            return new NationalityEntity(in);
        }

        @Override
        public NationalityEntity[] newArray(int size) {
            return new NationalityEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeTypedList(nationalityArray);
        // A null list is written as a length of -1, and createTypedArrayList then reads it back as
        // null rather than as an empty list.
        dest.writeTypedList(nationArray);
    }

    public NationalityEntity() {
    }
}
