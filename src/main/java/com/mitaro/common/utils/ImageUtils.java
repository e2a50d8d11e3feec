/*
 * Camera and crop helpers that build intents, create the output folder, and start them for result,
 * so the calling Activity reads the files afterwards. getPathFromUri resolves a Uri to a local
 * path: file URIs directly, document URIs by provider, and plain content URIs through the _data
 * column. Every branch that cannot resolve a path returns null.
 */
package com.mitaro.common.utils;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;

/**
 * 拍照、裁剪与图片 Uri 解析。结果都经由 startActivityForResult 回到调用的 Activity。
 */
public class ImageUtils {

    /** 打开相机，照片写到 outputFile。 */
    public static void takePhoto(Activity activity, File outputFile, int requestCode) {
        // Creates the folder first so the camera app has somewhere to write.
        File dir = outputFile.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUriUtils.getUriForFile(activity, outputFile));
        // Grants let the receiving app read and write the provider URI used from API 24 on.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    /** 同 takePhoto。 */
    public static void openCamera(Activity activity, File outputFile, int requestCode) {
        takePhoto(activity, outputFile, requestCode);
    }

    /**
     * 用系统裁剪界面裁剪 input，结果写到 output。aspectX/aspectY 为宽高比，outputX/outputY 为输出像素。
     */
    public static void cropImage(Activity activity, File input, File output, int aspectX,
                                 int aspectY, int outputX, int outputY, int requestCode) {
        File dir = output.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(FileUriUtils.getUriForFile(activity, input), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        // No bitmap comes back in the result; the caller reads the output file instead.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output));
        intent.putExtra("outputFormat", "JPEG");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    /** 同 getPathFromUri。 */
    public static String getImagePath(Context context, Uri uri) {
        return getPathFromUri(context, uri);
    }

    /**
     * 把 file、content 或文档 Uri 解析成本地文件路径；解析不了时返回 null。
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file URI already carries the path.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            // Document ids look like "type:rest", for example "primary:DCIM/a.jpg".
            String[] split = docId.split(":");
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                // Only the primary volume resolves: "primary:DCIM/a.jpg" becomes the external
                // storage root plus "/DCIM/a.jpg"; other volumes give null.
                return "primary".equalsIgnoreCase(split[0]) && split.length > 1
                        ? Environment.getExternalStorageDirectory() + "/" + split[1] : null;
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                // A "raw:" id carries the path itself; "raw:/storage/emulated/0/Download/a.pdf"
                // yields everything after the four-character prefix.
                if (docId.startsWith("raw:")) {
                    return docId.substring(4);
                }
                // Other download ids must be numeric and are appended to the public downloads URI;
                // anything else returns null.
                try {
                    return queryData(context, ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId)),
                            null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if ("com.android.providers.media.documents".equals(authority) && split.length > 1) {
                // "video" and "audio" pick their tables, and every other type falls back to
                // images; "image:42" queries the images table for _id 42.
                Uri contentUri = "video".equals(split[0]) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        : "audio".equals(split[0]) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                return queryData(context, contentUri, "_id=?", new String[]{split[1]});
            }
            return null;
        }
        // Any other content URI is asked for its _data column directly.
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return queryData(context, uri, null, null);
        }
        return null;
    }

    /**
     * Returns the first row's _data value. It gives null for a null cursor, an empty result or a
     * provider that throws, and closes the cursor on every path.
     */
    private static String queryData(Context context, Uri uri, String selection, String[] args) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.MediaColumns.DATA}, selection, args, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            // 提供者没有 _data 列
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
