/*
 * Prepares and starts the upload of a local course. createUploadParameter copies the user's
 * identity and the course's title, path and description into an UploadParameter. uploadCourse
 * passes that parameter with a ResultCallback to the shared MediaUploadManager. uploadDirectly is
 * built on uploadCourse and turns the result into a success or failure toast on the UI thread.
 */
package com.torvibex.app.wawaschool.common;

import android.app.Activity;
import android.text.TextUtils;

import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.pojo.UploadParameter;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.torvibex.app.wawaschool.pojo.weike.CourseData;
import com.torvibex.app.wawaschool.pojo.weike.CourseUploadResult;
import com.torvibex.app.wawaschool.pojo.weike.LocalCourseInfo;

/**
 * 上传本地课件：打包成 zip 后交给 MediaUploadManager 在后台上传。
 */
public class CourseUploader {

    /**
     * 由本地课件生成上传参数；courseInfo 为空时返回 null。
     */
    public static UploadParameter createUploadParameter(UserInfo userInfo, LocalCourseInfo courseInfo,
                                                        CourseData courseData, int targetType) {
        // A null user also yields null, and uploadCourse then starts nothing for that parameter.
        if (userInfo == null || courseInfo == null) {
            return null;
        }
        UploadParameter parameter = new UploadParameter();
        parameter.setMemberId(userInfo.getMemberId());
        parameter.setAccount(userInfo.getNickName());
        // The creator name is the real name, falling back to the nickname when the real name is
        // null or empty.
        parameter.setCreateName(!TextUtils.isEmpty(userInfo.getRealName())
                ? userInfo.getRealName() : userInfo.getNickName());
        parameter.setFileName(courseInfo.mTitle);
        parameter.setFilePath(courseInfo.mPath);
        parameter.setDescription(courseInfo.mDescription);
        parameter.setType(targetType);
        parameter.setCourseData(courseData);
        return parameter;
    }

    /** 上传课件，结果（CourseUploadResult，失败为 null）在后台线程回调 */
    public static void uploadCourse(Activity activity, UploadParameter parameter, ResultCallback callback) {
        // Without an activity or a parameter no upload starts and the callback is never invoked.
        if (activity == null || parameter == null) {
            return;
        }
        MediaUploadManager.getInstance(activity).uploadAsync(activity, parameter, callback);
    }

    /** 直接上传到个人资源，只提示成功或失败 */
    public static void uploadDirectly(final Activity activity, UploadParameter parameter) {
        uploadCourse(activity, parameter, new ResultCallback() {
            @Override
            public void onResult(Object result) {
                // Success means a non-null result whose code is 0. A null result or any other code
                // counts as failure, and the result is cast to CourseUploadResult.
                final boolean ok = result != null && ((CourseUploadResult) result).code == 0;
                // The result arrives on a background thread, so the toast is posted to the UI
                // thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToastRes(activity, ok ? R.string.success : R.string.course_upload_fail);
                    }
                });
            }
        });
    }
}
