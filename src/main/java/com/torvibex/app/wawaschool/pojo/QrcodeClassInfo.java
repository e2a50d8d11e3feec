/*
 * Names the class in a join request or class QR code. It holds the class id, the class and school
 * names and a head picture address. The class has getters and setters only.
 */
package com.torvibex.app.wawaschool.pojo;

import java.io.Serializable;

/**
 * The class that a join request (or a class QR code) names.
 */
public class QrcodeClassInfo implements Serializable {
    /**
     * ClassId is the only identifier; the class and school names are just for display.
     */
    private String ClassId;
    private String Cname; // class name
    private String Sname; // school name
    /**
     * The picture address is held as given; it is not checked or resolved here.
     */
    private String HeadPicUrl;

    public String getClassId() {
        return ClassId;
    }

    public void setClassId(String ClassId) {
        this.ClassId = ClassId;
    }

    public String getCname() {
        return Cname;
    }

    public void setCname(String Cname) {
        this.Cname = Cname;
    }

    public String getSname() {
        return Sname;
    }

    public void setSname(String Sname) {
        this.Sname = Sname;
    }

    public String getHeadPicUrl() {
        return HeadPicUrl;
    }

    public void setHeadPicUrl(String HeadPicUrl) {
        this.HeadPicUrl = HeadPicUrl;
    }
}
