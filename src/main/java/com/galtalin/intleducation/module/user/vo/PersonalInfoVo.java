/*
 * Bundles a status code and message with several counters and a list of PersonalInfo records,
 * using plain accessors only.
 */
package com.galtalin.intleducation.module.user.vo;

import com.galtalin.intleducation.base.vo.BaseVo;

import java.util.List;

/**
 * 个人信息
 */
public class PersonalInfoVo extends BaseVo {
    private int code;
    /**
     * collectCount, messageCount and orderCount are Strings while newNoticeCount is an int, so
     * callers must parse the string counts before doing arithmetic.
     */
    private String collectCount;
    private String message;
    private String messageCount;
    /**
     * Reads 0 when the value was never assigned.
     */
    private int newNoticeCount;
    private String orderCount;
    /**
     * Holds a list even though it has a singular name. It stays null until setUser is called.
     */
    private List<PersonalInfo> user;

    public int getCode() {
        return code;
    }

    public String getCollectCount() {
        return collectCount;
    }

    public String getMessage() {
        return message;
    }

    public String getMessageCount() {
        return messageCount;
    }

    public int getNewNoticeCount() {
        return newNoticeCount;
    }

    public String getOrderCount() {
        return orderCount;
    }

    public List<PersonalInfo> getUser() {
        return user;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCollectCount(String collectCount) {
        this.collectCount = collectCount;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageCount(String messageCount) {
        this.messageCount = messageCount;
    }

    public void setNewNoticeCount(int newNoticeCount) {
        this.newNoticeCount = newNoticeCount;
    }

    public void setOrderCount(String orderCount) {
        this.orderCount = orderCount;
    }

    public void setUser(List<PersonalInfo> user) {
        this.user = user;
    }
}
