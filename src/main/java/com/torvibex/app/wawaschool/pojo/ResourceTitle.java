/*
 * Holds the list of titles the member's resources already use. The list is kept and returned by
 * reference.
 */
package com.torvibex.app.wawaschool.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * Titles already used by the member's resources.
 */
public class ResourceTitle implements Serializable {
    private List<String> Title;

    public List<String> getTitle() {
        return Title;
    }

    public void setTitle(List<String> Title) {
        this.Title = Title;
    }
}
