/*
 * An image button whose selected state shows whether content is being shared. setShareManager sets
 * that state from the manager's current session, and choose sets it from the picked target before
 * reporting the pick to the callback.
 */
package com.calnolix.apps.iemaker.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.calnolix.apps.iemaker.base.ooshare.ShareManager;
import com.calnolix.apps.iemaker.base.ooshare.ShareTarget;

/**
 * The share box button: shows whether the course is on another screen; picking a screen tells the
 * choice callback.
 */
public class SmartHub extends ImageView {

    public interface SmartHubChoiceCallback {
        void onChoiceChange(SmartHub hub, ShareTarget target);
    }

    private ShareManager shareManager;
    private SmartHubChoiceCallback choiceCallback;

    public SmartHub(Context context) {
        super(context);
    }

    public SmartHub(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShareManager(ShareManager shareManager) {
        this.shareManager = shareManager;
        // Selected only when a manager is given and it has a session; a null manager clears the
        // state.
        setSelected(shareManager != null && shareManager.getShareSession() != null);
    }

    public void setChoiceCallback(SmartHubChoiceCallback callback) {
        choiceCallback = callback;
    }

    /** A screen was picked. */
    public void choose(ShareTarget target) {
        // A null target means no screen, which deselects the button; the callback still receives
        // the null.
        setSelected(target != null);
        if (choiceCallback != null) {
            choiceCallback.onChoiceChange(this, target);
        }
    }
}
