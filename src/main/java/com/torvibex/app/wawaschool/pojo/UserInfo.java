/*
 * Holds a member's profile: names, picture, contacts, follow counts, schools, state and whether
 * the viewer follows them. Apart from the getters and setters, the class derives answers from two
 * fields. hasSubscribed is a second reader of Subscribed. isTeacher, isStudent and isParent each
 * look for one code in the comma-separated Roles string through hasRole.
 */
package com.torvibex.app.wawaschool.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * The signed-in member or a member whose page is shown, as the user-info services return it.
 * Kept by MyApplication (saved as JSON) and passed between screens as a Serializable.
 */
public class UserInfo implements Serializable {
    private String MemberId;
    private String NickName;
    private String RealName;
    private String UserName;
    private String HeaderPic;
    private String Roles; // comma-separated role codes: 0 teacher, 1 student, 2 parent
    /**
     * This count and AttentionNumber are plain ints with no link between them checked here.
     */
    private int MyAttentionNumber;
    private int AttentionNumber;
    private String Birthday;
    private String Mobile;
    private String Sex;
    private String Location;
    private String BindMobile;
    private String QRCode;
    private String Email;
    private String PIntroduces;
    /**
     * The list object given to setSchoolList is kept as is, and it may be null.
     */
    private List<SchoolInfo> SchoolList;
    private int State;
    private boolean Subscribed;

    public String getMemberId() {
        return MemberId;
    }

    public void setMemberId(String MemberId) {
        this.MemberId = MemberId;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String NickName) {
        this.NickName = NickName;
    }

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String RealName) {
        this.RealName = RealName;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getHeaderPic() {
        return HeaderPic;
    }

    public void setHeaderPic(String HeaderPic) {
        this.HeaderPic = HeaderPic;
    }

    public String getRoles() {
        return Roles;
    }

    public void setRoles(String Roles) {
        this.Roles = Roles;
    }

    public int getMyAttentionNumber() {
        return MyAttentionNumber;
    }

    public void setMyAttentionNumber(int MyAttentionNumber) {
        this.MyAttentionNumber = MyAttentionNumber;
    }

    public int getAttentionNumber() {
        return AttentionNumber;
    }

    public void setAttentionNumber(int AttentionNumber) {
        this.AttentionNumber = AttentionNumber;
    }

    public String getBirthday() {
        return Birthday;
    }

    public void setBirthday(String Birthday) {
        this.Birthday = Birthday;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String Sex) {
        this.Sex = Sex;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String Location) {
        this.Location = Location;
    }

    public String getBindMobile() {
        return BindMobile;
    }

    public void setBindMobile(String BindMobile) {
        this.BindMobile = BindMobile;
    }

    public String getQRCode() {
        return QRCode;
    }

    public void setQRCode(String QRCode) {
        this.QRCode = QRCode;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String Email) {
        this.Email = Email;
    }

    public String getPIntroduces() {
        return PIntroduces;
    }

    public void setPIntroduces(String PIntroduces) {
        this.PIntroduces = PIntroduces;
    }

    public List<SchoolInfo> getSchoolList() {
        return SchoolList;
    }

    public void setSchoolList(List<SchoolInfo> SchoolList) {
        this.SchoolList = SchoolList;
    }

    public int getState() {
        return State;
    }

    public void setState(int State) {
        this.State = State;
    }

    public boolean isSubscribed() {
        return Subscribed;
    }

    public void setSubscribed(boolean Subscribed) {
        this.Subscribed = Subscribed;
    }

    /** Whether the viewer already follows this member. */
    public boolean hasSubscribed() {
        // Returns the same value as isSubscribed; both read the Subscribed field.
        return Subscribed;
    }

    /**
     * Each role check is independent, so Roles "0,2" makes both isTeacher and isParent true.
     */
    public boolean isTeacher() {
        return hasRole("0");
    }

    public boolean isStudent() {
        return hasRole("1");
    }

    public boolean isParent() {
        return hasRole("2");
    }

    /**
     * Looks for an exact code match among the comma-separated entries, so "10" does not count as
     * role "1".
     */
    private boolean hasRole(String role) {
        // With no roles set, every role check answers false instead of failing on split.
        if (Roles == null) {
            return false;
        }
        // An empty Roles string splits into one empty entry, which matches no role and ends in
        // false.
        for (String r : Roles.split(",")) {
            // Trimming lets "0, 2" match "2": the split gives " 2", which becomes "2" before the
            // compare.
            if (role.equals(r.trim())) {
                return true;
            }
        }
        return false;
    }
}
