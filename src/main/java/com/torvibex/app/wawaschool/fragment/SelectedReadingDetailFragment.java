/*
 * Drives a selected reading task from display to submission. On start it reads the task arguments,
 * shows the course cover or falls back to the cover inside the downloaded course package, and
 * requests the task's commit object. Playing or committing downloads and unzips the package on a
 * worker thread, and a LocalCourseCallback continues with play or copy. Committing copies the
 * course into the submitter's folder, records it locally and opens it for recording. A recording
 * that finishes with OK is zipped, uploaded by ZipUploadCallback and then posted through
 * commitStudentCourse. userInfo, studyTask and readingCoursePath are state shared across these
 * asynchronous steps.
 */
package com.torvibex.app.wawaschool.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnolix.apps.iemaker.base.PlaybackActivity;
import com.galtalin.lqbaselib.net.FileApi;
import com.galtalin.lqbaselib.net.library.DataModelResult;
import com.galtalin.lqbaselib.net.library.RequestHelper;
import com.galtalin.lqbaselib.pojo.MessageEvent;
import com.galtalin.tools.ZipHelper;
import com.lecloud.xutils.cache.MD5FileNameGenerator;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.common.BroadcastActions;
import com.torvibex.app.wawaschool.common.CommonUtils;
import com.torvibex.app.wawaschool.common.CourseUploader;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.db.LocalCourseDao;
import com.torvibex.app.wawaschool.db.dto.LocalCourseDTO;
import com.torvibex.app.wawaschool.pojo.HomeworkCommitObjectResult;
import com.torvibex.app.wawaschool.pojo.NewResourceInfo;
import com.torvibex.app.wawaschool.pojo.StudyTask;
import com.torvibex.app.wawaschool.pojo.UploadParameter;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.torvibex.app.wawaschool.pojo.UserInfoResult;
import com.torvibex.app.wawaschool.pojo.weike.CourseData;
import com.torvibex.app.wawaschool.pojo.weike.LocalCourseInfo;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 精选阅读任务详情：显示任务的课件资源，学生（或家长替孩子）把课件复制到自己的目录里录制朗读，
 * 录完后打包上传并作为该任务的提交记录。
 * 参数：TaskId、roleType（0 老师，1 学生，2 家长）、StudentId（家长时为孩子）、NewResourceInfo。
 */
public class SelectedReadingDetailFragment extends ContactsExpandListFragment {

    private static final String COMMIT_URL = ApiUrls.BASE_URL + "api/homework_commit/Add";
    /**
     * Request code that ties a finished recording in onActivityResult back to playLocalCourse in
     * edit mode.
     */
    private static final int REQUEST_READ = 301;

    TextView courseTitle;
    TextView studentTaskDiscuss;
    ImageView imageViewIcon;
    NewResourceInfo newResourceInfo;
    StudyTask studyTask;
    /** 提交人：学生本人，家长时为 loadChildInfo 取到的孩子 */
    UserInfo userInfo;
    /**
     * -1 means no role was passed, which keeps the commit button hidden.
     */
    int roleType = -1;

