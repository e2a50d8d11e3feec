/*
 * Turns an online course resource or a set of images into a slide course and opens it in
 * SlideActivityNew. The three public entry points first store resourceInfo, sourceType and
 * sometimes orientation in fields. convertImages then downloads the image paths into a cache
 * folder with ImageDownloadTask. Its callback reads those same fields to choose a route: for
 * sourceType 2 it opens the slide creator with the images inserted, otherwise ImportImageTask
 * builds a local course. The handler's message 202 then saves that course to the local database
 * and opens it. Because the callbacks read shared fields, a new call made before an earlier one
 * finishes changes what the earlier one opens.
 */
package com.torvibex.app.wawaschool.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.course.SlideActivityNew;
import com.torvibex.app.wawaschool.course.ImageDownloadTask;
import com.torvibex.app.wawaschool.db.LocalCourseDao;
import com.torvibex.app.wawaschool.db.dto.LocalCourseDTO;
import com.torvibex.app.wawaschool.fragment.library.TipsHelper;
import com.torvibex.app.wawaschool.fragment.resource.ImportImageTask;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.pojo.CourseImageListResult;
import com.torvibex.app.wawaschool.pojo.NewResourceInfo;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.torvibex.app.wawaschool.pojo.weike.CourseData;
import com.torvibex.app.wawaschool.pojo.weike.LocalCourseInfo;
import com.torvibex.app.wawaschool.slide.CreateSlideHelper;
import com.lecloud.xutils.cache.MD5FileNameGenerator;
import com.libs.gallery.ImageInfo;
import com.libs.yilib.pickimages.MediaInfo;
import com.galtalin.libs.filedownloader.DownloadService;
import com.galtalin.lqbaselib.net.library.RequestHelper;
import com.calnolix.apps.iemaker.base.interactionlayer.data.SlideInputParam;
import com.calnolix.apps.iemaker.base.interactionlayer.data.User;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every launch casts context to Activity, so the context given to the constructors must be an
 * Activity that can receive the results of startActivityForResult.
 */
public class CourseLauncher {
    private Context context;
    private ActivityHelper helper;
    private UserInfo userInfo;
    private String cacheDir;
    private NewResourceInfo resourceInfo;
    /**
     * -1 means no orientation was chosen at creation; the handler then falls back to the
     * resource's screen type.
     */
    private int orientation = -1;
    /**
     * Holds the parameters last built by this instance.
     */
    private CreateSlideHelper.CreateSlideParam slideParam;
    /**
     * Selects the route after download: 2 opens the slide creator with images, and 3 opens a
     * course with a directory and request code 2. Any other value imports and opens the course
     * with request code 0.
     */
    private int sourceType = 0;

    /**
     * User info is read once here, so a login that happens after construction is not seen by this
     * instance.
     */
    public CourseLauncher(Context context, DownloadService downloadService){
        this.context = context;
        if (this.helper == null){
            this.helper = new ActivityHelper((Activity) context);
        }
        if(userInfo==null){
            userInfo = MyApplication.getInstance().getUserInfo();
        }
    }

    public CourseLauncher(Context context){
        this.context = context;
        if (this.helper == null){
            this.helper = new ActivityHelper((Activity) context);
        }
        if(userInfo==null){
            userInfo = MyApplication.getInstance().getUserInfo();
        }
    }

    /**
     * 校验用户是否登录
     *
     * @return true已登录，false未登录
     */
    private boolean checkLogin(){
        // A missing user or an empty member id counts as logged out: a toast is shown and the
        // login screen opens, and the caller stops.
        if (userInfo == null || TextUtils.isEmpty(userInfo.getMemberId())){
            if (context != null){
                ToastUtils.showToastText(context, context.getString(R.string.unlogin_prompt_text));
                ActivityNavigator.openLogin((Activity) context, false);
                return false;
            }
        }
        return true;
    }

