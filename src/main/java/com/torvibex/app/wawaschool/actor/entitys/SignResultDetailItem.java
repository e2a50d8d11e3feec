package com.torvibex.app.wawaschool.actor.entitys;

import java.io.Serializable;

/**
 * A row (label and value) of a sign-up record's detail.
 */
public class SignResultDetailItem implements Serializable {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
