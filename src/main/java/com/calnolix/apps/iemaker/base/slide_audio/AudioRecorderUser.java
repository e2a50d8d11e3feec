package com.calnolix.apps.iemaker.base.slide_audio;

import com.calnolix.apps.iemaker.base.data.UserInfo2;

/**
 * A user who records on a page. The color index (index) tells the user's recorders apart; a
 * persisted user was read from the saved page.
 */
public class AudioRecorderUser extends UserInfo2 {
    private boolean persisted;

    public AudioRecorderUser() {
    }

    public AudioRecorderUser(boolean persisted) {
        this.persisted = persisted;
    }

    public boolean isPersisted() {
        return persisted;
    }

    public void setPersisted(boolean persisted) {
        this.persisted = persisted;
    }

    public String getUserId() {
        return getMemId();
    }

    public void setUserId(String userId) {
        setMemId(userId);
    }

    public String getUserName() {
        return getName();
    }

    public void setUserName(String userName) {
        setName(userName);
    }

    public int getIndex() {
        return getColor();
    }

    public void setIndex(int index) {
        setColor(index);
    }
}
