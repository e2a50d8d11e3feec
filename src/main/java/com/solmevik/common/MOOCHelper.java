/*
 * Connects the host app to a separate learning module. syncUserInfo installs two static callbacks
 * into UploadHelper and copies the host user into CurrentUser; after that, the module calls back
 * here to open resources, show split pages or open a course. Opening a course loads its
 * split-course data, then openCourseByType picks a route from the type modulo 10000: open the
 * detail screen, open a URL, or run DownloadCourseTask. That task unzips the course, moves its
 * page folder into the user's folder and turns it into a slide. The one static progressDialog is
 * shared by showProgress, dismissProgress and the download task.
 */
package com.solmevik.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.Request;
import com.torvibex.app.wawaschool.BaseActivity;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.api.UrlHelper;
import com.torvibex.app.wawaschool.common.ActivityHelper;
import com.torvibex.app.wawaschool.common.ActivityNavigator;
import com.torvibex.app.wawaschool.common.CommonUtils;
import com.torvibex.app.wawaschool.common.HomeworkNavigator;
import com.torvibex.app.wawaschool.db.dto.LocalCourseDTO;
import com.torvibex.app.wawaschool.imagebrowser.GalleryActivity;
import com.torvibex.app.wawaschool.upload.UploadManager;
import com.torvibex.app.wawaschool.pojo.NewResourceInfo;
import com.torvibex.app.wawaschool.pojo.NewResourceInfoTag;
import com.torvibex.app.wawaschool.pojo.PPTAndPDFCourseInfo;
import com.torvibex.app.wawaschool.pojo.PPTAndPDFCourseInfoCode;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.torvibex.app.wawaschool.pojo.weike.CourseData;
import com.torvibex.app.wawaschool.pojo.weike.SplitCourseInfo;
import com.torvibex.app.wawaschool.slide.CreateSlideHelper;
import com.lecloud.xutils.cache.MD5FileNameGenerator;
import com.libs.gallery.ImageInfo;
import com.galtalin.intleducation.base.utils.StringUtils;
import com.galtalin.intleducation.area.CurrentUser;
import com.galtalin.intleducation.upload.UploadHelper;
import com.galtalin.intleducation.module.learn.vo.SectionResListVo;
import com.galtalin.intleducation.module.user.vo.UserInfoVo;
import com.galtalin.lqbaselib.net.FileApi;
import com.galtalin.lqbaselib.net.ThisStringRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 为新模块提供打开课程、资源以及选择资源的回调
 */
public class MOOCHelper extends BaseActivity {
    /**
     * Each showProgress call overwrites this reference, so dismissProgress only reaches the most
     * recently shown dialog; an earlier dialog that is still showing can no longer be dismissed
     * through it.
     */
    protected static ProgressDialog progressDialog;


