/*
 * Downloads a list of image URLs into a cache directory and returns the local paths of the images
 * that are present and readable afterwards. Each file is named by an MD5 of the URL without its
 * query, plus ".jpg". A file that already exists is reused instead of downloaded again.
 */
package com.torvibex.app.wawaschool.course;

import android.app.Activity;
import android.text.TextUtils;

import com.lecloud.xutils.cache.MD5FileNameGenerator;
import com.galtalin.lqbaselib.net.FileApi;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 通过Uri下载图片，如果图片已经存在，则不下载
 * 本地文件名为uri的散列值
 */
public class ImageDownloadTask extends ActivityTask<List<String>> {

    String cacheDir;
    List<String> urls;

    public ImageDownloadTask(Activity activity, List<String> paths, String cacheDir, String baseUrl) {
        super(activity);
        this.urls = paths;
        this.cacheDir = cacheDir;
    }

    /**
     * 去掉图片url中参数部分
     * @param url 图片链接
     * @return 去掉参数后的链接
     */
    private String stripUrlQuery(String url) {
        if (TextUtils.isEmpty(url)) return null;
        if (url.contains("?")) {
            // The cut is at the last "?", so "a/b.png?x=1" becomes "a/b.png". A URL that starts
            // with "?" has index 0 and is kept unchanged.
            int index = url.lastIndexOf("?");
            if (index > 0) {
                url = url.substring(0, index);
            }
        }
        return url;
    }

    @Override
    protected List<String> doInBackground(Void... voids) {
        File dir = new File(cacheDir);
        if (!dir.exists()) {
            // The directory must exist before files are written into it.
            dir.mkdirs();
        }

        List<String> results = new ArrayList<String>();
        for (String url : urls) {
            if (TextUtils.isEmpty(url)) continue;

            String filename = stripUrlQuery(url);
            MD5FileNameGenerator generator  = new MD5FileNameGenerator();
            filename = generator.generate(filename);
            if (TextUtils.isEmpty(filename)) continue;

            // Every image gets a ".jpg" name whatever its real format, so the same URL always maps
            // to the same file.
            filename += ".jpg";

            String filepath = new File(dir, filename).getAbsolutePath();
            File file = new File(filepath);
            if (!file.exists()) {
                // The query string is dropped from the download URL as well as from the file name.
                FileApi.getFile(stripUrlQuery(url), filepath);
            }

            // A failed download leaves no readable file and is silently skipped, so the returned
            // list can be shorter than urls and keeps only their order.
            if (file.exists() && file.canRead()) {
                results.add(filepath);
            }
        }
        return results;
    }

    @Override
    protected void onPostExecute(List<String> strings) {
        super.onPostExecute(strings);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
