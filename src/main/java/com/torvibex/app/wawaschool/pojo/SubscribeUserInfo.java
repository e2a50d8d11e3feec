/*
 * Plain Serializable record of a followed school's id, name and background image address, each
 * stored and returned exactly as given and null until set.
 */
package com.torvibex.app.wawaschool.pojo;

import java.io.Serializable;

/**
 * A followed school shown on the schools page.
 */
public class SubscribeUserInfo implements Serializable {
    private String Id;
    private String Name;
    private String BackgroundUrl;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getBackgroundUrl() {
        return BackgroundUrl;
    }

    public void setBackgroundUrl(String BackgroundUrl) {
        this.BackgroundUrl = BackgroundUrl;
    }
}
