/*
 * Describes one institution as a Gson-mapped record with public fields and no methods, so values
 * are read and written directly. It implements Serializable and its fields are only strings, ints
 * and a boolean, so a whole instance can be passed through an Intent or Bundle.
 */
package com.torvibex.app.wawaschool.actor.entitys;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InstitutionBean implements Serializable {

    @SerializedName("backgroundUrl")
    public String backgroundUrl;
    @SerializedName("name")
    public String name;
    @SerializedName("thumbnail")
    public String thumbnail;
    @SerializedName("createTime")
    public String createTime;
    @SerializedName("createName")
    public String createName;
    @SerializedName("createId")
    public String createId;
    @SerializedName("deleteTime")
    public String deleteTime;
    /**
     * A boolean, so a missing JSON key leaves it false.
     */
    @SerializedName("isDelete")
    public boolean isDelete;
    @SerializedName("cityId")
    public String cityId;
    @SerializedName("countyId")
    public String countyId;
    @SerializedName("cityName")
    public String cityName;
    @SerializedName("countyName")
    public String countyName;
    @SerializedName("keyWord")
    public String keyWord;
    @SerializedName("introduction")
    public String introduction;
    @SerializedName("linkPhone")
    public String linkPhone;
    @SerializedName("id")
    public String id;
    /**
     * Unlike isDelete this flag is an int; when the key is absent it stays 0, as does sortNum
     * below.
     */
    @SerializedName("isShow")
    public int isShow;
    @SerializedName("sortNum")
    public int sortNum;
    @SerializedName("provinceId")
    public String provinceId;
    @SerializedName("areaName")
    public String areaName;
    @SerializedName("recommend")
    public String recommend;
    @SerializedName("cooperateTime")
    public String cooperateTime;
    @SerializedName("provinceName")
    public String provinceName;
    @SerializedName("linkman")
    public String linkman;
    @SerializedName("memberId")
    public String memberId;
    @SerializedName("stage")
    public String stage;
}
