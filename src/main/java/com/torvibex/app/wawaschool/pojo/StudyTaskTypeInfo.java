package com.torvibex.app.wawaschool.pojo;

import java.io.Serializable;

/**
 * A kind of study task offered when a task is assigned.
 */
public class StudyTaskTypeInfo implements Serializable {
    private int Type;
    private String TypeName;

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String TypeName) {
        this.TypeName = TypeName;
    }
}
