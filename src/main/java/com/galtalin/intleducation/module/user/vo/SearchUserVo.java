/*
 * Holds one user record as a mutable bean: each private field has a public getter and setter that
 * read or assign it directly, with no validation, conversion or defaults beyond Java's own.
 * Numeric and boolean fields are primitives, so a value that was never set reads as 0 or false and
 * cannot be told apart from a real zero. Dates and times are kept as strings and are not parsed
 * here.
 */
package com.galtalin.intleducation.module.user.vo;

import com.galtalin.intleducation.base.vo.BaseVo;

/**
 * Unlike SomebodyInfoVo, this class keeps id as a long and createId as an int, and it also carries
 * a friend flag, so code that copies between the two must convert those fields.
 */
public class SearchUserVo extends BaseVo {

    private String account;
    private int areaId;
    private int createId;
    private String createName;
    /**
     * createTime, deleteTime and modifyDate are plain strings; nothing here checks their format,
     * so any parsing or ordering is left to the code that reads them.
     */
    private String createTime;
    private String deleteTime;
    private String email;
    private String firstLetter;
    /**
     * The getter isFriend and setter setFriend follow boolean bean naming, so introspection sees
     * this field as the property friend.
     */
    private boolean friend;
    /**
     * gender and userType are plain ints; no range or set of allowed codes is enforced by this
     * class.
     */
    private int gender;
    private String hxAccount;
    /**
     * The id is a primitive long, so a record whose id was never assigned reads as 0 rather than
     * null.
     */
    private long id;
    private String introduction;
    /**
     * The getter for this field is isIsDelete and its setter is setIsDelete; under JavaBeans
     * naming both resolve to the property isDelete, so renaming only one of them breaks the
     * pairing.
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

    public int getCreateId() {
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

    public boolean isFriend() {
        return friend;
    }

    public boolean isIsDelete() {
        return isDelete;
    }

    /**
     * Each setter below stores its argument exactly as given: String setters accept null, and the
     * int and long setters accept any value, including negatives.
     */
    public void setAccount(String account) {
        this.account = account;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public void setCreateId(int createId) {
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

    public void setFriend(boolean friend) {
        this.friend = friend;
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
