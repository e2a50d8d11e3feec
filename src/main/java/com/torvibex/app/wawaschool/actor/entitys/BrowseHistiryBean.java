/*
 * Carries one browsing-history entry parsed by Gson: the user's avatar and real name, a numeric
 * id, and the creation time and creator id, which are kept as the strings received.
 */
package com.torvibex.app.wawaschool.actor.entitys;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 用于描述浏览历史记录的类
 */

public class BrowseHistiryBean implements Serializable {
    @SerializedName("headPic")
    public String headPic;     //用户头像

    @SerializedName("realName")
    public String realName;    //用户真实姓名

    /**
     * This is an int, so an entry that arrives without an id reads as 0.
     */
    @SerializedName("id")
    public int id;             //默认id

    @SerializedName("createTime")
    public String createTime;  //创建时间

    @SerializedName("createId")
    public String createId;    //创建者id
}
