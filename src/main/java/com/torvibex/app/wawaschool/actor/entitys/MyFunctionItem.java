/*
 * A Serializable bean for one row of the function list: a label, an int icon value, an int type
 * code and a hasLine flag. Nothing here limits the values.
 */
package com.torvibex.app.wawaschool.actor.entitys;

import java.io.Serializable;

/**
 * An entry of the personal page's function list.
 */
public class MyFunctionItem implements Serializable {
    private String name;
    private int icon;
    /**
     * Plain int whose meaning the callers decide; it defaults to 0 when never set.
     */
    private int type;
    private boolean hasLine;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isHasLine() {
        return hasLine;
    }

    public void setHasLine(boolean hasLine) {
        this.hasLine = hasLine;
    }
}