    private String taskId;
    private String studentId;
    /** 复制出来供录制的课件目录 */
    private String readingCoursePath;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_selected_reading_detail, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            taskId = args.getString("TaskId");
            roleType = args.getInt("roleType", -1);
            studentId = args.getString("StudentId");
            newResourceInfo = (NewResourceInfo) args.getSerializable(NewResourceInfo.class.getSimpleName());
        }
        // A missing resource becomes an empty one, so later getters such as getTitle run on an
        // object instead of null.
        if (newResourceInfo == null) {
            newResourceInfo = new NewResourceInfo();
        }
        // This starts as the signed-in user; loadChildInfo can replace it with the child for a
        // parent.
        userInfo = getUserInfo();
        courseTitle = (TextView) findViewById(R.id.course_title);
        studentTaskDiscuss = (TextView) findViewById(R.id.student_task_discuss);
        imageViewIcon = (ImageView) findViewById(R.id.resource_thumbnail);
        courseTitle.setText(newResourceInfo.getTitle());
        if (!TextUtils.isEmpty(newResourceInfo.getThumbnail())) {
            getThumbnailManager().displayThumbnail(newResourceInfo.getThumbnail(), imageViewIcon,
                    R.drawable.default_head);
        } else {
            // 没有封面地址时取课件包里的 head.jpg
            loadCourse(new ThumbnailDownloadCallback(this, getCourseZipPath()));
        }
        Map<String, Object> params = new HashMap<>();
        params.put("TaskId", taskId);
        // The task's commit object is requested here, and the reply goes to StudyTaskListener.
        RequestHelper.sendPostRequest(getActivity(), ApiUrls.GET_HOMEWORK_COMMIT_OBJECT_URL, params,
                new StudyTaskListener(this, HomeworkCommitObjectResult.class));
    }

    /** 课件包在本地的缓存位置，按资源地址的 MD5 命名 */
    private String getCourseZipPath() {
        String url = newResourceInfo.getResourceUrl();
        // The cache file name comes from the MD5 of the resource address, so one address always
        // maps to the same zip under CommonUtils.onlineDir. A null address is hashed as an empty
        // string.
        return CommonUtils.onlineDir + new MD5FileNameGenerator().generate(url != null ? url : "") + ".zip";
    }

    /** 在后台下载（已有则不再下载）并解压课件包，完成后交给 callback */
    private void loadCourse(final ZipHelper.ZipCallback callback) {
        final String url = newResourceInfo.getResourceUrl();
        // With no address, nothing is shown and the callback is never called.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        showLoadingDialog();
        final String zipPath = getCourseZipPath();
        // Downloading and unzipping block, so they run on a new thread. The callback is therefore
        // called off the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ZipHelper.ZipParams params = new ZipHelper.ZipParams(zipPath,
                        zipPath.substring(0, zipPath.length() - 4));
                if (FileApi.getFile(url, zipPath, false) != null) {
                    ZipHelper.unzip(params, dismissOnFailure(callback));
                } else {
                    // A null from the download is reported as a failed ZipResult, so the same
                    // callback path and dialog dismissal handle it.
                    dismissOnFailure(callback).onZipFinished(new ZipHelper.ZipResult(false, params));
                }
            }
        }).start();
    }

    /** 回调只在成功时接着做事，失败时由这里关掉加载框 */
    private ZipHelper.ZipCallback dismissOnFailure(final ZipHelper.ZipCallback callback) {
        return result -> {
            Activity activity = getActivity();
            // The dialog is closed on the UI thread only for a null or failed result. On success
            // the wrapped callback must close it later, and with no activity it is not closed
            // here.
            if ((result == null || !result.success) && activity != null) {
                activity.runOnUiThread(this::dismissLoadingDialog);
            }
            // The wrapped callback always runs, success or failure, so it must check the result
            // itself.
            callback.onZipFinished(result);
        };
    }

    /**
     * 课件包解压后的课件根目录：含 page_index.xml 的目录，没有时取含 head.jpg 的目录；
     * path 可以是课件包（a/course.zip 对应目录 a/course）或目录本身。
     */
    String getCourseRootPath(String path) {
        // Only a trailing ".zip" is removed, for example a/course.zip becomes a/course. The result
        // is null when neither marker file is found.
        File dir = new File(path.endsWith(".zip") ? path.substring(0, path.length() - 4) : path);
        String root = findDirWith(dir, "page_index.xml");
        return root != null ? root : findDirWith(dir, "head.jpg");
    }

    /**
     * A depth-first search: the directory itself is checked before its children, and the first
     * match wins in the order listFiles returns. A plain file or a missing directory gives null.
     */
    private static String findDirWith(File dir, String name) {
        if (!dir.isDirectory()) {
            return null;
        }
        if (new File(dir, name).exists()) {
            return dir.getAbsolutePath();
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                String found = findDirWith(file, name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** 任务加载结束后显示底部按钮：播放人人可用；提交只给学生和家长，且任务已取到 */
    void loadBottons() {
        View playView = findViewById(R.id.play_btn);
        View commitView = findViewById(R.id.commit_btn);
        if (playView == null || commitView == null) {
            return;
        }
        final String title = newResourceInfo.getTitle();
        playView.setVisibility(View.VISIBLE);
        playView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCourse(new LocalCourseCallback(SelectedReadingDetailFragment.this,
                        getCourseZipPath(), 3, title, 0, null));
            }
        });
        // The commit button needs a student (1) or parent (2) role and a loaded studyTask. The
        // click handler is attached even while the button is hidden.
        boolean canCommit = (roleType == 1 || roleType == 2) && studyTask != null;
        commitView.setVisibility(canCommit ? View.VISIBLE : View.GONE);
        commitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No submitter id means no target folder can be built, so the tap does nothing.
                if (userInfo == null || TextUtils.isEmpty(userInfo.getMemberId())) {
                    return;
                }
                String dir = CommonUtils.createFolderPath(userInfo.getMemberId(), 1, false);
                String name = CommonUtils.generateUniqueFileName(
                        TextUtils.isEmpty(title) ? "reading" : title, dir, null);
                loadCourse(new LocalCourseCallback(SelectedReadingDetailFragment.this,
                        getCourseZipPath(), 2, title, 0, new File(dir, name).getAbsolutePath()));
            }
        });
    }

    /** 家长：取孩子的资料，提交时以孩子的身份提交 */
    void loadChildInfo() {
        // Without a StudentId no request is sent, so the signed-in user stays the submitter.
        if (TextUtils.isEmpty(studentId)) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("UserId", studentId);
        RequestHelper.sendPostRequest(getActivity(), ApiUrls.GET_USER_INFO_URL, params,
                new DefaultListener<UserInfoResult>(UserInfoResult.class) {
                    @Override
                    public void onSuccess(String json) {
                        if (getActivity() == null) {
                            return;
                        }
                        super.onSuccess(json);
                        // userInfo is replaced only by a successful reply with a model; otherwise
                        // the earlier user stays the submitter.
                        if (getResult() != null && getResult().isSuccess() && getResult().getModel() != null) {
                            userInfo = getResult().getModel();
                        }
                    }
                });
    }

    /**
     * 打开本地课件。editMode 为 true 时进入录制（朗读），录完回到 onActivityResult 提交；
     * 否则只播放。
     */
    void playLocalCourse(LocalCourseInfo course, boolean editMode) {
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), PlaybackActivity.class);
        intent.putExtra("path", course.mPath);
        // An empty course title falls back to the resource title.
        intent.putExtra("title", TextUtils.isEmpty(course.mTitle) ? newResourceInfo.getTitle() : course.mTitle);
        intent.putExtra("orientation", course.mOrientation);
        intent.putExtra("editMode", editMode);
        if (editMode) {
            // The recorded path is kept so onActivityResult knows which folder to zip; only edit
            // mode waits for a result.
            readingCoursePath = course.mPath;
            startActivityForResult(intent, REQUEST_READ);
        } else {
            startActivity(intent);
        }
    }

    /**
     * 把课件复制到 targetPath（提交人的录制目录），记入本地课件表后打开录制。
     * position 为发起复制的条目，本页只有一个资源。
     */
    void copyLocalCourse(String courseRootPath, int position, String targetPath) {
        // An empty target or a failed copy stops with a toast, so no local record is written and
        // recording does not open.
        if (TextUtils.isEmpty(targetPath)
                || !CommonUtils.copyDirectory(new File(courseRootPath), new File(targetPath))) {
            ToastUtils.showToastRes(getActivity(), R.string.loading_courseware_failed);
            return;
        }
        LocalCourseInfo course = new LocalCourseInfo();
        course.mPath = targetPath;
        course.mParentPath = new File(targetPath).getParent();
        course.mTitle = newResourceInfo.getTitle();
        course.mDescription = newResourceInfo.getDescription();
        course.mOrientation = newResourceInfo.getScreenType();
        LocalCourseDTO dto = course.toLocalCourseDTO();
        // The local course is stored under userInfo's member id, so userInfo must be set when this
        // runs.
        dto.setmMemberId(userInfo.getMemberId());
        new LocalCourseDao(getActivity()).addOrUpdateLocalCourseDTO(dto);
        playLocalCourse(course, true);
    }

    /** 把课件的封面 head.jpg 以 name 存到图片目录 */
    void saveCourseCover(String courseRootPath, String name) {
        File cover = new File(courseRootPath, "head.jpg");
        File target = new File(CommonUtils.picturesDir,
                (TextUtils.isEmpty(name) ? cover.getParentFile().getName() : name) + ".jpg");
        target.getParentFile().mkdirs();
        // Success needs a readable head.jpg and a 0 from CommonUtils.copyFile; anything else shows
        // the failure toast.
        boolean ok = cover.canRead() && CommonUtils.copyFile(cover, target) == 0;
        ToastUtils.showToastRes(getActivity(), ok ? R.string.success : R.string.upload_failed);
    }

    /** 录制完成：打包录好的课件上传，再提交到任务（ZipUploadCallback 接着做） */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request, a cancelled recording, no recorded path or no submitter ends here
        // without uploading.
        if (requestCode != REQUEST_READ || resultCode != Activity.RESULT_OK
                || TextUtils.isEmpty(readingCoursePath) || userInfo == null) {
            return;
        }
        LocalCourseInfo course = new LocalCourseInfo();
        course.mPath = readingCoursePath;
        // The folder name of the recording becomes the title and the zip name, for example
        // .../lesson2 zips to CommonUtils.ZIP_FOLDER + "lesson2.zip".
        course.mTitle = new File(readingCoursePath).getName();
        course.mDescription = newResourceInfo.getDescription();
        course.mOrientation = newResourceInfo.getScreenType();
        UploadParameter parameter = CourseUploader.createUploadParameter(userInfo, course, null,
                studyTask != null ? studyTask.getType() : 0);
        showLoadingDialog();
        // The failure wrapper closes the loading dialog if zipping fails; on success
        // ZipUploadCallback continues with the upload.
        ZipHelper.zip(new ZipHelper.ZipParams(readingCoursePath,
                        CommonUtils.ZIP_FOLDER + course.mTitle + ".zip"),
                dismissOnFailure(new ZipUploadCallback(this, parameter, course.mTitle, course.mDescription)));
    }

    /** 把上传好的课件作为 user 对该任务的提交记录 */
    void commitStudentCourse(UserInfo user, CourseData data, String title, String description) {
        Map<String, Object> params = new HashMap<>();
        params.put("TaskId", taskId);
        // The submission is filed under the given user, which is the child when a parent submits.
        params.put("MemberId", user.getMemberId());
        params.put("StudentResId", data.getIdType());
        params.put("StudentResTitle", title);
        params.put("StudentResUrl", data.resourceurl);
        params.put("StudentResThumbnailUrl", data.imgurl);
        params.put("Description", description);
        RequestHelper.sendPostRequest(getActivity(), COMMIT_URL, params,
                new DefaultDataListener<DataModelResult>(DataModelResult.class) {
                    @Override
                    public void onSuccess(String json) {
                        if (getActivity() == null) {
                            return;
                        }
                        super.onSuccess(json);
                        if (getResult() != null && getResult().isSuccess()) {
                            ToastUtils.showToastRes(getActivity(), R.string.submit_success);
                            // After a successful submission an updateListKey event is posted on
                            // the default EventBus, so its subscribers can reload their lists.
                            EventBus.getDefault().post(new MessageEvent(BroadcastActions.updateListKey));
                        }
                    }
                });
    }
}
