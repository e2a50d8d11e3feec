/*
 * Holds four strings for one teacher (head picture, member id, real name and teacher id) behind
 * getters and setters that store and return values with no checks or conversion.
 */
package com.torvibex.app.wawaschool.pojo;

public class SchoolTeacherInfo {

    private String HeadPic;
    /**
     * MemberId and TeacherId are kept as separate values that nothing here links or validates, and
     * each stays null until its setter runs.
     */
    private String MemberId;
    private String RealName;
    private String TeacherId;

    public String getHeadPic() {
        return HeadPic;
    }

    public String getMemberId() {
        return MemberId;
    }

    public String getRealName() {
        return RealName;
    }

    public String getTeacherId() {
        return TeacherId;
    }

    public void setHeadPic(String headPic) {
        HeadPic = headPic;
    }

    public void setMemberId(String memberId) {
        MemberId = memberId;
    }

    public void setRealName(String realName) {
        RealName = realName;
    }

    public void setTeacherId(String teacherId) {
        TeacherId = teacherId;
    }
}
