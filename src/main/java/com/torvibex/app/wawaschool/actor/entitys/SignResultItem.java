/*
 * Carries one exam sign-up record as plain fields with getters and setters. There are no checks or
 * logic, so whatever a caller sets comes back unchanged, nulls included. Being Serializable, it
 * can be handed between screens with putSerializable on an Intent or Bundle.
 */
package com.torvibex.app.wawaschool.actor.entitys;

import java.io.Serializable;

/**
 * An exam sign-up record.
 */
public class SignResultItem implements Serializable {
    private String id;
    private String name;
    private String levelName;
    private String signTime;
    private String orderId;
    /**
     * A record whose type was never set reads 0, which counts as online.
     */
    private int type; // 0 online, 1 on site
    private int examType;
    private int examStatus;
    /**
     * False until setPayed(true) is called, because a Java boolean field starts false.
     */
    private boolean payed;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getSignTime() {
        return signTime;
    }

    public void setSignTime(String signTime) {
        this.signTime = signTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getExamType() {
        return examType;
    }

    public void setExamType(int examType) {
        this.examType = examType;
    }

    public int getExamStatus() {
        return examStatus;
    }

    public void setExamStatus(int examStatus) {
        this.examStatus = examStatus;
    }

    public boolean isPayed() {
        return payed;
    }

    public void setPayed(boolean payed) {
        this.payed = payed;
    }
}
