/*
 * Classifies a file path as audio, video, image or document by its extension, and builds an
 * ACTION_VIEW Intent to open the file. Both rely on getExtension, which strips any query string
 * and lowercases the text after the last dot.
 */
package com.torvibex.app.wawaschool.common;

import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.mitaro.common.utils.FileUriUtils;
import com.torvibex.app.wawaschool.MyApplication;

import java.io.File;
import java.util.Locale;

/**
 * 按扩展名判断文件类型，并生成打开文件的 Intent。
 */
public class FileTypeUtils {

    private static final String[] AUDIO = {"mp3", "wav", "aac", "amr", "m4a", "ogg", "wma", "flac"};
    private static final String[] VIDEO = {"mp4", "3gp", "avi", "mkv", "mov", "flv", "wmv", "rmvb", "m4v"};
    private static final String[] IMAGE = {"jpg", "jpeg", "png", "gif", "bmp", "webp"};
    private static final String[] DOCUMENT = {"pdf", "doc", "docx", "ppt", "pptx", "xls", "xlsx", "txt"};

    /**
     * 0 音频，1 视频，2 图片，3 文档，其他为 -1。
     */
    public static int getFileType(String path) {
        String ext = getExtension(path);
        String[][] groups = {AUDIO, VIDEO, IMAGE, DOCUMENT};
        // Groups are checked in the order 0 to 3, and a group's index in the array is the type
        // returned, so reordering the array changes the codes callers receive.
        for (int type = 0; type < groups.length; type++) {
            for (String e : groups[type]) {
                if (e.equals(ext)) {
                    return type;
                }
            }
        }
        return -1;
    }

    private static String getExtension(String path) {
        if (path == null) {
            return "";
        }
        // For example, "clip.MP4?t=1" is cut to "clip.MP4" here and becomes "mp4" below.
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        int dot = path.lastIndexOf('.');
        return dot >= 0 ? path.substring(dot + 1).toLowerCase(Locale.US) : "";
    }

    /** 用其他应用查看本地文件的 Intent，MIME 类型按扩展名，未知时为 * / *。 */
    public static Intent getOpenIntent(String path) {
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getExtension(path));
        Uri uri = FileUriUtils.getUriForFile(MyApplication.getAppContext(), new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mime != null ? mime : "*/*");
        // The file is passed as the Uri from FileUriUtils, and this flag lets the app that handles
        // the intent read it.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
}
