/*
 * Holds one student of a class: the member id, real and nick names, and a head picture address.
 * The class has plain getters and setters and no logic.
 */
package com.torvibex.app.wawaschool.pojo;

import java.io.Serializable;

/**
 * A student of a class.
 */
public class StudentMemberInfo implements Serializable {
    /**
     * The member id identifies the student; the two names are display text and may differ.
     */
    private String MemberId;
    private String RealName;
    private String NickName;
    private String HeadPicUrl;

    public String getMemberId() {
        return MemberId;
    }

    public void setMemberId(String MemberId) {
        this.MemberId = MemberId;
    }

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String RealName) {
        this.RealName = RealName;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String NickName) {
        this.NickName = NickName;
    }

    public String getHeadPicUrl() {
        return HeadPicUrl;
    }

    public void setHeadPicUrl(String HeadPicUrl) {
        this.HeadPicUrl = HeadPicUrl;
    }
}
