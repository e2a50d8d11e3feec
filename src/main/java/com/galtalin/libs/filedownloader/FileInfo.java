/*
 * Bean for one download record, stored and loaded field by field by FileInfoDao. The row id comes
 * from the database, member id and file id identify the record, and the two sizes track progress.
 * The state code is read through five isX checks that each compare it with one fixed number.
 */
package com.galtalin.libs.filedownloader;

import java.io.File;

/**
 * One file of a member's download list, as kept in the download database.
 * States: 1 waiting, 2 downloading, 3 paused, 4 downloaded, 6 deleted.
 */
public class FileInfo {
    private int id;
    private String fileId;
    private String userId;
    private String fileName;
    private String fileUrl;
    private String filePath;
    private long fileSize;
    private long downloadedSize;
    /**
     * Starts at 0, which matches none of the states listed above, until a caller sets it.
     */
    private int downloadState;
    /**
     * FileInfoDao stores this folder as its absolute path text and builds a new File from that
     * text on load.
     */
    private File rootDir;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getFileId() { return fileId; }
    public void setFileId(String fileId) { this.fileId = fileId; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public String getFileUrl() { return fileUrl; }
    public void setFileUrl(String fileUrl) { this.fileUrl = fileUrl; }
    public String getFilePath() { return filePath; }
    public void setFilePath(String filePath) { this.filePath = filePath; }
    public long getFileSize() { return fileSize; }
    public void setFileSize(long fileSize) { this.fileSize = fileSize; }
    public long getDownloadedSize() { return downloadedSize; }
    public void setDownloadedSize(long downloadedSize) { this.downloadedSize = downloadedSize; }
    public int getDownloadState() { return downloadState; }
    public void setDownloadState(int downloadState) { this.downloadState = downloadState; }
    public File getRootDir() { return rootDir; }
    public void setRootDir(File rootDir) { this.rootDir = rootDir; }

    /**
     * Each check compares the state with a single code, so at most one is true; state 5, or 0 on a
     * new object, makes all five false.
     */
    public boolean isDownloadWaiting() { return downloadState == 1; }
    public boolean isDownloading() { return downloadState == 2; }
    public boolean isDownloadPaused() { return downloadState == 3; }
    public boolean isDownloaded() { return downloadState == 4; }
    public boolean isDownloadDeleted() { return downloadState == 6; }
}
