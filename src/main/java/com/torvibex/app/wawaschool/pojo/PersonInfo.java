/*
 * Holds one person in a follow or fans list: the member id, two names, the head picture address
 * and a friend flag. The class has no logic beyond getters and setters.
 */
package com.torvibex.app.wawaschool.pojo;

import java.io.Serializable;

/**
 * A person in a follow or fans list.
 */
public class PersonInfo implements Serializable {
    /**
     * The member id is the only field that identifies the person; both names are free text.
     */
    private String MemberId;
    private String RealName;
    private String NickName;
    private String HeadPicUrl;
    private int IsFriend; // 1 when the viewer and this person are friends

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

    /**
     * Returns the raw int; callers compare it against 1 themselves.
     */
    public int getIsFriend() {
        return IsFriend;
    }

    public void setIsFriend(int IsFriend) {
        this.IsFriend = IsFriend;
    }
}
