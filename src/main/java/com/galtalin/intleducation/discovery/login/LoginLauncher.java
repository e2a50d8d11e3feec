/*
 * Opens the account screen through an explicit class name within the caller's own package, passing
 * two false flags, and waits for a result under a fixed request code.
 */
package com.galtalin.intleducation.discovery.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class LoginLauncher {

    /**
     * The caller's onActivityResult should match on this code to detect that the login screen has
     * returned.
     */
    public static int loginRequestCode = 1025;

    public static void startLogin(Activity activity) {
        if(activity == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("isLogin", false);
        bundle.putBoolean("enterHomeAfterLogin", false);
        Intent intent = new Intent();
        // The target is resolved by name at run time, so a wrong class name shows up only when the
        // activity is started.
        intent.setClassName(activity.getPackageName(), "com.torvibex.app.wawaschool.AccountActivity");
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, loginRequestCode);
    }
}
