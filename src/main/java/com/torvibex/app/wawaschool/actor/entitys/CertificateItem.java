/*
 * Models one certificate a user has submitted, such as an ID card or a teacher qualification (type
 * 1 or 2), with its number, holder name, validity dates, photo, education level and review state.
 * The state field holds one of the three STATE_ constants. isSelect, isImage and overTime are
 * flags that the app sets alongside the record. The class is Serializable, so a whole item can be
 * passed as one object.
 */
package com.torvibex.app.wawaschool.actor.entitys;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so Java derives one from the class shape. Adding or removing
 * fields stops older serialized instances from being read back.
 */
public class CertificateItem implements Serializable {
    /**
     * Review codes for the state field. A new item has state 0, which is STATE_CHECKING, until
     * setState is called.
     */
    public static final int STATE_CHECKING = 0; //0审核中
    public static final int STATE_PASS = 1; // 1审核通过
    public static final int STATE_NOT_PASS = 2; //2审核不通过

    private String id;
    private int type; //证件类型 1身份证，2校教师资格证
    private String name; //证件名称
    private String value; //证件号
    private String certificateName; //证件上的姓名
    private String idCard; //证件号
    /**
     * The validity range is held as two strings, so nothing here parses, checks or orders the
     * dates.
     */
    private String effectiveStartTime;
    private String effectiveEndTime; //证件有效期
    private String certificatePic; //证件照片
    private int state;  //证件审核状态:0审核中,1审核通过,2审核不通过，
    private String key;
    private String refuseReason;
    private String levelName;
    private String levelId;
    /**
     * This is not computed from effectiveEndTime; it changes only through setOverTime.
     */
    private boolean overTime; //已过期
    private boolean isSelect; //选中
    private boolean isImage;

    public String getCertificateName() {
        return certificateName;
    }

    public void setCertificateName(String certificateName) {
        this.certificateName = certificateName;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getLevelId() {
        return levelId;
    }

    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

    public boolean isOverTime() {
        return overTime;
    }

    public void setOverTime(boolean overTime) { this.overTime = overTime; }

    public String getRefuseReason() {
        return refuseReason;
    }

    public void setRefuseReason(String refuseReason) {
        this.refuseReason = refuseReason;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public boolean isImage() {
        return isImage;
    }

    public void setImage(boolean image) {
        isImage = image;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getEffectiveStartTime() {
        return effectiveStartTime;
    }

    public void setEffectiveStartTime(String effectiveStartTime) {
        this.effectiveStartTime = effectiveStartTime;
    }

    public String getEffectiveEndTime() {
        return effectiveEndTime;
    }

    public void setEffectiveEndTime(String effectiveEndTime) {
        this.effectiveEndTime = effectiveEndTime;
    }

    public String getCertificatePic() {
        return certificatePic;
    }

    public void setCertificatePic(String certificatePic) {
        this.certificatePic = certificatePic;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }
}
