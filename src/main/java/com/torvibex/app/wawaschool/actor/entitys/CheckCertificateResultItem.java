package com.torvibex.app.wawaschool.actor.entitys;

import java.io.Serializable;

/**
 * 老师教学网实体对象，查询证件返回结果item
 * */

public class CheckCertificateResultItem implements Serializable {
    private String id;
    private String memberId; //用户id
    private String headPic; //用户头像
    private String name; //用户姓名
    private int type; //证件类型 1身份证，2校教师资格证
    private String certificateName; //证件名称
    private String certificateNo; //证件号
    private String effectiveStartTime;
    private String effectiveEndTime; //证件有效期
    private String certificatePic; //证件照片
    private String identificationPhoto; //证件识别照片
    private String level; //教育层级
    private String organName; //组织机构名称
    private String address; //地址
    /**
     * Set by callers; it is not derived from effectiveEndTime here.
     */
    private boolean overTime; //已过期
    private boolean isShowArea; //是否显示区域

    @Override
    public boolean equals(Object obj) {
        // Two items are equal when their memberId strings are equal, whatever their other fields
        // hold. For example, two certificates belonging to the same member compare equal, and a
        // HashSet keeps only the first one added. The cast and the memberId.equals call assume
        // that the argument is another CheckCertificateResultItem and that this item's memberId is
        // set.
        CheckCertificateResultItem mItem = (CheckCertificateResultItem) obj;
        return (memberId.equals(mItem.memberId));
    }

    @Override
    public int hashCode() {
        // Hashes only memberId, to stay consistent with equals; a null memberId hashes to 0.
        return memberId == null ? 0 : memberId.hashCode();
    }

    public boolean isOverTime() {
        return overTime;
    }

    public void setOverTime(boolean overTime) {
        this.overTime = overTime;
    }

    public boolean isShowArea() {
        return isShowArea;
    }

    public void setShowArea(boolean showArea) {
        isShowArea = showArea;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCertificateName() {
        return certificateName;
    }

    public void setCertificateName(String certificateName) {
        this.certificateName = certificateName;
    }

    public String getCertificateNo() {
        return certificateNo;
    }

    public void setCertificateNo(String certificateNo) {
        this.certificateNo = certificateNo;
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

    public String getIdentificationPhoto() {
        return identificationPhoto;
    }

    public void setIdentificationPhoto(String identificationPhoto) {
        this.identificationPhoto = identificationPhoto;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getOrganName() {
        return organName;
    }

    public void setOrganName(String organName) {
        this.organName = organName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