    /**
     * 列表图片转换
     *
     * @param cachePath 存放目录
     * @param paths 图片列表
     * @param title 标题
     */
    private void convertImages(String cachePath, List<String> paths, final String title) {
        // A null or empty path list does nothing, and no callback or toast follows.
        if (paths != null && paths.size() != 0) {
            ImageDownloadTask imageDownloadTask = new ImageDownloadTask((Activity) context, paths, cachePath, title);
            imageDownloadTask.setCallback(new ResultCallback() {
                @Override
                public void onResult(Object data) {
                    if (data != null) {
                        // The task result is a list of local image paths in cachePath; an empty
                        // list ends the flow silently.
                        List result = (List) data;
                        if (result != null && result.size() > 0){
                            // The title for import comes from resourceInfo, not from the title
                            // parameter, which only goes to the download task.
                            String courseTitle = "";
                            if (resourceInfo != null){
                                courseTitle = resourceInfo.getTitle();
                            }
                            if (sourceType == 2){
                                openSlideWithImages(result);
                            }else {
                                importImages(result, courseTitle);
                            }
                        }
                    }
                }
            });
            imageDownloadTask.execute();
        }
    }

    /**
     * 转化为 MediaInfo 列表
     *
     * @param paths 列表路径
     * @return 图片媒体列表
     */
    private List<MediaInfo> toMediaInfos(List<String> paths) {
        // Returns null, not an empty list, for null or empty input, so callers must check before
        // using the result.
        List<MediaInfo> mediaInfos = new ArrayList<MediaInfo>();
        if (paths != null && paths.size() > 0) {
            for (int i = 0; i < paths.size(); i++) {
                MediaInfo mediaInfo = new MediaInfo(paths.get(i));
                mediaInfos.add(mediaInfo);
            }
            return mediaInfos;
        } else {
            return null;
        }
    }

