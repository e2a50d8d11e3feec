/*
 * Builds a local courseware folder from picked image files off the main thread. doInBackground
 * makes a new folder under parentDir, copies each readable image into it as a numbered page and
 * returns the folder's details, or null when nothing usable was produced. onPostExecute then sends
 * a message to the handler only if a result exists.
 */
package com.torvibex.app.wawaschool.fragment.resource;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.calnolix.apps.iemaker.base.BaseUtils;
import com.torvibex.app.wawaschool.course.ActivityTask;
import com.torvibex.app.wawaschool.pojo.weike.LocalCourseInfo;

import java.io.File;
import java.util.List;

/**
 * 把选中的图片导入为用户目录下的一个新课件：图片依次复制为课件目录中的 pdf_page_N 页面，
 * 完成后向 handler 发送 202，obj 为新课件的 LocalCourseInfo（失败时不发送）。
 */
public class ImportImageTask extends ActivityTask<LocalCourseInfo> {
    public static final int MSG_IMPORT_FINISHED = 202;

    private List<String> paths;
    private String parentDir;
    private String title;
    private Handler handler;

    /** parentDir is the member's folder (memberId's), which already ends with a separator. */
    public ImportImageTask(Activity activity, String memberId, List<String> paths, String parentDir,
                           String title, Handler handler) {
        super(activity);
        this.paths = paths;
        this.parentDir = parentDir;
        this.title = title;
        this.handler = handler;
    }

    @Override
    protected LocalCourseInfo doInBackground(Void... voids) {
        // No paths or no parent folder gives null before any folder is made.
        if (paths == null || paths.size() == 0 || TextUtils.isEmpty(parentDir)) {
            return null;
        }
        // 课件目录以标题命名（去掉不能用于文件名的字符），重名时加序号
        String name = TextUtils.isEmpty(title) ? String.valueOf(System.currentTimeMillis())
                : title.replaceAll("[\\\\/:*?\"<>|]", "_");
        File dir = new File(parentDir, name);
        for (int i = 1; dir.exists(); i++) {
            dir = new File(parentDir, name + "(" + i + ")");
        }
        // If the folder cannot be created the task gives up with null.
        if (!dir.mkdirs()) {
            return null;
        }
        int count = 0;
        for (String path : paths) {
            File source = new File(path);
            // Paths that are not files are skipped and take no page number.
            if (!source.isFile()) {
                continue;
            }
            // For /x/pic.png the extension is .png; for /x/v.2/pic the last dot comes before the
            // last separator, so .jpg is used.
            String ext = path.lastIndexOf('.') > path.lastIndexOf(File.separatorChar)
                    ? path.substring(path.lastIndexOf('.')) : ".jpg";
            // Pages are named from count+1, so a failed copy leaves no gap: three sources where
            // the second fails give pdf_page_1 and pdf_page_2. A return value of 0 counts as a
            // copied page.
            if (BaseUtils.copyFile(source, new File(dir, "pdf_page_" + (count + 1) + ext)) == 0) {
                count++;
            }
        }
        if (count == 0) {
            // An empty folder is removed so no page-less courseware is left behind.
            BaseUtils.deleteRecursively(dir.getPath());
            return null;
        }
        LocalCourseInfo info = new LocalCourseInfo();
        info.mPath = dir.getPath();
        info.mParentPath = parentDir;
        // The title is the folder's final name, including any (n) suffix.
        info.mTitle = dir.getName();
        info.mPageCount = count;
        return info;
    }

    @Override
    protected void onPostExecute(LocalCourseInfo info) {
        super.onPostExecute(info);
        if (info != null && handler != null) {
            handler.obtainMessage(MSG_IMPORT_FINISHED, info).sendToTarget();
        }
    }
}
