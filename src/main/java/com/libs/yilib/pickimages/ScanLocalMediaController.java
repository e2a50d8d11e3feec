/*
 * Each start call gets its own thread, which walks every given directory depth-first and reports
 * each matching file through the listener. A visited set of canonical paths keeps any directory
 * from being listed twice within that run. skipKeys may be replaced from another thread, which is
 * why it is volatile.
 */
package com.libs.yilib.pickimages;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 在后台线程里逐层扫描目录，找出扩展名在格式列表中的文件，每找到一个回调一次
 * onSearched(path, type)；全部扫完后以空路径回调一次，表示结束。
 * 隐藏目录和路径中含有跳过关键字的目录不扫描。
 */
public class ScanLocalMediaController {

    public interface ScanLocalMediaListener {
        void onSearched(String path, int type);
    }

    private final int mediaType;
    private final List<String> formats;
    private final ScanLocalMediaListener listener;
    /**
     * Volatile so a list set from the caller's thread is seen by the scan thread; it is never
     * null.
     */
    private volatile List<String> skipKeys = new ArrayList<>();

    public ScanLocalMediaController(int mediaType, List<String> formats, ScanLocalMediaListener listener) {
        this.mediaType = mediaType;
        this.formats = formats;
        this.listener = listener;
    }

    public void setSkipKeysOfFolder(List<String> keys) {
        skipKeys = keys != null ? keys : new ArrayList<String>();
    }

    /**
     * A null list scans nothing but still sends the end signal.
     */
    public void start(final List<String> dirs) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Set<String> visited = new HashSet<>();
                if (dirs != null) {
                    for (String dir : dirs) {
                        scan(new File(dir), visited);
                    }
                }
                // Sent once per start, after all directories, as the empty-path end signal.
                listener.onSearched("", mediaType);
            }
        }).start();
    }

    private void scan(File dir, Set<String> visited) {
        File[] files = dir.listFiles();
        // A directory that cannot be listed returns before being marked. Checking canonical paths
        // stops links from causing repeat visits or endless loops.
        if (files == null || !visited.add(canonicalPath(dir))) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            if (file.isDirectory()) {
                // Only directories whose names start with a dot are skipped; hidden files are
                // still checked by extension.
                if (!name.startsWith(".") && !isSkipped(file.getAbsolutePath())) {
                    scan(file, visited);
                }
            } else if (isMedia(name)) {
                listener.onSearched(file.getAbsolutePath(), mediaType);
            }
        }
    }

    private boolean isSkipped(String path) {
        for (String key : skipKeys) {
            // Plain substring match on the absolute path, so the key "cache" skips both
            // "/sdcard/a/cache" and "/sdcard/mycache". Null or empty keys are ignored.
            if (key != null && key.length() > 0 && path.contains(key)) {
                return true;
            }
        }
        return false;
    }

    private boolean isMedia(String name) {
        int dot = name.lastIndexOf('.');
        // dot > 0 rejects names with no extension and names like ".jpg". The match ignores case,
        // so "IMG.JPG" counts as "jpg".
        return dot > 0 && formats != null
                && formats.contains(name.substring(dot + 1).toLowerCase(Locale.US));
    }

    private static String canonicalPath(File dir) {
        try {
            return dir.getCanonicalPath();
        } catch (IOException e) {
            return dir.getAbsolutePath();
        }
    }
}