    private void openSlideWithImages(List<String> paths) {
        // The built parameters are kept in the slideParam field as well as being turned into the
        // launch intent.
        slideParam = new CreateSlideHelper.CreateSlideParam();
        slideParam.activity = (Activity) context;
        slideParam.fragment = null;
        slideParam.courseType = 5;
        slideParam.editable = false;
        slideParam.openFrom = 2;
        slideParam.orientation = orientation;
        slideParam.needDirectory = false;
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getMemberId())){
            slideParam.memberId = userInfo.getMemberId();
        }
        slideParam.saveBtnParam = new CreateSlideHelper.SlideSaveBtnParam(true, true, true);
        slideParam.action = "insert_images";
        slideParam.autoInsert = true;
        slideParam.maxCount = 10;
        slideParam.slideConfig = CreateSlideHelper.getDefaultSlideConfig();

        ArrayList<MediaInfo> mediaInfos = new ArrayList<MediaInfo>();
        if (paths != null && paths.size() > 0) {
            // The cast holds because toMediaInfos builds an ArrayList, and paths is non-empty
            // here, so the result is not null.
            mediaInfos = (ArrayList<MediaInfo>) toMediaInfos(paths);
            slideParam.mediaInfos = mediaInfos;
            // Media type 2 is the same value that MediaUploadManager treats as images.
            slideParam.mediaType = 2;

            Intent slideIntent = CreateSlideHelper.getCreateSlideIntent(slideParam);
            ((Activity) context).startActivityForResult(slideIntent, 0);
        }
    }


    /**
     * 写入到个人资源表中
     */
    private void importImages(List<String> paths, String courseTitle){
        if (paths == null || paths.size() == 0){
            ToastUtils.showToastRes(context, R.string.loading_courseware_failed);
            return;
        }
        // userInfo must be non-null here; the entry points reach this point only after checkLogin
        // has passed.
        cacheDir = CommonUtils.createFolderPath(userInfo.getMemberId(), 0,
                false);
        // Adds a trailing separator so the import task can join file names directly onto cacheDir.
        if (!cacheDir.endsWith(File.separator)) {
            cacheDir = cacheDir + File.separator;
        }

        // The task reports its result through the handler field below, not through a callback.
        ImportImageTask importTask = new ImportImageTask((Activity) context, userInfo.getMemberId(),
                paths, cacheDir, courseTitle, handler);
        importTask.execute();
    }

    // 图片导入完成后保存并打开课件
    Handler handler = new  Handler(){
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 202:
                    // What 202 carries is the LocalCourseInfo built by the import.
                    LocalCourseInfo localCourseInfo = (LocalCourseInfo) msg.obj;
                    if (localCourseInfo != null){
                        // Example: importFromResource with createOrientation 1 keeps 1, while
                        // loadCourseImages leaves the field at -1 (if nothing set it before), so
                        // the resource's screen type is used instead.
                        localCourseInfo.mOrientation = orientation;
                        if (resourceInfo != null && orientation == -1){
                            localCourseInfo.mOrientation = resourceInfo.getScreenType();
                        }
                        // The save runs before the open so that openLocalCourse's database lookup
                        // by path finds this record and its orientation. The save also trims
                        // trailing separators from mPath on this same object.
                        saveLocalCourse(localCourseInfo);
                        int requestCode = 0;
                        boolean isNeedDirectory = false;
                        // sourceType 3 gets the same directory flag and request code 2 that
                        // startSlideNeedDirectory uses.
                        if (sourceType == 3){
                            isNeedDirectory = true;
                            requestCode = 2;
                        }
                        openLocalCourse(localCourseInfo, 1, requestCode, isNeedDirectory, -1);
                    }
                    break;
                default:
                    break;
            }
        };
    };


    /**
     * Uses the real name as the user name when it is set and the nickname otherwise. With no user
     * info, param.user stays empty.
     */
    private SlideInputParam buildSlideParam(boolean isEditable, boolean isNeedDirectory) {
        SlideInputParam param = new SlideInputParam();
        param.user = new User();
        if(userInfo!=null){
            param.user.memberId = userInfo.getMemberId();
            param.user.userName = !TextUtils.isEmpty(userInfo.getRealName()) ? userInfo.getRealName(): userInfo.getNickName();
        }
        param.autoSave = true;
        param.editable = isEditable;
        param.actions = new int[]{2, 1, 3, 9, 10};
        param.viewModes = new int[]{4, 5, 6};
        return param;
    }



    /**
     * 新建课件（幻灯片）
     */
    protected void startSlide(int orientation) {
        // A blank new course: courseTypeFrom 100 and request code 0.
        Intent intent = new Intent(context, SlideActivityNew.class);
        intent.putExtra("courseTypeFrom", 100);
        intent.putExtra("orientation", orientation);
        SlideInputParam createParam = buildSlideParam(true, true);
        intent.putExtra(SlideInputParam.class.getSimpleName(), createParam);
        ((Activity) context).startActivityForResult(intent, 0);
    }


    /**
     * 新建课件（幻灯片）
     */
    protected void startSlideNeedDirectory(int orientation, boolean isneedDirectory) {
        // Request code 2 is used whether or not a directory is needed; only courseTypeFrom
        // switches between 101 and 100.
        Intent intent = new Intent(context, SlideActivityNew.class);
        intent.putExtra("courseTypeFrom",
                isneedDirectory ? 101 : 100);
        intent.putExtra("orientation", orientation);
        SlideInputParam createParam = buildSlideParam(true, true);
        intent.putExtra(SlideInputParam.class.getSimpleName(), createParam);
        ((Activity) context).startActivityForResult(intent, 2);
    }


    /**
     *
     * @resourceInfo 资源信息
     * */
    public void loadCourseImages(final NewResourceInfo resourceInfo, final int sourceType){
        // Asks the server for the course's image list. Course images lead to convertImages, and no
        // images lead to a blank slide in the course's screen orientation.
        if (resourceInfo == null){
            return;
        }
        this.resourceInfo = resourceInfo;
        this.sourceType = sourceType;
        if (!checkLogin()){
            return;
        }
        // The flow continues only when the network state is 0; any other value returns with no
        // message.
        int isNetWorkOpen = CommonUtils.getNetworkState((Activity) context);
        if(isNetWorkOpen!=0){
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        if (resourceInfo != null){
            String courseId = resourceInfo.getResourceId();
            if (!TextUtils.isEmpty(courseId)){
                // With an empty resource id, the request is sent with no courseId parameter.
                params.put("courseId", courseId);
            }
        }

        RequestHelper.RequestResourceResultListener  requestCourseImageCallBack = new RequestHelper.RequestResourceResultListener(context, CourseImageListResult.class){
            @Override
            public void onSuccess(String json) {
                // A response that arrives after context is cleared is dropped before it is parsed.
                if(CourseLauncher.this.context == null){
                    return;
                }
                super.onSuccess(json);
                CourseImageListResult imageResult= (CourseImageListResult)getResult();
                // Only code 0 gets further. A null result or any other code shows the open_wrong
                // toast, while an empty course list or an empty resourceurl ends silently.
                if(imageResult != null && imageResult.getCode() == 0){
                    List<CourseData> dataList = imageResult.getCourse();
                    if(dataList != null && dataList.size() > 0){
                        CourseData courseData = dataList.get(0);
                        if(courseData!=null && !TextUtils.isEmpty(courseData.resourceurl)){
                            // This local value shadows the field. It is used only for a blank
                            // slide, so for imported images the handler later falls back to the
                            // resource's screen type.
                            int orientation = courseData.screentype;
                            // The cache folder is named by the MD5 of the resource URL, so the
                            // same course always reuses the same folder under onlineDir.
                            String scormDirPath = CommonUtils.onlineDir + new MD5FileNameGenerator().generate(courseData.resourceurl);
                            List<String> paths = (List<String>) imageResult.getData();
                            if (paths != null && paths.size() != 0){
                                // The course's nickname is passed as the download title, while the
                                // import later takes its title from resourceInfo.
                                convertImages(scormDirPath, (List<String>)imageResult.getData(), courseData.nickname);
                            }else {
                                if (sourceType == 3){
                                    startSlideNeedDirectory(orientation, true);
                                }else {
                                    startSlide(orientation);
                                }
                            }
                        }
                    }
                }else {
                    TipsHelper.showToast(CourseLauncher.this.context, R.string.open_wrong);
                }
            }
        };
        // No loading indicator is shown while the request runs.
        requestCourseImageCallBack.setShowLoading(false);
        RequestHelper.sendGetRequest(context, ApiUrls.COURSE_IMAGE_LIST_URL, params, requestCourseImageCallBack);
    }

    /**
     * 导入资源库资源
     * @paths 资源列表
     * @cacheDir 存放目录
     * @resourceInfo 资源信息
     * @createOrientation 新建时的屏幕方向
     * */
    public void  importFromResource(List<String> paths, NewResourceInfo resourceInfo, int createOrientation, int sourceType){
        // Fields are set only after the null and login checks pass. A null path list returns after
        // the fields are updated but before any download.
        if (resourceInfo == null){
            return;
        }
        if (!checkLogin()){
            return;
        }
        cacheDir = CommonUtils.onlineDir + new MD5FileNameGenerator().generate(resourceInfo.getResourceUrl());
        orientation = createOrientation;
        this.resourceInfo = resourceInfo;
        this.sourceType = sourceType;
        if (paths == null){
            return;
        }
        convertImages(cacheDir, paths, resourceInfo.getTitle());
    }

    /**
     * 个人图片
     */
    public void  importFromImage(List<String> paths, ImageInfo imageInfo, int createOrientation, int sourceType){
        if (imageInfo == null){
            return;
        }
        if (!checkLogin()){
            return;
        }
        // Builds a NewResourceInfo holding only the URL and title, so its resource id is unset and
        // the courseKey extra sent by openLocalCourse carries that unset id.
        cacheDir = CommonUtils.onlineDir + new MD5FileNameGenerator().generate(imageInfo.getResourceUrl());
        orientation = createOrientation;
        resourceInfo = new NewResourceInfo();
        resourceInfo.setResourceUrl(imageInfo.getResourceUrl());
        resourceInfo.setTitle(imageInfo.getTitle());
        this.sourceType = sourceType;
        if (paths == null){
            return;
        }

        convertImages(cacheDir, paths, imageInfo.getTitle());
    }


    /**
     * 打开课件
     */
    protected void openLocalCourse(LocalCourseInfo courseInfo, int reqOpenFrom, int requestCode, boolean isNeedDirectory, int screenType) {
        // Opens a stored course read-only (buildSlideParam with editable false) and passes its
        // path, page count and orientation.
        Intent intent = new Intent(context, SlideActivityNew.class);
        intent.putExtra("load_file_path", courseInfo.mPath);
        intent.putExtra("load_file_pages", courseInfo.mPageCount);
        intent.putExtra("course_type", reqOpenFrom);
        // This orientation may be replaced below: a second putExtra with the same key overwrites
        // it with the orientation stored in the database.
        intent.putExtra("orientation", courseInfo.mOrientation);
        int courseType = 100;
        if (isNeedDirectory){
            intent.putExtra("isNeedDirectory", true);
            // With a directory, the intent gets both an isNeedDirectory extra and courseTypeFrom
            // 101; otherwise courseTypeFrom is 100.
            courseType = 101;
        }
        intent.putExtra("courseTypeFrom", courseType);
        // The resource's id is the key the editor evaluates a reading against (its pages' texts).
        intent.putExtra("courseKey", resourceInfo != null ? resourceInfo.getResourceId() : null);

        SlideInputParam slideInputParam = buildSlideParam(false, isNeedDirectory);
        // mOrientation 0 gets 1.4142857. Any other value, including -1, gets 0.7070707, which is
        // about its reciprocal.
        slideInputParam.pageRatio = courseInfo.mOrientation == 0 ? 1.4142857F : 0.7070707F;
        slideInputParam.originVoicePath = courseInfo.mOriginVoicePath;
        intent.putExtra(SlideInputParam.class.getSimpleName(), slideInputParam);

        LocalCourseDao localCourseDao = new LocalCourseDao(context);
        try {
            // The lookup uses the member id and the path that saveLocalCourse already trimmed. If
            // the lookup fails, the error is only logged and the course still opens with the
            // orientation from courseInfo.
            List<LocalCourseDTO> courseDTOS = localCourseDao.getLocalCourseByPath(userInfo.getMemberId(),
                    courseInfo.mPath);
            if (courseDTOS != null && courseDTOS.size() > 0) {
                intent.putExtra("orientation", courseDTOS.get(0).getmOrientation());
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * 保存课件到本地库
     */
    protected void saveLocalCourse(LocalCourseInfo localCourseInfo) {
        // Mutates the passed object: both paths lose any trailing separator before conversion, so
        // saved and looked-up paths match.
        if (localCourseInfo != null){
            localCourseInfo.mParentPath = CommonUtils.removeTrailingSeparator(localCourseInfo.mParentPath);
            localCourseInfo.mPath = CommonUtils.removeTrailingSeparator(localCourseInfo.mPath);
            LocalCourseDTO localCourse = localCourseInfo.toLocalCourseDTO();
            // Each course saved here gets type 0 and belongs to the current member; userInfo must
            // therefore be non-null.
            localCourse.setmType(0);
            localCourse.setmMemberId(userInfo.getMemberId());
            LocalCourseDao localCourseDao = new LocalCourseDao(context);
            if (localCourse != null) {
                // addOrUpdate means that saving the same course again updates the existing row.
                localCourseDao.addOrUpdateLocalCourseDTO(localCourse);
            }
        }
    }
}
