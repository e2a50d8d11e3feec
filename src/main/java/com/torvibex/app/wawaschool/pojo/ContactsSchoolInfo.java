/*
 * Holds one school of the member's contacts, with its classes as a list of ContactsClassInfo,
 * exposed through plain getters and setters.
 */
package com.torvibex.app.wawaschool.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * A school of the member's contacts, with the member's classes in it.
 */
public class ContactsSchoolInfo implements Serializable {
    private String SchoolId;
    private String SchoolName;
    private String LogoUrl;
    private boolean OnlineSchool;
    /**
     * Stays null until set, so code reading getClassMailList has to handle null as well as an
     * empty list.
     */
    private List<ContactsClassInfo> ClassMailList;

    public String getSchoolId() {
        return SchoolId;
    }

    public void setSchoolId(String SchoolId) {
        this.SchoolId = SchoolId;
    }

    public String getSchoolName() {
        return SchoolName;
    }

    public void setSchoolName(String SchoolName) {
        this.SchoolName = SchoolName;
    }

    public String getLogoUrl() {
        return LogoUrl;
    }

    public void setLogoUrl(String LogoUrl) {
        this.LogoUrl = LogoUrl;
    }

    public boolean isOnlineSchool() {
        return OnlineSchool;
    }

    public void setOnlineSchool(boolean OnlineSchool) {
        this.OnlineSchool = OnlineSchool;
    }

    /**
     * Returns the stored list itself, so changes made through the returned list show up in this
     * object.
     */
    public List<ContactsClassInfo> getClassMailList() {
        return ClassMailList;
    }

    public void setClassMailList(List<ContactsClassInfo> ClassMailList) {
        this.ClassMailList = ClassMailList;
    }
}
