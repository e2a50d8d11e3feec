package com.torvibex.app.wawaschool.actor.entitys;

import com.google.gson.q.c;

import java.io.Serializable;

/**
 * Serializable with no serialVersionUID, so the JVM derives one from the class shape. Adding,
 * removing or renaming a field changes it, and copies stored earlier then fail to read back.
 */
public class InstitutionBean implements Serializable {

    @c("backgroundUrl")
    public String backgroundUrl;
    @c("name")
    public String name;
    @c("thumbnail")
    public String thumbnail;
    @c("createTime")
    public String createTime;
    @c("createName")
    public String createName;
    @c("createId")
    public String createId;
    @c("deleteTime")
    public String deleteTime;
    /**
     * isDelete is a boolean but isShow is an int, so the two flags are read and set differently.
     */
    @c("isDelete")
    public boolean isDelete;
    @c("cityId")
    public String cityId;
    @c("countyId")
    public String countyId;
    @c("cityName")
    public String cityName;
    @c("countyName")
    public String countyName;
    @c("keyWord")
    public String keyWord;
    @c("introduction")
    public String introduction;
    @c("linkPhone")
    public String linkPhone;
    @c("id")
    public String id;
    @c("isShow")
    public int isShow;
    @c("sortNum")
    public int sortNum;
    @c("provinceId")
    public String provinceId;
    @c("areaName")
    public String areaName;
    @c("recommend")
    public String recommend;
    @c("cooperateTime")
    public String cooperateTime;
    @c("provinceName")
    public String provinceName;
    @c("linkman")
    public String linkman;
    @c("memberId")
    public String memberId;
    @c("stage")
    public String stage;
}
