package com.mitaro.common.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 可扫描的存储根目录：主外部存储，以及其他已挂载的外部存储卷。
 */
public class StorageUtils {

    public static List<String> getStoragePaths(Context context) {
        List<String> paths = new ArrayList<>();
        File primary = Environment.getExternalStorageDirectory();
        if (primary != null && primary.exists()) {
            paths.add(primary.getAbsolutePath());
        }
        File[] dirs = context.getExternalFilesDirs(null);
        if (dirs != null) {
            for (File dir : dirs) {
                if (dir == null) {
                    continue;
                }
                // 应用目录形如 <卷根>/Android/data/<包名>/files，取卷根
                String path = dir.getAbsolutePath();
                int index = path.indexOf("/Android/data/");
                String root = index > 0 ? path.substring(0, index) : path;
                if (!paths.contains(root) && new File(root).canRead()) {
                    paths.add(root);
                }
            }
        }
        return paths;
    }
}