    /**
     * 显示加载提示框
     *
     * @param activity
     * @param message
     */
    protected static void showProgress(Activity activity, String message) {
        // A new dialog is built for the given activity on every call, even if one is already
        // showing.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(message);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    /**
     * 隐藏加载提示框
     */
    protected static void dismissProgress() {
        // The null check covers a call made before any showProgress.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Callbacks the module uses to open content; they take effect only once syncUserInfo has
     * assigned this object to UploadHelper.listener.
     */
    private static UploadHelper.ResourceActionListener courseOpener = new UploadHelper.ResourceActionListener() {
        @Override
        public void onUploadRequested(Activity activity, String resId, int resType, String title,String mAuthorId) {
            // An upload request goes straight to fetching the split-course page list, which ends
            // in the gallery.
            requestResourceInfo(activity, resId, resType, title,mAuthorId);
        }

        @Override
        public void onFilePicked(Activity activity, String resId, int resType, String title) {
            try {
                if (StringUtils.isValid(resId) && activity != null) {
                    // A bare id gets its type appended when the type is 10000 or more, e.g. "123"
                    // with 10019 becomes "123-10019"; ids that already contain a dash, or types
                    // below 10000, pass through unchanged. Any exception while opening is caught
                    // and ignored, so nothing is shown to the user.
                    if (!resId.contains("-") && resType >= 10000) {
                        resId = resId + "-" + resType;
                    }
                    HomeworkNavigator.openResource(activity, resId, false, false);
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onCourseSelected(Activity activity, String resId, int resType, String title,
                      boolean isModify, boolean isWork) {
            try {
                if (StringUtils.isValid(resId) && activity != null) {
                    // Same id normalisation as onFilePicked; the only difference is that isModify
                    // and isWork are forwarded instead of false, false.
                    if (!resId.contains("-") && resType >= 10000) {
                        resId = resId + "-" + resType;
                    }
                    HomeworkNavigator.openResource(activity, resId, isModify, isWork);
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onLoginRequired(Activity activity, String url) {
            // The url is treated as a universalId, optionally followed by "-courseType", and
            // opened through the split-course lookup.
            MOOCHelper.openCourse(activity, url);
        }
    };

    /**
     * Supplies module section data by delegating each call to the UploadManager singleton.
     */
    private static UploadHelper.SectionSelectCallback resourceProvider = new UploadHelper.SectionSelectCallback() {
        @Override
        public void onActivityReady(@NonNull Activity activity) {
            UploadManager.getInstance().openIntroduction(activity);
        }

        @Override
        public void onSectionsLoaded(@NonNull ArrayList<SectionResListVo> resList) {
            UploadManager.getInstance().addResources(resList);
        }
        @Override
        public  int getSectionType(){
            // Returns the number of resources UploadManager holds, so the module receives this
            // count as the section type.
            return UploadManager.getInstance().getResourceCount();
        }
    };


    /**
     * 打开课程
     *
     * @param activity
     * @param url      课程的universalId或universalId-courseType
     */
    private static void openCourse(Activity activity, String url) {
        String universalId = url;
        // Only the part before the first dash is kept, e.g. "456-10019" gives "456"; the type is
        // read later from the loaded CourseData instead.
        if (url.contains("-")) {
            String parts[] = url.split("-");
            universalId = parts[0];
        }

        ActivityHelper activityHelper = new ActivityHelper(activity);
        activityHelper.loadSplitCourse(universalId, true);
        activityHelper.setSplitCourseCallback(new ActivityHelper.SplitCourseCallback() {
            @Override
            public void onSplitCourseLoaded(SplitCourseInfo splitCourseInfo) {
                if (splitCourseInfo != null) {
                    CourseData courseData = splitCourseInfo.getCourseData();
                    // The screen type is written into the caller's intent under "orientation"
                    // before the course is opened, and even when courseData turns out to be null.
                    activity.getIntent().putExtra("orientation", splitCourseInfo.getScreenType());
                    if (courseData != null) {
                        openCourseByType(activity, courseData, false);
                    }
                }
            }
        });
    }

    /**
     * Downloads a course zip in the background, unzips it, moves the folder holding its pages into
     * the user's folder, and returns a LocalCourseDTO for it, or null.
     */
    private static class DownloadCourseTask extends AsyncTask<Void, Void, LocalCourseDTO> {
        Activity activity;
        String url;
        String fileName;
        int resourceType;
        String cacheDir;
        ProgressDialog dialog;

        public DownloadCourseTask(Activity activity, String url, String fileName,
                                  int resourceType, String cacheDir) {
            this.activity = activity;
            this.url = url;
            this.fileName = fileName;
            // Strips the extension, e.g. "Lesson.zip" becomes "Lesson"; names with no dot, or
            // whose only dot is the first character, stay as given.
            if (!TextUtils.isEmpty(fileName)) {
                int index = fileName.lastIndexOf(".");
                if (index > 0) {
                    this.fileName = fileName.substring(0, index);
                }
            }
            this.resourceType = resourceType;
            this.cacheDir = cacheDir;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress(activity, activity.getResources().getString(R.string.downloading_hint));
            // The shared dialog is captured right after showing, so onPostExecute checks and
            // dismisses this task's own dialog.
            dialog = progressDialog;
        }

        @Override
        protected LocalCourseDTO doInBackground(Void... voids) {
            CommonUtils.createLocalDiskPath(cacheDir);
            // The cache file is named by the MD5 of the URL, so a URL already downloaded is reused
            // and only a missing file triggers FileApi.getFile.
            String fileName = new MD5FileNameGenerator().generate(url);
            File localFile = new File(cacheDir, fileName);
            String cachePath = localFile.getAbsolutePath();
            if (!localFile.exists()) {
                FileApi.getFile(url, cachePath);
            }
            // The file is checked again after the download; if nothing was written, the task
            // returns null.
            localFile = new File(cachePath);
            if (localFile.exists() && localFile.canRead()) {
                String saveDir = CommonUtils.tempDir;
                CommonUtils.createLocalDiskPath(saveDir);
                // Each run extracts into a fresh folder named by the current time in milliseconds
                // under tempDir, e.g. tempDir/12345/.
                fileName = String.valueOf(System.currentTimeMillis());
                localFile = new File(saveDir, fileName);
                String saveDirectory = localFile.getAbsolutePath() + File.separator;
                if (!localFile.exists()) {
                    com.galtalin.tools.ZipUtils.unzip(cachePath, saveDirectory);
                }
                // A folder holding page_index.xml is preferred; a folder holding head.jpg is the
                // fallback.
                String pageIndexDirectory = findPageIndexDir(saveDirectory);
                if (pageIndexDirectory == null) {
                    pageIndexDirectory = findHeadImageDir(saveDirectory);
                }
                if (!TextUtils.isEmpty(pageIndexDirectory)) {
                    localFile = new File(pageIndexDirectory);
                    // The plain stripped name is used as the target inside the user's folder,
                    // unless a readable file or folder with that name already exists, in which
                    // case the name from generateUniqueFileName is used.
                    String path = CommonUtils.createFolderPath(CurrentUser.getUserId(), 1, false);
                    fileName = CommonUtils.generateUniqueFileName(this.fileName, path, null);
                    File dstFile = new File(path, this.fileName);
                    if (dstFile.exists() && dstFile.canRead()) {
                        dstFile = new File(path, fileName);
                    }
                    // The found page folder is moved out before the whole extraction folder is
                    // deleted; the returned DTO points at the moved folder.
                    localFile.renameTo(dstFile);
                    CommonUtils.deleteDirectory(saveDirectory);//删除临时文件
                    return new LocalCourseDTO(dstFile.getAbsolutePath(), path, "", "", 0, 0, 0, 0, 1);
                }
            }
            // Null is returned when the download is missing or unreadable, or when neither marker
            // file is found.
            return null;
        }

        @Override
        protected void onPostExecute(LocalCourseDTO file) {
            super.onPostExecute(file);
            // A slide is created only while this task's dialog is still showing; if it was
            // dismissed elsewhere, the result is dropped. A null result is handled inside
            // createSlideFromCourse.
            if (dialog != null && dialog.isShowing()) {
                createSlideFromCourse(activity, file, resourceType);
                dialog.dismiss();
            }
        }
    }

    /**
     * Maps course fields onto the task: resourceurl is the URL, nickname the file name, screentype
     * the resource type, and tempDownloadDir the cache folder.
     */
    private static void downloadCourse(Activity activity, CourseData courseData) {
        DownloadCourseTask task = new DownloadCourseTask(activity,
                courseData.resourceurl, courseData.nickname, courseData.screentype, CommonUtils.tempDownloadDir);
        task.execute();
    }

    /**
     * Depth-first search that returns the first folder, in listFiles order, containing
     * page_index.xml. It returns null for an empty path or for a path that is not an existing
     * directory, so plain files end a branch at once.
     */
    private static String findPageIndexDir(String directory) {
        String pageIndexDir = null;
        if (TextUtils.isEmpty(directory)) {
            return pageIndexDir;
        }
        File directoryFile = new File(directory);
        if (!directoryFile.exists() || !directoryFile.isDirectory()) {
            return pageIndexDir;
        }
        File indexFile = new File(directory, "page_index.xml");
        if (indexFile.exists()) {
            pageIndexDir = directory;
            return pageIndexDir;
        }
        File[] subFiles = directoryFile.listFiles();
        for (int i = 0; i < subFiles.length; i++) {
            pageIndexDir = findPageIndexDir(subFiles[i].getPath());
            // Stops at the first match, so later siblings are never searched.
            if (pageIndexDir != null) {
                break;
            }
        }
        return pageIndexDir;
    }

    /**
     * Same depth-first search as findPageIndexDir, but looks for head.jpg.
     */
    private static String findHeadImageDir(String directory) {
        String headDir = null;
        if (TextUtils.isEmpty(directory)) {
            return headDir;
        }
        File directoryFile = new File(directory);
        if (!directoryFile.exists() || !directoryFile.isDirectory()) {
            return headDir;
        }
        File indexFile = new File(directory, "head.jpg");
        if (indexFile.exists()) {
            headDir = directory;
            return headDir;
        }
        File[] subFiles = directoryFile.listFiles();
        for (int i = 0; i < subFiles.length; i++) {
            headDir = findHeadImageDir(subFiles[i].getPath());
            if (headDir != null) {
                break;
            }
        }
        return headDir;
    }

    /**
     * Must run before the module triggers any callback, because it is what installs them. Each
     * call replaces the module's current user with a new UserInfoVo.
     */
    public static void syncUserInfo(UserInfo userInfo) {
        UploadHelper.listener = courseOpener;
        UploadHelper.sectionCallback = resourceProvider;
        //新模块统一使用userInfoVo
        UserInfoVo userInfoVo = new UserInfoVo();
        userInfoVo.setUserId(userInfo.getMemberId());
        userInfoVo.setAccount(userInfo.getNickName());
        // The nickname is used only when the real name is null; an empty real name is kept as is.
        userInfoVo.setUserName(userInfo.getRealName() == null ? userInfo.getNickName() : userInfo.getRealName());
        userInfoVo.setThumbnail(userInfo.getHeaderPic());
        userInfoVo.setRoles(userInfo.getRoles());
        CurrentUser.setUserInfo(userInfoVo);
    }

    /**
     * 将本地课程转成课件打开
     *
     * @param activity
     * @param courseItem
     * @param resourceType
     */
    private static void createSlideFromCourse(
            Activity activity, LocalCourseDTO courseItem, int resourceType) {
        // A failed download reaches here as null and opens nothing.
        if (courseItem == null) {
            return;
        }
        CreateSlideHelper.SlideParams builder = new CreateSlideHelper.SlideParams();
        builder.activity = activity;
        builder.filePath = courseItem.getmPath();
        builder.slideType = 5;
        builder.title = CommonUtils.getFileName(courseItem.getmPath());
        builder.description = courseItem.getmDescription();
        // CreateSlideHelper.init runs before createSlide is called with the filled parameters.
        CreateSlideHelper.init();
        // Resource type 1 maps to courseware type 1; every other value maps to 0.
        builder.courseWareType = resourceType == 1 ? 1 : 0;
        builder.sourceType = 11;
        CreateSlideHelper.createSlide(builder, 2);
    }

    /**
     * Builds one gallery entry per split page, each with the same title and with the raw resource
     * type, then opens the gallery at index 0. Nothing opens for a null tag or an empty list.
     */
    private static void openGallery(Activity activity, NewResourceInfoTag newResourceInfoTag, String videoTitle, int mIsShowNewCourseWareView) {
        if (newResourceInfoTag != null) {
            List<NewResourceInfo> splitInfoList = newResourceInfoTag.getSplitInfoList();
            ArrayList<ImageInfo> imageInfos = new ArrayList<>();
            if (splitInfoList != null && splitInfoList.size() > 0) {
                ImageInfo info;
                if (splitInfoList != null && splitInfoList.size() > 0) {
                    for (int j = 0; j < splitInfoList.size(); j++) {
                        NewResourceInfo resourceInfo = splitInfoList.get(j);
                        info = new ImageInfo();
                        info.setTitle(videoTitle);
                        info.setResourceUrl(UrlHelper.toFullUrl(resourceInfo.getResourceUrl()));
                        info.setResourceId(resourceInfo.getResourceId());
                        info.setResourceType(mIsShowNewCourseWareView);
                        info.setAuthorId(resourceInfo.getAuthorId());
                        imageInfos.add(info);
                    }
                }
            }
            if (imageInfos.size() > 0) {
                GalleryActivity.start(activity, imageInfos, true, 0, false, true, false);
            }
        }
    }

    /**
     * Fetches the split pages of a resource with a GET whose query is j set to JSON, e.g. resId
     * "88" and resType 10019 give ?j={"resId":"88-10019"}. The type is appended even when the id
     * already contains a dash.
     */
    private static void requestResourceInfo(final Activity activity, final String resId, final
    int resType,
                                            final String title,final String authorId) {
        JSONObject json = new JSONObject();
        try {
            json.put("resId", resId + "-" + resType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = "?j=" + json.toString();
        String url = ApiUrls.SPLIT_COURSE_INFO_URL + "" + data;


        ThisStringRequest request = new ThisStringRequest(Request.Method.GET, url, new
                Listener<String>() {
                    @Override
                    public void onSuccess(String response) {
                        if (activity == null) return;
                        if (TextUtils.isEmpty(response)) {
                            return;
                        }
                        // Only the split list of the first course entry is used; an empty
                        // response, empty data or empty split list ends the request silently.
                        PPTAndPDFCourseInfoCode courseInfoCode = JSON.parseObject(response, PPTAndPDFCourseInfoCode.class);
                        if (courseInfoCode != null) {
                            int i = 0;
                            List<NewResourceInfo> resourceInfos = new ArrayList<>();
                            List<PPTAndPDFCourseInfo> pptAndPDFCourseInfos = courseInfoCode
                                    .getData();
                            if (pptAndPDFCourseInfos == null || pptAndPDFCourseInfos.size() == 0)
                                return;

                            List<SplitCourseInfo> splitCourseInfos = pptAndPDFCourseInfos.get
                                    (0).getSplitList();
                            if (splitCourseInfos == null || splitCourseInfos.size() == 0) return;
                            int type = resType;
                            // Types above 10000 are reduced, e.g. 10019 becomes 19; exactly 10000
                            // stays 10000 because the test is strictly greater.
                            if (type > 10000) {
                                type = type % 10000;
                            }
                            if (splitCourseInfos.size() > 0) {
                                for (i = 0; i < splitCourseInfos.size(); i++) {
                                    SplitCourseInfo courseInfo = splitCourseInfos.get(i);
                                    NewResourceInfo resourceInfo = new NewResourceInfo();
                                    // Every page shares the first entry's origin name as its
                                    // title, along with the same resId and authorId; only the play
                                    // URL differs, made absolute by UrlHelper.
                                    resourceInfo.setTitle(pptAndPDFCourseInfos.get(0).getOriginname());
                                    resourceInfo.setResourceUrl(UrlHelper.toFullUrl(courseInfo.getPlayUrl()));
                                    resourceInfo.setResourceId(resId);
                                    resourceInfo.setResourceType(type);
                                    resourceInfo.setAuthorId(authorId);
                                    resourceInfos.add(resourceInfo);
                                }
                            }
                            NewResourceInfoTag newResourceInfoTag = new NewResourceInfoTag();
                            if (resourceInfos.size() > 0) {
                                newResourceInfoTag.setTitle(title);
                                newResourceInfoTag.setResourceUrl(resourceInfos.get(0).getResourceUrl());
                                newResourceInfoTag.setDescription("");
                                newResourceInfoTag.setSplitInfoList(resourceInfos);
                                // The gallery receives the unreduced resType, while each
                                // NewResourceInfo stores the reduced type.
                                openGallery(activity,newResourceInfoTag,title,resType);
                            }
                        }

                    }

                    @Override
                    public void onError(NetroidError error) {
                        // Request errors end here with nothing shown.
                        if (activity == null) return;
                    }

                });

        request.addHeader("Accept-Encoding", "*");
        request.start(activity);
    }



    private static void openCourseByType(
            Activity activity, CourseData courseData, boolean isReturnRefresh) {
        if (courseData != null) {
            // The type is taken modulo 10000, e.g. 10019 gives 19. Types 19, 16 and 5 open the
            // detail screen, 23 and 18 download the course, 17 opens its URL, and any other type
            // does nothing.
            int type = courseData.type % 10000;
            if (type == 19
                    || type == 16
                    || type == 5) {
                ActivityNavigator.openCourseDetail(activity, courseData.getCourseInfo(), null);
                // The caller is finished only when isReturnRefresh is set; openCourse passes
                // false.
                if (isReturnRefresh) {
                    activity.finish();
                }
            } else if (type == 23
                    || type == 18) {
                downloadCourse(activity, courseData);
            } else if (type == 17) {
                String resourceUrl = courseData.resourceurl;
                // An empty resource URL opens nothing.
                if (!TextUtils.isEmpty(resourceUrl)) {
                    ActivityNavigator.openCourseUrl(activity, resourceUrl, courseData.getCourseInfo(),
                            courseData.screentype, true);
                }
            }
        }
    }
}
