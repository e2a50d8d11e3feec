/*
 * Bean with a getter and setter for each contact field. It only stores values and returns them as
 * set.
 */
package com.galtalin.intleducation.module.user.vo;

import com.galtalin.intleducation.base.vo.BaseVo;

/**
 * 个人/机构返回的联系人
 */
public class ContactVo extends BaseVo {
    private String account;
    /**
     * Primitive fields such as this read as 0, or false, until a setter assigns them.
     */
    private int areaId;
    private long createId;
    private String createName;
    /**
     * Time values are kept as the text received, and nothing here parses them.
     */
    private String createTime;
    private String deleteTime;
    private String email;
    private String firstLetter;
    /**
     * Plain integer code, and its meanings are not defined in this class.
     */
    private int gender;
    /**
     * Stored and returned as given. The String fields stay null until set.
     */
    private String hxAccount;
    private long id;
    private String introduction;
    private boolean isDelete;
    private String level;
    private String levelName;
    private String memberId;
    private String mobile;
    private String name;
    /**
     * Held as plain text, exactly as set.
     */
    private String password;
    private String thumbnail;
    /**
     * Integer type code with no values defined in this class.
     */
    private int userType;
    private String uuid;
    private String modifyDate;
    /**
     * A long that reads 0 when no value has been assigned.
     */
    private long organId;
    private String organName;

    public String getAccount() {
        return account;
    }

    public int getAreaId() {
        return areaId;
    }

    public long getCreateId() {
        return createId;
    }

    public String getCreateName() {
        return createName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDeleteTime() {
        return deleteTime;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public int getGender() {
        return gender;
    }

    public String getHxAccount() {
        return hxAccount;
    }

    public long getId() {
        return id;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getLevel() {
        return level;
    }

    public String getLevelName() {
        return levelName;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public int getUserType() {
        return userType;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * Under bean naming rules, isIsDelete and setIsDelete expose a property called isDelete.
     */
    public boolean isIsDelete() {
        return isDelete;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public void setCreateId(long createId) {
        this.createId = createId;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDeleteTime(String deleteTime) {
        this.deleteTime = deleteTime;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHxAccount(String hxAccount) {
        this.hxAccount = hxAccount;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setIsDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * These accessors follow the others, and they too only read or write their field.
     */
    public String getModifyDate() {
        return modifyDate;
    }

    public void setModifyDate(String modifyDate) {
        this.modifyDate = modifyDate;
    }

    public long getOrganId() {
        return organId;
    }

    public void setOrganId(long organId) {
        this.organId = organId;
    }

    public String getOrganName() {
        return organName;
    }

    public void setOrganName(String organName) {
        this.organName = organName;
    }
}
