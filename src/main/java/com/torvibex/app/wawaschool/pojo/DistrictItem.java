/*
 * Holds one district option as a text and a value pair. It is serializable so it can travel inside
 * District.
 */
package com.torvibex.app.wawaschool.pojo;

import com.galtalin.lqbaselib.net.library.Model;

import java.io.Serializable;

public class DistrictItem extends Model implements Serializable {

    /**
     * The text is kept apart from the value, so each can be read on its own.
     */
    private String Text;
    private String Value;

    public String getText() {
        return Text;
    }

    public String getValue() {
        return Value;
    }

    public void setText(String text) {
        Text = text;
    }

    public void setValue(String value) {
        Value = value;
    }
}
