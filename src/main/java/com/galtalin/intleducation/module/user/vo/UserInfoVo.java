/*
 * Plain bean for the signed-in user: ids, account, display name and thumbnail, plus roles and
 * school ids, each kept as a single string.
 */
package com.galtalin.intleducation.module.user.vo;

import com.galtalin.intleducation.base.vo.BaseVo;

/**
 * The signed-in user as the drama and course module keeps it.
 */
public class UserInfoVo extends BaseVo {
    private String userId;
    private String account;
    private String userName;
    private String thumbnail;
    private String roles; // comma-separated role codes, "0" teacher
    /**
     * Kept as one string like roles; this class does not split or check it.
     */
    private String schoolIds;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getRoles() {
        return roles;
    }

    /**
     * Stored as given; a caller looking for the teacher code must split on commas, since "10"
     * contains "0" as a substring.
     */
    public void setRoles(String roles) {
        this.roles = roles;
    }

    public String getSchoolIds() {
        return schoolIds;
    }

    public void setSchoolIds(String schoolIds) {
        this.schoolIds = schoolIds;
    }
}
