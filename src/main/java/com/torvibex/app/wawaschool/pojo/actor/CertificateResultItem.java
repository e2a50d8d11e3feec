/*
 * Serializable holder for a school name and a user name, read and written only through plain
 * getters and setters that apply no checks or defaults beyond null.
 */
package com.torvibex.app.wawaschool.pojo.actor;

import java.io.Serializable;

public class CertificateResultItem implements Serializable{

    /**
     * 学校名称
     */
    private String schoolName;
    /**
     * 用户名
     */
    private String  userName;

    public String getSchoolName() {
        return schoolName;
    }

    public String getUserName() {
        return userName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
