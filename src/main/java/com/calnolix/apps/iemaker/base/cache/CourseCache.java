/*
 * Downloads a course's index files, page files and section files from a remote course path into a
 * local cache directory, and records where each file was cached. loadCourseIndex or loadPageIndex
 * must run first. They set coursePath and courseCacheDir, which cachePageFile uses to build every
 * URL and file name. cachePages and cacheSections then start an AsyncTask that walks the pages or
 * sections in the background and reports each result to a listener on the UI thread. Callers can
 * redirect a running walk with cachePagesFrom or cacheSectionsFrom. Both tasks download through
 * the one synchronized cachePageFile and share the cachedPaths map.
 */
package com.calnolix.apps.iemaker.base.cache;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import com.galtalin.tools.ResourceHelper;
import com.calnolix.apps.iemaker.base.BaseUtils;
import com.calnolix.apps.iemaker.base.PageInfo;
import com.calnolix.apps.iemaker.base.data.SyncRecord;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 课件缓存工具类
 */
public class CourseCache {

    /**
     * Receives failures from loadCourseIndex only, always with errCode 0 and the invalid_course
     * string.
     */
    public interface CacheErrorListener {
        void onError(int errCode, String message);
    }

    public interface CourseIndexListener {
        void onIndexReady(String cacheDir, String indexFile);
    }

    /**
     * Each callback is invoked from an AsyncTask lifecycle method, so it runs on the UI thread.
     */
    public interface SectionCacheListener {
        void onCacheStart();
        void onSectionCached(int index, boolean succ);
        void onCacheCancelled();
        void onCacheComplete();
    }

    /**
     * onIndexReady and onError come from loadPageIndex; onPageCached comes from PageCacheTask
     * progress for each page or subpage it tries.
     */
    public interface PageIndexListener {
        void onIndexReady(String cacheDir, String indexFile);
        void onError(int errCode, String message);
        /**
         * @param index 页索引
         * @param subIndex “在线备课”子页索引(-1表示非子页)
         * @param succ 缓存是否成功
         */
        void onPageCached(int index, int subIndex, boolean succ);
    }

    /** 页面缓存任务 */
    private class PageCacheTask extends AsyncTask<Void, ProgressInfo, Void> {

        /**
         * pageIndex and subPageIndex form the cursor that doInBackground reads and seekTo writes
         * from another thread; both are guarded by synchronized blocks on this task. A
         * subPageIndex of -1 selects the parent page itself.
         */
        int pageIndex = 0;
        int subPageIndex = -1;
        boolean pdf = true;

        public PageCacheTask(boolean pdf) {
            this(0, -1, pdf);
        }

        public PageCacheTask(int pageIndex, int subPageIndex, boolean pdf) {
            this.pdf = pdf;
            this.pageIndex = pageIndex;
            this.subPageIndex = subPageIndex;
        }

        /**
         * 返回索引为 i 的page（子页）的文件名；
         * @param i arraylist中PageInfo类型元素的索引位置
         * @param subIndex 在线备课课件子页位置
         * 注意：如果是子页则返回子页名称，不是子页则返回父页名称；列表越界则返回null
         */
        private String getPageUrl(int i, int subIndex) {
            // Out-of-range indexes give null, which cachePageFile treats as success without
            // recording anything.
            if (pages == null || i < 0 || i >= pages.size()) {
                return null;
            }

            //子页检查
            PageInfo page = pages.get(i);
            if (subIndex >= 0) {
                @SuppressWarnings("unchecked")
                ArrayList<PageInfo> subpages = (ArrayList<PageInfo>) page.subPages;
                if (subpages == null || subIndex < 0 || subIndex >= subpages.size()) {
                    return null;
                } else {
                    page = subpages.get(subIndex);
                }
            }

            return page.name;
        }

