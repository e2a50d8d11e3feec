/*
 * Helpers for Android runtime permissions. hasAllPermissions only checks.
 * requestMissingPermissions asks for the whole passed array whenever it contains one of nine
 * listed permissions that is not yet granted. requestDeniedPermissions filters the array down to
 * the ungranted entries and asks only for those. Both request methods cast the context to Activity
 * and use request code 10, so results arrive in that activity's onRequestPermissionsResult under
 * 10.
 */
package com.mitaro.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import java.util.ArrayList;

public class PermissionUtils {

    /**
     * Public list of nine permissions. requestMissingPermissions spells out the same nine in its
     * condition rather than reading this array.
     */
    public static String permissions[] = new String[]{
            Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.READ_CALENDAR,
            Manifest.permission.BODY_SENSORS,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_SMS
    };

    /**
     * Check if given permissions are granted.
     *
     * @param activity    Activity
     * @param permissions permissions
     * @return true if all of permissions are granted else false
     */
    public static boolean hasAllPermissions(@NonNull Activity activity, @NonNull String... permissions) {
        // Returns false at the first ungranted permission. An empty argument list returns true.
        for (String permission : permissions) {
            int permissionState = ContextCompat.checkSelfPermission(activity, permission);
            if (PackageManager.PERMISSION_GRANTED != permissionState) {
                return false;
            }
        }
        return true;
    }

    /**
     * Linear scan using equals; a null array or a null element throws NullPointerException.
     */
    private static boolean containsPermission(String[] permissions, String permission) {
        boolean find = false;
        for (int i = 0; i < permissions.length; i++) {
            if (permissions[i].equals(permission)) {
                find = true;
                break;
            }
        }
        return find;
    }

    /**
     * 若permissions中有常用权限尚未授权，则请求全部permissions
     *
     * @param context     context
     * @param permissions A set of permissions.
     */
    public static void requestMissingPermissions(final Context context, final String[] permissions) {
        // Example: for {CAMERA, READ_CONTACTS} with CAMERA denied, both are requested, even if
        // READ_CONTACTS is already granted. An array holding only permissions outside the nine
        // requests nothing, even if they are denied.
        if ((containsPermission(permissions, Manifest.permission.WRITE_CONTACTS) &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED) ||
                (containsPermission(permissions, Manifest.permission.READ_CALENDAR) &&
                        ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) ||
                (containsPermission(permissions, Manifest.permission.BODY_SENSORS) &&
                        ContextCompat.checkSelfPermission(context, Manifest.permission.BODY_SENSORS) != PackageManager.PERMISSION_GRANTED) ||
                (containsPermission(permissions, Manifest.permission.CAMERA) &&
                        ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) ||
                (containsPermission(permissions, Manifest.permission.READ_PHONE_STATE) &&
                        ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) ||
                (containsPermission(permissions, Manifest.permission.ACCESS_FINE_LOCATION) &&
                        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) ||
                (containsPermission(permissions, Manifest.permission.READ_EXTERNAL_STORAGE) &&
                        ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) ||
                (containsPermission(permissions, Manifest.permission.RECORD_AUDIO) &&
                        ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) ||
                (containsPermission(permissions, Manifest.permission.READ_SMS) &&
                        ContextCompat.checkSelfPermission(context, Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED)) {
            // Throws ClassCastException if the context is not an Activity.
            Activity currentActivity = (Activity) context;
            //执行请求权限动作
            ActivityCompat.requestPermissions(currentActivity, permissions, 10);
        }

    }

    /**
     * 批量请求权限，只会请求没有授权的permissions
     *
     * @param context     context
     * @param permissions A set of permissions.
     */
    public static void requestDeniedPermissions(final Context context, final String[] permissions) {
        // A null or empty array returns without checking anything.
        if (permissions == null || permissions.length <= 0) {
            return;
        }
        ArrayList<String> requestPermissions = new ArrayList<>();
        for (String permission : permissions) {
            // Null or empty entries are skipped rather than passed to the permission check.
            if (!TextUtils.isEmpty(permission)
                    && ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions.add(permission);
            }
        }
        if (requestPermissions.size() > 0) {
            // Same Activity cast and request code 10 as requestMissingPermissions.
            Activity currentActivity = (Activity) context;
            //执行请求权限动作
            ActivityCompat.requestPermissions(currentActivity, requestPermissions.toArray(new String[0]), 10);
        }
    }

}
