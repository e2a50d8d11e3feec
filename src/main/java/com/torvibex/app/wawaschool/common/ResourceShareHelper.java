/*
 * Binds a CoursePublisher to an Activity and overrides setLocal so it only stores the flag in the
 * inherited isLocal field.
 */
package com.torvibex.app.wawaschool.common;

import android.app.Activity;

public class ResourceShareHelper extends CoursePublisher {

    public ResourceShareHelper(Activity activity) {
        super(activity);
    }

    @Override
    public void setLocal(boolean local) {
        this.isLocal = local;
    }
}
