/*
 * Describes a class page as the class-info service returns it. It holds class, school and grade
 * ids and names, a chat group id, a picture address and a QR code. It also holds three flags: the
 * page kind, whether the class has finished and whether the viewer belongs to it. isClass is the
 * only logic and reads the kind flag alone.
 */
package com.torvibex.app.wawaschool.pojo;

import java.io.Serializable;

/**
 * A class page as the class-info service returns it.
 */
public class SubscribeClassInfo implements Serializable {
    /**
     * ClassId names the class; ClassMailListId and GroupId are separate ids and none is derived
     * from another.
     */
    private String ClassId;
    private String ClassName;
    private String ClassMailListId;
    private String SchoolId;
    private String SchoolName;
    private String GradeId;
    private String GradeName;
    private String GroupId; // chat group id
    private String HeadPicUrl;
    private String ClassQRCode;
    private int Type; // 0 class, 1 school group
    /**
     * IsHistory is an int flag and InClass a boolean, so callers test them in different ways.
     */
    private int IsHistory; // 1 when the class has finished
    private boolean InClass; // whether the viewer is a member

    public String getClassId() {
        return ClassId;
    }

    public void setClassId(String ClassId) {
        this.ClassId = ClassId;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String ClassName) {
        this.ClassName = ClassName;
    }

    public String getClassMailListId() {
        return ClassMailListId;
    }

    public void setClassMailListId(String ClassMailListId) {
        this.ClassMailListId = ClassMailListId;
    }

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

    public String getGradeId() {
        return GradeId;
    }

    public void setGradeId(String GradeId) {
        this.GradeId = GradeId;
    }

    public String getGradeName() {
        return GradeName;
    }

    public void setGradeName(String GradeName) {
        this.GradeName = GradeName;
    }

    public String getGroupId() {
        return GroupId;
    }

    public void setGroupId(String GroupId) {
        this.GroupId = GroupId;
    }

    public String getHeadPicUrl() {
        return HeadPicUrl;
    }

    public void setHeadPicUrl(String HeadPicUrl) {
        this.HeadPicUrl = HeadPicUrl;
    }

    public String getClassQRCode() {
        return ClassQRCode;
    }

    public void setClassQRCode(String ClassQRCode) {
        this.ClassQRCode = ClassQRCode;
    }

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public int getIsHistory() {
        return IsHistory;
    }

    public void setIsHistory(int IsHistory) {
        this.IsHistory = IsHistory;
    }

    public boolean isInClass() {
        return InClass;
    }

    public void setInClass(boolean InClass) {
        this.InClass = InClass;
    }

    /**
     * Type 0 returns true and 1 returns false. Any other value also returns false, since only 0
     * counts as a class.
     */
    public boolean isClass() {
        return Type == 0;
    }
}
