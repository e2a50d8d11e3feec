/*
 * Chooses how a File is exposed to other apps, based on the running API level.
 */
package com.mitaro.common.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 把文件交给其他应用（相机、文件选择回调）时用的 Uri。
 * Android 7.0 起经由本应用的 FileProvider（authority 为 包名 + ".fileprovider"）。
 */
public class FileUriUtils {

    public static Uri getUriForFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context,
                    context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }
}
