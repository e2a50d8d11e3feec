/*
 * Describes a school as the school services return it: its id, name, logo, QR code, the viewer's
 * state and roles, and an online flag. isTeacher is the only logic. It splits the comma-separated
 * roles and reports whether any entry is "0".
 */
package com.torvibex.app.wawaschool.pojo;

import java.io.Serializable;

/**
 * A school (organisation) as the school services return it.
 */
public class SchoolInfo implements Serializable {
    private String SchoolId;
    private String SchoolName;
    private String SchoolLogo;
    private String QRCode;
    private int State; // 0 when the viewer has not joined or followed the school
    private String Roles; // the viewer's roles in this school, as in UserInfo
    /**
     * OnlineSchool is only stored; isTeacher does not read it.
     */
    private boolean OnlineSchool;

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

    public String getSchoolLogo() {
        return SchoolLogo;
    }

    public void setSchoolLogo(String SchoolLogo) {
        this.SchoolLogo = SchoolLogo;
    }

    public String getQRCode() {
        return QRCode;
    }

    public void setQRCode(String QRCode) {
        this.QRCode = QRCode;
    }

    public int getState() {
        return State;
    }

    public void setState(int State) {
        this.State = State;
    }

    public String getRoles() {
        return Roles;
    }

    public void setRoles(String Roles) {
        this.Roles = Roles;
    }

    public boolean isOnlineSchool() {
        return OnlineSchool;
    }

    public void setOnlineSchool(boolean OnlineSchool) {
        this.OnlineSchool = OnlineSchool;
    }

    /**
     * For example, Roles "1, 0" splits into "1" and " 0". The second entry trims to "0", so the
     * method returns true. Null returns false, and "" yields one empty entry and also returns
     * false. "10" is not split and is not equal to "0", so it returns false too.
     */
    public boolean isTeacher() {
        if (Roles == null) {
            return false;
        }
        for (String r : Roles.split(",")) {
            // Each entry is trimmed before the comparison so that spaces after commas do not hide
            // a match.
            if ("0".equals(r.trim())) {
                return true;
            }
        }
        return false;
    }
}
