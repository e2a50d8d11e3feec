/*
 * Downloads one file on a background thread to a local path made of the params' prefix, an MD5
 * hash of the full URL plus key, and the suffix. It then reports to a ResultCallback through a
 * DownloadResult. When the file exists, that result's entry is a new instance of the given
 * CacheEntry subclass with the path as its key. Static helpers build that same path, hash URLs and
 * trim a cache directory to its ten newest entries.
 */
package com.torvibex.app.wawaschool.course;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.torvibex.app.wawaschool.api.UrlHelper;
import com.torvibex.app.wawaschool.common.ResultCallback;
import com.torvibex.app.wawaschool.imageloader.Md5Util;
import com.j256.ormlite.field.DatabaseField;
import com.galtalin.lqbaselib.net.FileApi;
import com.calnolix.apps.iemaker.base.BaseUtils;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * T must have a public no-argument constructor, because onPostExecute creates it reflectively.
 */
public class FileDownloadTask<T extends FileDownloadTask.CacheEntry> extends
        AsyncTask<Void, Void, String> {

    DownloadParams params;
    ResultCallback callback;
    Class<T> entryClass;

    public FileDownloadTask(DownloadParams params, Class<T> clazz, ResultCallback callback) {
        this.params = params;
        this.entryClass = clazz;
        this.callback = callback;
    }

    /**
     * The download only starts when url, prefix and suffix are all non-empty.
     */
    private boolean isParamsValid() {
        return params != null
                && !TextUtils.isEmpty(params.url)
                && !TextUtils.isEmpty(params.prefix)
                && !TextUtils.isEmpty(params.suffix);
    }

    public static class DownloadParams {
        String prefix;
        String url;
        String suffix;
        String key;
    }

    public static class DownloadResult<T extends CacheEntry> {
        T entry;
    }

    public static class CacheEntry {
        /**
         * The key doubles as the ORMLite id column, so each downloaded file path is stored once.
         */
        @DatabaseField(id = true)
        private String key;

        public void setKey(String key) {
            this.key = key;
        }

        public void setFileSize(long size) {

        }

        public String getKey() {
            return key;
        }
    }

    /**
     * clean cached files
     * @param path the directory to scan
     */
    public static void trimCacheDir(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }

        File dir = new File(path);
        if (!dir.exists()) {
            return;
        }

        // Subdirectories are handed to BaseUtils.O first, and the listing is then read again so
        // the count below reflects what is left.
        File[] files = dir.listFiles();
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                BaseUtils.O(files[i].getPath());
            }
        }

        final int MAX_FILE_COUNT = 10;
        files = dir.listFiles();
        if (files.length > MAX_FILE_COUNT) {
            // sorting the list view also sorts the backing array, oldest first
            List<File> fileList = Arrays.asList(files);
            Collections.sort(fileList, new Comparator<File>() {
                @Override
                public int compare(File file1, File file2) {
                    long t1 = file1.lastModified();
                    long t2 = file2.lastModified();
                    // Sorts in ascending order of modification time, so the oldest files come
                    // first.
                    return t1 > t2 ? 1 : (t1 < t2 ? -1 : 0);
                }
            });

            // Keeps the 10 newest entries, e.g. with 13 files the 3 oldest are deleted.
            for (int i = 0; i < files.length - MAX_FILE_COUNT; i++) {
                files[i].delete();
            }
        }
    }

    public static String buildFilePath(DownloadParams params) {
        // The suffix is not checked here, so a null suffix would be appended as the text "null".
        if (params == null
                || TextUtils.isEmpty(params.prefix)
                || TextUtils.isEmpty(params.url)) {
            return null;
        }

        String prefix = params.prefix;
        // The hash covers url plus key, so the same URL with different keys maps to different
        // files. A null key is concatenated as "null".
        String url = Md5Util.hash(UrlHelper.toFullUrl(params.url + params.key));
        String suffix = params.suffix;
        return prefix + url + suffix;
    }

    public static String toHashKey(String url) {
        if (TextUtils.isEmpty(url)) return null;
        url = UrlHelper.toFullUrl(url);
        return Md5Util.hash(url);
    }

    @Override
    protected String doInBackground(Void... voids) {
        String key = null;
        if (isParamsValid()) {
            String filename = buildFilePath(params);
            // The download URL is the full URL without the key. The returned string reaches
            // onPostExecute as the file path.
            key = FileApi.getFile(UrlHelper.toFullUrl(params.url), filename, true);
        }
        return key;
    }

    @Override
    protected void onPostExecute(String filePath) {
        super.onPostExecute(filePath);
        DownloadResult<T> result = new DownloadResult<T>();
        boolean ret = false;
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
                ret = true;
                if (callback != null) {
                    try {
                        // If instantiation fails, the exception is swallowed and the callback
                        // still fires with a null entry.
                        T entry = entryClass.newInstance();
                        result.entry = entry;
                        entry.setKey(filePath);
                        entry.setFileSize(file.length());
                    } catch (Exception e) {
                    }
                    callback.onResult(result);
                }
            }
        }
        // Together with the call above, this makes the callback fire exactly once per completed
        // task, with an empty result on failure.
        if (!ret && callback != null) callback.onResult(result);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        // 任务终止时删除已下载到位置
        String filePath = buildFilePath(params);
        if (filePath != null) {
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
        }

        if (callback != null) {
            DownloadResult<T> result = new DownloadResult<T>();
            // Cancellation always reports an empty result, so callers can treat it like a failed
            // download.
            callback.onResult(result);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
