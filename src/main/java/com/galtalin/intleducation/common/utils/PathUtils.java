/*
 * Path helpers: the app cache directory, read once when the class loads, and the last segment of a
 * path.
 */
package com.galtalin.intleducation.common.utils;

import java.io.File;

import org.xutils.x;

/**
 * 本模块用到的文件路径
 */
public class PathUtils {

    /** 临时文件目录（应用缓存目录），以 "/" 结尾 */
    public static String cacheDir = x.app().getCacheDir().getAbsolutePath() + File.separator;

    /** 路径的最后一段（文件或目录名），忽略末尾的 "/" */
    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        String p = path.endsWith(File.separator) ? path.substring(0, path.length() - 1) : path;
        // /a/b/ becomes /a/b and gives b; a name with no separator gives lastIndexOf -1, so the
        // whole string is returned.
        return p.substring(p.lastIndexOf(File.separatorChar) + 1);
    }
}
