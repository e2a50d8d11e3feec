/*
 * A Serializable bean that builds up a sign-up's choices as id/name pairs for province, city,
 * district, level and exam organisation, plus nationality fields and a mode flag. The fields are
 * protected, so subclasses read them directly. The setters store values as given, and nothing
 * keeps a pair, or the combined region text, in step with the others.
 */
package com.torvibex.app.wawaschool.actor.entitys;

import java.io.Serializable;

/**
 * What an exam or teacher sign-up has picked so far: region, level, exam organisation, nationality.
 */
public class SelectDistrictLevelItem implements Serializable {
    /**
     * Each id is set alongside its name; nothing here checks that the two match.
     */
    protected String provinceId;
    protected String provinceName;
    protected String cityId;
    protected String cityName;
    protected String districtId;
    protected String districtName;
    /**
     * Not rebuilt when the separate names change, so it can disagree with them unless it is set
     * again.
     */
    protected String PCDistrict; // province, city and district names together
    protected String levelId;
    protected String levelName;
    protected String examOrganId;
    protected String examOrganName;
    /**
     * The nationality and its English form are independent fields; setting one leaves the other
     * unchanged.
     */
    protected String nationality;
    protected String nationalityEnglish;
    protected String nation;
    /**
     * An int field defaults to 0, so an item that never had its type set counts as online.
     */
    protected int type; // 0 online, 1 on site

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDistrictId() {
        return districtId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getPCDistrict() {
        return PCDistrict;
    }

    public void setPCDistrict(String PCDistrict) {
        // Stored as one string; it is never split back into province, city or district.
        this.PCDistrict = PCDistrict;
    }

    public String getLevelId() {
        return levelId;
    }

    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getExamOrganId() {
        return examOrganId;
    }

    public void setExamOrganId(String examOrganId) {
        this.examOrganId = examOrganId;
    }

    public String getExamOrganName() {
        return examOrganName;
    }

    public void setExamOrganName(String examOrganName) {
        this.examOrganName = examOrganName;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getNationalityEnglish() {
        return nationalityEnglish;
    }

    public void setNationalityEnglish(String nationalityEnglish) {
        this.nationalityEnglish = nationalityEnglish;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        // Any int is accepted; a value other than 0 or 1 is stored as it is.
        this.type = type;
    }
}
