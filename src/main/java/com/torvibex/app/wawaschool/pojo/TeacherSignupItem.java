/*
 * Holds the data of one teacher signup as a serializable bean that extends the district and level
 * selection item with personal, contact, family-location and photo fields. Callers fill it through
 * the plain setters and read it back through the matching getters; no setter validates or converts
 * its input. The reset method returns the form to an empty state, clearing both this class's
 * fields and the location, level and exam-organ fields it inherits from the superclass.
 */
package com.torvibex.app.wawaschool.pojo;

import com.torvibex.app.wawaschool.actor.entitys.SelectDistrictLevelItem;

import java.io.Serializable;

public class TeacherSignupItem extends SelectDistrictLevelItem implements Serializable {
    /**
     * The two allowed values for the type field: a new instance starts at TYPE_ONLINE (0), and
     * reset sets it back to that value.
     */
    public static final int TYPE_OUTLINE = 1;
    public static final int TYPE_ONLINE = 0;

    protected String name;
    protected String nameSpelling;
    /**
     * Plain int with no set of allowed values here; reset sets it to 0, the same as a newly built
     * instance.
     */
    protected int gender;
    protected String birthday;
    protected String mobile;
    protected String idCard;
    protected String graduateSchool;
    /**
     * The family location is kept as three id/name pairs, one each for province, city and
     * district, and each half is set on its own, so nothing here keeps an id in step with its
     * name.
     */
    protected String familyProvinceId;
    protected String familyProvinceName;
    protected String familyCityId;
    protected String familyCityName;
    protected String familyDistrictId;
    protected String familyDistrictName;
    /**
     * Separate from the familyDistrictId and familyDistrictName pair; it has its own getter and
     * setter, and reset clears it on its own.
     */
    protected String familyDistrict;
    protected String address;
    protected String memberId;
    protected String nation;
    protected String identificationPhoto;
    protected int type = TYPE_ONLINE;
    /**
     * Plain int with no unit or range enforced; reset does not change it, so it keeps its value
     * across a reset.
     */
    protected int fee;

    public String getAddress() {
        return address;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getFamilyCityId() {
        return familyCityId;
    }

    public String getFamilyCityName() {
        return familyCityName;
    }

    public String getFamilyDistrict() {
        return familyDistrict;
    }

    public String getFamilyDistrictId() {
        return familyDistrictId;
    }

    public String getFamilyDistrictName() {
        return familyDistrictName;
    }

    public String getFamilyProvinceId() {
        return familyProvinceId;
    }

    public String getFamilyProvinceName() {
        return familyProvinceName;
    }

    public int getFee() {
        return fee;
    }

    public int getGender() {
        return gender;
    }

    public String getGraduateSchool() {
        return graduateSchool;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getIdentificationPhoto() {
        return identificationPhoto;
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

    public String getNameSpelling() {
        return nameSpelling;
    }

    @Override
    public String getNation() {
        return nation;
    }

    @Override
    public int getType() {
        return type;
    }

    /**
     * Sets every string field to an empty string rather than null, so later reads after a reset
     * get "" and not null. The inherited location, level and exam-organ fields are cleared here as
     * well, gender goes to 0 and type goes back to TYPE_ONLINE.
     */
    public void reset() {
        this.name = "";
        this.nameSpelling = "";
        this.gender = 0;
        this.birthday = "";
        this.nation = "";
        this.mobile = "";
        this.idCard = "";
        this.graduateSchool = "";
        this.familyProvinceId = "";
        this.familyProvinceName = "";
        this.familyCityId = "";
        this.familyCityName = "";
        this.familyDistrictId = "";
        this.familyDistrictName = "";
        this.provinceId = "";
        this.provinceName = "";
        this.cityId = "";
        this.cityName = "";
        this.districtId = "";
        this.districtName = "";
        this.address = "";
        this.levelId = "";
        this.levelName = "";
        this.examOrganId = "";
        this.examOrganName = "";
        this.memberId = "";
        this.identificationPhoto = "";
        this.familyDistrict = "";
        type = TYPE_ONLINE;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setFamilyCityId(String familyCityId) {
        this.familyCityId = familyCityId;
    }

    public void setFamilyCityName(String familyCityName) {
        this.familyCityName = familyCityName;
    }

    public void setFamilyDistrict(String familyDistrict) {
        this.familyDistrict = familyDistrict;
    }

    public void setFamilyDistrictId(String familyDistrictId) {
        this.familyDistrictId = familyDistrictId;
    }

    public void setFamilyDistrictName(String familyDistrictName) {
        this.familyDistrictName = familyDistrictName;
    }

    public void setFamilyProvinceId(String familyProvinceId) {
        this.familyProvinceId = familyProvinceId;
    }

    public void setFamilyProvinceName(String familyProvinceName) {
        this.familyProvinceName = familyProvinceName;
    }

    public void setFee(int fee) {
        this.fee = fee;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setGraduateSchool(String graduateSchool) {
        this.graduateSchool = graduateSchool;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setIdentificationPhoto(String identificationPhoto) {
        this.identificationPhoto = identificationPhoto;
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

    public void setNameSpelling(String nameSpelling) {
        this.nameSpelling = nameSpelling;
    }

    @Override
    public void setNation(String nation) {
        this.nation = nation;
    }

    @Override
    public void setType(int type) {
        this.type = type;
    }
}
