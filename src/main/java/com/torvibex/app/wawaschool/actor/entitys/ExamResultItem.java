/*
 * Holds one exam record as a plain mutable bean in which each private field has one getter and one
 * setter that read or overwrite it directly. Nothing is checked or derived, so every value is
 * exactly what the last setter call stored. Text fields start as null and the two int fields as 0.
 * Dates, scores and the pass flag are all kept as text, so any parsing or comparison happens in
 * the code that reads them.
 */
package com.torvibex.app.wawaschool.actor.entitys;

public class ExamResultItem{
    /**
     * Separate from the text field examType: this is an int, stays 0 until setType is called, and
     * no code here links the two.
     */
    private int type;

    private String birthday;
    private String examArea;
    private String examName;
    private String examSchool;
    private String examTime;
    private String examType;
    private String headPic;
    private String idCard;
    /**
     * Kept as a String rather than a boolean, so whatever text was supplied comes back unchanged;
     * callers decide which values mean a pass.
     */
    private String isPass;
    private String mobile;
    private String name;
    /**
     * Also text, so it must be parsed before any arithmetic or numeric sort; null here means it
     * was never set.
     */
    private String score;

    private String signTime;
    /**
     * An int that reads 0 when never set, so 0 cannot be told apart from a missing id.
     */
    private int userExamId;

    public String getBirthday() {
        return birthday;
    }

    public String getExamArea() {
        return examArea;
    }

    public String getExamName() {
        return examName;
    }

    public String getExamSchool() {
        return examSchool;
    }

    public String getExamTime() {
        return examTime;
    }

    public String getExamType() {
        return examType;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getIsPass() {
        return isPass;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getScore() {
        return score;
    }

    public String getSignTime() {
        return signTime;
    }

    public int getType() {
        return type;
    }

    public int getUserExamId() {
        return userExamId;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setExamArea(String examArea) {
        this.examArea = examArea;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public void setExamSchool(String examSchool) {
        this.examSchool = examSchool;
    }

    public void setExamTime(String examTime) {
        this.examTime = examTime;
    }

    public void setExamType(String examType) {
        this.examType = examType;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setIsPass(String isPass) {
        this.isPass = isPass;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setSignTime(String signTime) {
        this.signTime = signTime;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserExamId(int userExamId) {
        this.userExamId = userExamId;
    }
}
