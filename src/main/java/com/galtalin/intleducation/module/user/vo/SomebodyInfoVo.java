/*
 * Holds one user record as a mutable bean whose getters and setters read and assign each field
 * directly, without checks or copies. It has the same fields as SearchUserVo except the friend
 * flag, and it keeps id and createId as strings rather than numbers. The primitive fields areaId,
 * gender, userType and isDelete read as 0 or false when never set, while every String field reads
 * as null.
 */
package com.galtalin.intleducation.module.user.vo;

import com.galtalin.intleducation.base.vo.BaseVo;

public class SomebodyInfoVo extends BaseVo {

    private String account;
    private int areaId;
    /**
     * createId is a String here but an int in SearchUserVo, so moving a value such as "12" between
     * the two needs an explicit parse, which throws on null or non-numeric text.
     */
    private String createId;
    private String createName;
    /**
     * createTime, deleteTime and modifyDate are stored as strings in whatever form the setter
     * receives; no date parsing or format check happens in this class.
     */
    private String createTime;
    private String deleteTime;
    private String email;
    private String firstLetter;
    /**
     * gender and userType are plain ints, and this class enforces no range or list of allowed
     * codes for them.
     */
    private int gender;
    private String hxAccount;
    /**
     * id is a String, so an unset id reads as null rather than 0, unlike the long id in
     * SearchUserVo.
     */
    private String id;
    private String introduction;
    /**
     * This field is read through isIsDelete and written through setIsDelete; JavaBeans naming maps
     * both to the property isDelete, so the two methods must be renamed together.
     */
    private boolean isDelete;
    private String level;
    private String levelName;
    private String memberId;
    private String mobile;
    private String modifyDate;
    private String name;
    private String organId;
    private String organName;
    private String password;
    private String thumbnail;
    private int userType;
    private String uuid;

    public String getAccount() {
        return account;
    }

    public int getAreaId() {
        return areaId;
    }

    public String getCreateId() {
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

    public String getId() {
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

    public String getModifyDate() {
        return modifyDate;
    }

    public String getName() {
        return name;
    }

    public String getOrganId() {
        return organId;
    }

    public String getOrganName() {
        return organName;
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

    public boolean isIsDelete() {
        return isDelete;
    }

    /**
     * The setters below assign their arguments unchanged: String setters take null, and int
     * setters take any value.
     */
    public void setAccount(String account) {
        this.account = account;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public void setCreateId(String createId) {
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

    public void setId(String id) {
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

    public void setModifyDate(String modifyDate) {
        this.modifyDate = modifyDate;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrganId(String organId) {
        this.organId = organId;
    }

    public void setOrganName(String organName) {
        this.organName = organName;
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
}
