/*
 * Holds the full profile of one member as a plain bean of private fields, each with a getter and
 * setter that store and return values unchanged. Codes such as authenticate, gender and
 * checkStatus, and counts such as age and workingLife, are ints that start at 0, while everything
 * else is text that starts as null. Unlike KidItem, height and weight are Strings here, so moving
 * a value between the two classes needs parsing or formatting by the caller. No value is computed
 * from another: age and birthDay are set independently and can disagree.
 */
package com.torvibex.app.wawaschool.actor.entitys;

public class KidDetailItem {

    private String memberId;
    private String name;
    private String thumbnail;
    private String backgroundPic;
    private String label;
    private String introduce;
    private String mobile;
    /**
     * Default 0 when unset; setAge makes no range check, so negative or implausible ages are
     * stored as given.
     */
    private int age;
    private int authenticate;
    /**
     * An int code whose meaning is decided outside this class; the setter accepts any value.
     */
    private int gender;
    private String graduateSchool;
    private String major;
    private String profession;
    private String company;
    private String speciality;
    /**
     * An int that stays 0 when absent, which looks the same as a real value of zero.
     */
    private int workingLife;
    private String schoolTime;
    private String nation;
    private String nationality;
    private String nativePlace;
    private String obode;
    /**
     * Read together with refuseReason below; nothing here clears refuseReason when checkStatus
     * changes, so the caller must update the two together.
     */
    private int checkStatus;
    private String refuseReason;
    /**
     * Text, not a number, so the unit and format are whatever the source supplied.
     */
    private String height;
    private String weight;
    private String constellation;
    private String birthDay;

    public String getMemberId() {
        return memberId;
    }

    public String getName() {
        return name;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getBackgroundPic() {
        return backgroundPic;
    }

    public String getLabel() {
        return label;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getMobile() {
        return mobile;
    }

    public int getAge() {
        return age;
    }

    public int getAuthenticate() {
        return authenticate;
    }

    public int getGender() {
        return gender;
    }

    public String getGraduateSchool() {
        return graduateSchool;
    }

    public String getMajor() {
        return major;
    }

    public String getProfession() {
        return profession;
    }

    public String getCompany() {
        return company;
    }

    public String getSpeciality() {
        return speciality;
    }

    public int getWorkingLife() {
        return workingLife;
    }

    public String getSchoolTime() {
        return schoolTime;
    }

    public String getNation() {
        return nation;
    }

    public String getNationality() {
        return nationality;
    }

    public String getNativePlace() {
        return nativePlace;
    }

    public String getObode() {
        return obode;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public String getRefuseReason() {
        return refuseReason;
    }

    public String getHeight() {
        return height;
    }

    public String getWeight() {
        return weight;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setBackgroundPic(String backgroundPic) {
        this.backgroundPic = backgroundPic;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setAge(int age) {
        this.age = age;
    }

    /**
     * Stores the code unchanged; whether a member counts as authenticated is decided by whoever
     * reads getAuthenticate.
     */
    public void setAuthenticate(int authenticate) {
        this.authenticate = authenticate;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setGraduateSchool(String graduateSchool) {
        this.graduateSchool = graduateSchool;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setSpeciality(String speciality) {
        this.speciality = speciality;
    }

    public void setWorkingLife(int workingLife) {
        this.workingLife = workingLife;
    }

    public void setSchoolTime(String schoolTime) {
        this.schoolTime = schoolTime;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public void setNativePlace(String nativePlace) {
        this.nativePlace = nativePlace;
    }

    public void setObode(String obode) {
        this.obode = obode;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }

    public void setRefuseReason(String refuseReason) {
        this.refuseReason = refuseReason;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    /**
     * Stores the string as is; it does not update age, and no date format is checked.
     */
    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }
}
