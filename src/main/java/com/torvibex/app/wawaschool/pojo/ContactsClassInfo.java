/*
 * Holds one class or school group of the member's contacts, together with a local selection flag.
 * The Type field decides what isClass reports. The Select flag can be written through either
 * setSelect or setIsSelect, and both write the same field.
 */
package com.torvibex.app.wawaschool.pojo;

import java.io.Serializable;

/**
 * A class of the member's contacts (class address book).
 */
public class ContactsClassInfo implements Serializable {
    private String ClassId;
    private String ClassMailName;
    private String ClassMailListId;
    private String LQ_SchoolId;
    private String HeadPicUrl;
    private int Type; // 0 class, 1 school group
    private boolean HeadTeacher;
    private boolean Select; // picked in a selection list, not sent by the server

    public String getClassId() {
        return ClassId;
    }

    public void setClassId(String ClassId) {
        this.ClassId = ClassId;
    }

    public String getClassMailName() {
        return ClassMailName;
    }

    public void setClassMailName(String ClassMailName) {
        this.ClassMailName = ClassMailName;
    }

    public String getClassMailListId() {
        return ClassMailListId;
    }

    public void setClassMailListId(String ClassMailListId) {
        this.ClassMailListId = ClassMailListId;
    }

    public String getLQ_SchoolId() {
        return LQ_SchoolId;
    }

    public void setLQ_SchoolId(String LQ_SchoolId) {
        this.LQ_SchoolId = LQ_SchoolId;
    }

    public String getHeadPicUrl() {
        return HeadPicUrl;
    }

    public void setHeadPicUrl(String HeadPicUrl) {
        this.HeadPicUrl = HeadPicUrl;
    }

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public boolean isHeadTeacher() {
        return HeadTeacher;
    }

    public void setHeadTeacher(boolean HeadTeacher) {
        this.HeadTeacher = HeadTeacher;
    }

    public boolean isSelect() {
        return Select;
    }

    public void setSelect(boolean Select) {
        this.Select = Select;
    }

    /**
     * Derived from Type alone: 0 gives true, while 1 or any other value gives false.
     */
    public boolean isClass() {
        return Type == 0;
    }

    /**
     * Has the same effect as setSelect, since both write Select, so isSelect reflects whichever
     * call came last.
     */
    public void setIsSelect(boolean select) {
        Select = select;
    }
}
