package com.torvibex.app.wawaschool.pojo.actor;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * An attachment of a book chapter, sent to the reader by email.
 */
public class BookResEnclosureItem implements Serializable {
    private String resId;
    private String resName;
    private String resUrl;

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public String getResName() {
        return resName;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }

    public String getResUrl() {
        return resUrl;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }

    /** Reads the fields from one element of the attachment list; a missing key reads as "". */
    public void json2Object(JSONObject json) {
        if (json != null) {
            setResId(json.optString("resId"));
            setResName(json.optString("resName"));
            setResUrl(json.optString("resUrl"));
        }
    }
}
