package com.torvibex.app.wawaschool.pojo.download;

import android.content.Context;

import com.galtalin.libs.filedownloader.FileInfo;
import com.torvibex.app.wawaschool.api.UrlHelper;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One resumable download: the remote file, the local file it goes to and how far it got. The
 * bytes are fetched by BreakContinueAsyncTask from downloadSize on, so a stopped download goes on
 * where it stopped; a part already in saveFile counts as downloaded.
 */
public class FileDownloader {
    public String downloadUrl;
    public File saveFile;
    /** Size of the remote file in bytes; 0 when the server did not tell. */
    public int fileSize;
    /** Bytes already in saveFile; -1 after a failed attempt. */
    public int downloadSize;
    /** Asks the running download to stop after the current chunk. */
    public volatile boolean stop;

    private BreakContinueAsyncTask task;
    private String memberId;

    /**
     * Asks the server for the file size, so this blocks: call it off the main thread.
     */
    public FileDownloader(String downloadUrl, File saveFile) throws IOException {
        // A relative path (e.g. "files/teach/a.pdf") is on the app's server.
        this.downloadUrl = UrlHelper.toFullUrl(downloadUrl);
        this.saveFile = saveFile;
        HttpURLConnection conn = (HttpURLConnection) new URL(this.downloadUrl).openConnection();
        try {
            conn.setConnectTimeout(5 * 1000);
            conn.setRequestMethod("GET");
            fileSize = conn.getContentLength();
        } finally {
            conn.disconnect();
        }
        if (fileSize < 0) {
            fileSize = 0;
        }
        if (saveFile.exists() && saveFile.length() <= fileSize) {
            downloadSize = (int) saveFile.length();
        }
    }

    /**
     * Starts (or resumes) the download; the listeners hear on the main thread and may be null.
     */
    public void download(DownloadProgressListener progressListener, DownLoadFinishListener finishListener,
            DownLoadCancelListener cancelListener) {
        if (downloadSize < 0) {
            downloadSize = saveFile.exists() ? (int) saveFile.length() : 0;
        }
        stop = false;
        task = new BreakContinueAsyncTask(this, progressListener, finishListener, cancelListener);
        task.execute(downloadUrl);
    }

    /**
     * Downloads a file of the download list into rootDir, under the name its URL ends with; the
     * record's file path is set to the local file. Blocks like the other constructor.
     */
    public FileDownloader(Context context, FileInfo fileInfo, File rootDir, int threadNum) throws IOException {
        this(fileInfo.getFileUrl(), localFile(fileInfo, rootDir));
        fileInfo.setFilePath(saveFile.getAbsolutePath());
    }

    private static File localFile(FileInfo fileInfo, File rootDir) {
        String url = fileInfo.getFileUrl();
        String name = url.substring(url.lastIndexOf('/') + 1);
        int q = name.indexOf('?');
        if (q >= 0) {
            name = name.substring(0, q);
        }
        if (name.length() == 0) {
            name = String.valueOf(fileInfo.getFileId().hashCode());
        }
        File dir = rootDir != null ? rootDir : fileInfo.getRootDir();
        dir.mkdirs();
        return new File(dir, name);
    }

    /** The member the download belongs to. */
    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    /** Records how far a download thread got. */
    public synchronized void update(int threadId, int size) {
        downloadSize = size;
    }

    public boolean getisStop() {
        return stop;
    }

    /** Pauses: the bytes so far stay, and download goes on from there. */
    public void stop() {
        stop = true;
    }

    /** Stops and tells the cancel listener. */
    public void cancel() {
        stop = true;
        if (task != null) {
            task.cancel(true);
        }
    }
}
