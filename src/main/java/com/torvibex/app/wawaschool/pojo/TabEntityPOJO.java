package com.torvibex.app.wawaschool.pojo;

import java.io.Serializable;

/**
 * An entry (icon and title) of the personal-space grid.
 */
public class TabEntityPOJO implements Serializable {
    public int type;
    public String title;
    public int resId;
}
