/*
 * Holds a summary of one member: id, name, picture, age, height, weight, gender and background
 * picture, each with a plain getter and setter that store values unchanged.
 */
package com.torvibex.app.wawaschool.actor.entitys;

public class KidItem {

    private String memberId;
    private String name;
    /**
     * Int flag, 0 when never set; setAuthenticate accepts any value.
     */
    private int authenticate;
    private String thumbnail;
    private int age;
    /**
     * Height and weight are ints here but Strings in KidDetailItem, so copying values between the
     * two classes needs conversion; both start at 0.
     */
    private int height;
    private int weight;
    /**
     * An int code stored unchanged; 0 when never set.
     */
    private int gender;
    private String backgroundPic;

    public String getMemberId() {
        return memberId;
    }

    public String getName() {
        return name;
    }

    public int getAuthenticate() {
        return authenticate;
    }

    public int getAge() {
        return age;
    }

    public int getHeight() {
        return height;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int getWeight() {
        return weight;
    }

    public int getGender() {
        return gender;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getBackgroundPic() {
        return backgroundPic;
    }

    public void setBackgroundPic(String backgroundPic) {
        this.backgroundPic = backgroundPic;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAuthenticate(int authenticate) {
        this.authenticate = authenticate;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
