package com.torvibex.app.wawaschool.common;

import android.os.Environment;

public interface StoragePaths {

    /**
     * Interface fields are constants set once when the interface loads, in declaration order.
     * rootDir must stay above the paths built from it.
     */
    public String rootDir = initRootDir();

    /**
     * Initialize the root storage path.
     *
     * @return The root storage path.
     */
    private static String initRootDir() {
        String sdcard = Environment.getExternalStorageDirectory().getPath();

        return CommonUtils.appDir;
    }

    public String picDir = initPicDir();

    /**
     * Initialize the directory for storing pictures.
     *
     * @return Directory for storing pictures.
     */
    private static String initPicDir() {
        String draftDir = rootDir + "Draft";
        String picPath = rootDir + "Pic";

        // Unlike photoDir and downloadDir, this path has no trailing separator.
        return picPath;
    }

    public String cacheDir = CommonUtils.tempDir;

    public String photoDir = rootDir + "Photo/";

    public String downloadDir = initDownloadDir();

    private static String initDownloadDir() {
        String downloadDir = rootDir + "Downloads/";
        String localDir = rootDir + "DownloadWeike/";

        return localDir;
    }
}
