/*
 * Holds one id and cn text pair, filled by Gson and made Parcelable so it can travel in an Intent
 * or Bundle, including inside the lists of NationalityEntity.
 */
package com.torvibex.app.wawaschool.actor.entitys;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class NationalityArray implements Parcelable {

    @SerializedName("id")
    public String id;
    @SerializedName("cn")
    public String cn;

    /**
     * Reads id then cn, the order writeToParcel writes them; changing one method without the other
     * mixes up the fields.
     */
    protected NationalityArray(Parcel in) {
        id = in.readString();
        cn = in.readString();
    }

    public static final Creator<NationalityArray> CREATOR = new Creator<NationalityArray>() {
        @Override
        public NationalityArray createFromParcel(Parcel in) {
            return new NationalityArray(in);
        }

        @Override
        public NationalityArray[] newArray(int size) {
            return new NationalityArray[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(cn);
    }

    /**
     * Lets Gson or other callers build an instance without a Parcel.
     */
    public NationalityArray() {
    }
}
