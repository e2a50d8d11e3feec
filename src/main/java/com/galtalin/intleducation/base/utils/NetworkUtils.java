/*
 * Reports whether the active network is connected, asking the application context's
 * ConnectivityManager.
 */
package com.galtalin.intleducation.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetworkUtils {

    /** 当前有已连接的网络时返回 true */
    public static boolean isNetworkAvailable(Context context) {
        // A null context or a missing service counts as offline rather than throwing.
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Connected means a link is up, not that the server answers.
        return info != null && info.isConnected();
    }
}
