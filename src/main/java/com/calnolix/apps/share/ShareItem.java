package com.calnolix.apps.share;

import java.io.Serializable;

/**
 * A target of the share panel: its label, icon and kind.
 */
public class ShareItem implements Serializable {
    private int textId;
    private int iconId;
    private int type; // 0 WeChat, 1 moments, 2 Weibo, 3 QQ, ... (what onItemSelected acts on)

    public int getTextId() {
        return textId;
    }

    public void setTextId(int textId) {
        this.textId = textId;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ShareItem(int textId, int iconId, int type) {
        this.textId = textId;
        this.iconId = iconId;
        this.type = type;
    }
}