        /**
         * 如果为在线备课课件的子页，但子页索引越界，则切换父页；
         * 非在线备课课件，直接切换父页；
         * 否则切换子页
         */
        private void advance() {
            // Visits the parent page first, then each subpage. For a page with 3 subpages,
            // subPageIndex goes -1, 0, 1, 2; the next call moves to pageIndex+1 with subPageIndex
            // -1. A page with no subpages moves on directly.
            PageInfo page = pages.get(pageIndex);
            boolean advancePage = true;
            if (page != null
                && page.subPages != null
                && page.subPages.size() > 0
                && subPageIndex < page.subPages.size() - 1) {
                advancePage = false;
                subPageIndex ++;
            }
            if (advancePage){
                pageIndex ++;
                subPageIndex = -1;
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            String path = null;
            boolean succ;
            // The loop ends once the cursor passes the last page; this happens after the final
            // advance or after a seek past the end.
            while (pageIndex < pages.size()) {
                int index;
                int subIndex;
                // Takes a consistent snapshot of both cursor values, so a seekTo during the
                // previous download cannot pair one call's page with another call's subpage.
                synchronized (this) {
                    index = pageIndex;
                    subIndex = subPageIndex;
                }
                BaseUtils.log("playbackslide",
                        "cachePageFile >>>" + "cacheIndex=" + index
                                + " subPageIndex=" + subIndex);
                path = getPageUrl(index, subIndex);
                succ = cachePageFile(path, pdf);
                publishProgress(new ProgressInfo(index, subIndex, succ));
                // seekTo 期间已改变位置时不再前进
                synchronized (this) {
                    // Advances only if no seekTo moved the cursor during the download; otherwise
                    // the next pass starts at the seek target instead of skipping past it.
                    if (index == pageIndex && subIndex == subPageIndex) {
                        advance();
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Clearing pageTask lets cachePages start a new walk. cachePages refuses while this
            // field is non-null.
            pageTask = null;
        }

        @Override
        protected void onProgressUpdate(ProgressInfo... values) {
            super.onProgressUpdate(values);

            ProgressInfo prog = values[0];
            if (pageIndexListener != null) {
                pageIndexListener.onPageCached(prog.index, prog.subIndex, prog.success);
            }
        }

        @Override
        protected void onCancelled(Void result) {
            pageTask = null;
        }

        /**
         * 下载缓存页面
         * @param pageIndex 页面索引
         * @param subPageIndex 在线备课课件的子页索引
         */
        public void seekTo(int pageIndex, int subPageIndex) {
            // Uses the same monitor as the synchronized blocks in doInBackground, so the cursor
            // change lands between two downloads.
            synchronized (this) {
                this.pageIndex = pageIndex;
                this.subPageIndex = subPageIndex;
            }
            BaseUtils.log("playbackslide", "seekToHoldOn >>>>> cacheIndex=" + pageIndex + " subPageIndex=" + subPageIndex);
        }
    }

    /**
     * Carries one result from the background thread to onProgressUpdate.
     */
    private class ProgressInfo {
        int index;
        int subIndex;
        boolean success;

        public ProgressInfo(int index, int subIndex, boolean success) {
            this.index = index;
            this.subIndex = subIndex;
            this.success = success;
        }

        /**
         * Used by the section task; subIndex keeps its default of 0.
         */
        public ProgressInfo(int index, boolean success) {
            this.index = index;
            this.success = success;
        }
    }

    /**
     * Resource id of the invalid_course string, reassigned by each constructor and used for both
     * error messages.
     */
    public static int invalidCourseId;

    private Context context = null;
    private Handler handler = null;
    /** 课件路径 */
    private String coursePath = null;
    /** 缓存根目录 */
    private String cacheDir = null;
    /** 单课件缓存目录 */
    private String courseCacheDir = null;
    /** 课件索引文件 */
    private String courseIndexFile = null;
    /** 页面索引文件 */
    private String pageIndexFile = null;
    /** 错误监听者 */
    private CacheErrorListener errorListener = null;
    /** 分段缓存监听者 */
    private SectionCacheListener sectionListener = null;

    /** 已缓存页面 */
    private volatile Map<String, String> cachedPaths = null;
    /** 课件分段 */
    private ArrayList<SyncRecord> sections = null;
    /** 课件缓存分段回调任务 */
    private SectionCacheTask sectionTask = null;
    /** 课件索引监听者 */
    private CourseIndexListener courseIndexListener;
    /** 课件页面下载回调 */
    private PageIndexListener pageIndexListener = null;
    /** 课件的页面;每页存储每页相关数据*/
    private List<PageInfo> pages = null;
    /** 页面缓存任务 */
    private PageCacheTask pageTask = null;

    /** 附加在请求地址后的查询参数 */
    private String query;

    public CourseCache(Context context, Handler handler, CacheErrorListener listener, String cacheDir, String query) {
        invalidCourseId = ResourceHelper.getStringId(context, "invalid_course");
        this.context = context;
        this.handler = handler;
        this.errorListener = listener;
        this.cacheDir = cacheDir;
        this.query = query;
        // An empty cacheDir or the literal "online_cache" falls back to <external
        // storage>/<package name>/online/.
        if (TextUtils.isEmpty(cacheDir) || "online_cache".equals(this.cacheDir)) {
            this.cacheDir = new StringBuilder(Environment.getExternalStorageDirectory()
                    .toString())
                    .append(File.separator)
                    .append(context.getPackageName())
                    .append("/online/").toString();
        }

        // Guarantees the trailing separator, because courseCacheDir is built by plain
        // concatenation onto cacheDir.
        if (!this.cacheDir.endsWith(File.separator)) {
            this.cacheDir += File.separator;
        }
    }

    /**
     * 下载页面并缓存，已缓存则直接记录缓存路径*/
    private synchronized boolean cachePageFile(String path, boolean pdf) {
        // Synchronized because the page and section tasks can both call this at once. It
        // serializes their downloads and their writes to the map. An empty path counts as
        // success and records nothing.
        boolean succ = true;
        if (TextUtils.isEmpty(path)) {
            return succ;
        }
        // For PDF courses the URL is coursePath + "/Pdf/" + encoded name; otherwise joinUrl
        // combines them. Any query is appended afterward, and the cache file name is derived from
        // this full URL, so a different query maps to a different file.
        String url;
        //PDF课件
        if(pdf){
            url = coursePath + "/Pdf/" + BaseUtils.encodeFileName(path);
        }else{
            url = BaseUtils.joinUrl(coursePath, BaseUtils.encodeFileName(path));
        }
        if (!TextUtils.isEmpty(query)) {
            url = url.concat("?").concat(query);
        }
        String cacheItem = BaseUtils.getCacheFileName(url);
        File tempFile = null;
        File cacheFile = new File(courseCacheDir, cacheItem);
        // Created lazily inside this synchronized method, so only one map is ever created.
        if (cachedPaths == null) {
            cachedPaths = Collections.synchronizedMap(new HashMap<>());
        }
        // An existing cache file is reused without downloading and is only recorded in the map.
        if (!cacheFile.exists()) {
            // Downloads into a .tmp file so a partial download never sits under the cache name. A
            // leftover temp file is deleted first.
            tempFile = new File(cacheFile.getPath() + ".tmp");
            if (tempFile.exists()) {
                tempFile.delete();
            }
            succ = BaseUtils.downloadFile(url, tempFile);
            if (succ) {
                /*成功后说明已经下载完，下面就是把下载好的临时文件重命名用缓存名*/
                tempFile.renameTo(cacheFile);
                if (cacheFile.exists()) {
                    /*方便索引请求的时候统一存储*/
                    cachedPaths.put(path, cacheFile.getPath());
                } else {
                    // The map is keyed by the raw path. The "CacheError" value lets getCachedPath
                    // tell a failed file apart from one never tried, which gives null.
                    cachedPaths.put(path, "CacheError");
                    succ = false;
                }
            } else {
                cachedPaths.put(path, "CacheError");
            }
        } else {
            cachedPaths.put(path, cacheFile.getPath());
        }

        return succ;
    }

    /** 获取缓存路径 */
    public String getCachedPath(String path) {
        // Returns null for every path until the first cachePageFile call creates the map.
        return cachedPaths != null ? cachedPaths.get(path) : null;
    }

    /**
     * 获取课件索引
     *
     * @param coursePath      课件路径
     * @param courseIndexListener 回调接口
     */
    public void loadCourseIndex(String coursePath, CourseIndexListener courseIndexListener) {

        // Invalid arguments return silently, and the listener is never called.
        if (TextUtils.isEmpty(coursePath) || courseIndexListener == null) {
            return;
        }

        this.coursePath = coursePath;
        // Strips one trailing separator so later joins do not double it.
        if (coursePath.endsWith(File.separator)) {
            this.coursePath = this.coursePath.substring(0, this.coursePath.length() - 1);
        }
        this.courseIndexListener = courseIndexListener;


        // Set only on the first load call, from the argument as passed; later calls with another
        // course path keep the first directory.
        if (courseCacheDir == null) {
            courseCacheDir = cacheDir + BaseUtils.getCacheFileName(coursePath);
        }

        String courseIndexPath = this.coursePath + File.separator + BaseUtils.encodeFileName("course_index.xml");
        if (!TextUtils.isEmpty(query)) {
            courseIndexPath = courseIndexPath.concat("?").concat(query);
        }
        courseIndexFile = courseCacheDir
                + File.separator
                + BaseUtils.getCacheFileName(courseIndexPath);
        BaseUtils.createDir(courseCacheDir);
        // Even when the file is already cached, the listener is posted to the handler, so it is
        // always called asynchronously on the handler's thread.
        if (new File(courseIndexFile).exists()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    CourseCache.this.courseIndexListener.onIndexReady(courseCacheDir, courseIndexFile);
                }
            });
        } else {
            final File tempFile = new File(courseIndexFile + ".tmp");
            if (tempFile.exists()) {
                tempFile.delete();
            }
            final String url = courseIndexPath;
            // Downloads on a plain thread and posts the outcome back through the handler.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    boolean succ = BaseUtils.downloadFile(url, tempFile);
                    if (succ) {
                        File cacheFile = new File(courseIndexFile);
                        tempFile.renameTo(cacheFile);
                        if (cacheFile.exists()) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    CourseCache.this.courseIndexListener.onIndexReady(courseCacheDir, courseIndexFile);
                                }
                            });
                            return;
                        }
                    }

                    // Reached when the download fails or when the renamed file does not exist.
                    if (errorListener != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                errorListener.onError(0, context.getString(invalidCourseId));
                            }
                        });
                    }
                }
            }).start();
        }
    }

    /**
     * 获取页面索引
     * @param coursePath          课件路径
     * @param pageIndexListener   页面下载回调
     */
    public void loadPageIndex(String coursePath, PageIndexListener pageIndexListener) {
        // Mirrors loadCourseIndex, but failures go to pageIndexListener.onError rather than
        // errorListener. The posted runnables read the field when they run, so a later call
        // replaces the listener that receives them.
        if (TextUtils.isEmpty(coursePath) || pageIndexListener == null) {
            return;
        }
        this.coursePath = coursePath;
        if (coursePath.endsWith(File.separator)) {
            this.coursePath = this.coursePath.substring(0, this.coursePath.length() - 1);
        }
        this.pageIndexListener = pageIndexListener;

        if (courseCacheDir == null) {
            courseCacheDir = cacheDir + BaseUtils.getCacheFileName(coursePath);
        }
        String pageIndexPath = this.coursePath + File.separator + BaseUtils.encodeFileName("page_index.xml");
        if (!TextUtils.isEmpty(query)) {
            pageIndexPath = pageIndexPath.concat("?").concat(query);
        }
        pageIndexFile = courseCacheDir + File.separator
                + BaseUtils.getCacheFileName(pageIndexPath);
        BaseUtils.createDir(courseCacheDir);
        if (new File(pageIndexFile).exists()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (CourseCache.this.pageIndexListener != null) {
                        CourseCache.this.pageIndexListener.onIndexReady(courseCacheDir, pageIndexFile);
                    }
                }
            });
        } else {
            final File tempFile = new File(pageIndexFile + ".tmp");
            if (tempFile.exists()) {
                tempFile.delete();
            }
            final String url = pageIndexPath;
            new Thread(new Runnable() {

                @Override
                public void run() {
                    boolean succ = BaseUtils.downloadFile(url, tempFile);
                    if (succ) {
                        File cacheFile = new File(pageIndexFile);
                        tempFile.renameTo(cacheFile);
                        if (cacheFile.exists()) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (CourseCache.this.pageIndexListener != null) {
                                        CourseCache.this.pageIndexListener.onIndexReady(courseCacheDir, pageIndexFile);
                                    }
                                }
                            });
                            return;
                        }
                    }

                    if (CourseCache.this.pageIndexListener != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                CourseCache.this.pageIndexListener.onError(0, context.getString(invalidCourseId));
                            }
                        });
                    }
                }
            }).start();
        }
    }

    /**
     * 从指定分段开始缓存
     * @param index 分段索引
     */
    public void cacheSectionsFrom(int index) {
        // Redirects a running task with seekTo; otherwise it starts a new task at index. The new
        // task uses the sections and listener stored by an earlier cacheSections call.
        if (sectionTask != null && !sectionTask.isCancelled()) {
            sectionTask.seekTo(index);
        } else {
            sectionTask = new SectionCacheTask(index);
            sectionTask.execute();
        }
    }

    /**
     * 从指定页面开始缓存
     * @param index 页面索引
     * @param subIndex 在线备课的课件子页索引
     * @param pdf 是否PDF课件
     */
    public void cachePagesFrom(int index, int subIndex,boolean pdf) {
        // When a running task is reused, the pdf argument is ignored and the task keeps its
        // original flag. The pages list must already be set by cachePages.
        if (pageTask != null && !pageTask.isCancelled()) {
            pageTask.seekTo(index, subIndex);
        } else {
            pageTask = new PageCacheTask(index, subIndex,pdf);
            pageTask.execute();
        }
    }

    /**
     * 缓存笔记课件分段
     * @param sections 笔记课件分段
     * @param listener listener 回调
     * @return 分段非空且无正在进行的分段任务时开始缓存并返回true
     * 调用前需先加载索引以确定缓存目录
     */
    public boolean cacheSections(ArrayList<SyncRecord> sections, SectionCacheListener listener) {
        // Also refuses while a finished or cancelled task has not yet cleared sectionTask.
        if (sectionTask != null || sections == null
                || sections.size() <= 0) {
            return false;
        }
        this.sections = sections;
        sectionListener = listener;

        sectionTask = new SectionCacheTask();
        sectionTask.execute();
        return true;
    }

    /** 缓存全部页面 */
    public boolean cachePages(List<PageInfo> pages,boolean pdf) {
        // Returns false without changing pages if a walk is already active or the list is empty.
        if (pageTask != null || pages == null
                || pages.size() <= 0) {
            return false;
        }
        this.pages = pages;
        pageTask = new PageCacheTask(pdf);
        pageTask.execute();
        return true;
    }

    /** 分段缓存任务 */
    private class SectionCacheTask extends AsyncTask<Void, ProgressInfo, Void> {
         /**
          * Cursor written by seekTo and read by doInBackground.
          */
         int sectionIndex = 0;

        public SectionCacheTask(int index) {
            sectionIndex = index;
        }

        public SectionCacheTask() {
            this(0);
        }

        @Override
        protected Void doInBackground(Void... params) {
            while (sectionIndex < sections.size()) {
                BaseUtils.log("Online", "cache section " + sectionIndex);
                int index = sectionIndex;
                // Each section's message is the file path, always fetched as PDF, so the URL is
                // coursePath/Pdf/<encoded name>.
                boolean succ = cachePageFile(sections.get(index).message, true);
                publishProgress(new ProgressInfo(index, succ));
                // As in the page task, this steps forward only when no seekTo changed the cursor
                // during the download.
                synchronized (this) {
                    if (index == sectionIndex) {
                        sectionIndex++;
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (sectionListener != null) {
                sectionListener.onCacheStart();
            }
        }

        @Override
        protected void onProgressUpdate(ProgressInfo... values) {
            super.onProgressUpdate(values);
            ProgressInfo prog = values[0];
            if (sectionListener != null) {
                sectionListener.onSectionCached(prog.index, prog.success);
            }
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (sectionListener != null) {
                sectionListener.onCacheComplete();
            }
            // Clearing sectionTask lets cacheSections accept a new list.
            sectionTask = null;
        }

        @Override
        protected void onCancelled(Void result) {
            if (sectionListener != null) {
                sectionListener.onCacheCancelled();
            }
            sectionTask = null;
        }

        /**
         * 设置当前缓存分段索引
         * @param sectionIndex 分段索引
         */
        public synchronized void seekTo(int sectionIndex) {
            // As a synchronized method it shares the task's monitor with the block in
            // doInBackground.
            this.sectionIndex = sectionIndex;
        }
    }




}
