/*
 * Returns the app's version name from the package manager, falling back to the empty string when
 * it is missing or the package lookup fails.
 */
package com.mitaro.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用信息工具
 */
public class AppInfoUtils {

    /**
     * @return 当前应用的版本名；取不到时为空串
     */
    public static String getVersionName(Context context) {
        try {
            String versionName = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            return versionName != null ? versionName : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
