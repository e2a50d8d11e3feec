/*
 * Zips a local path, uploads the archive as a multipart resource, then submits the returned task
 * id against an exam id. Every step shares static state (activity, exam id, progress dialog and
 * completion callback), so startUpload must run first, and a later call replaces that state for
 * any upload still in progress. The progress and toast calls are posted to the activity's UI
 * thread. The public static listener and sectionCallback are set from elsewhere; this class only
 * calls onLoginRequired, through notifyListener.
 */
package com.galtalin.intleducation.upload;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.galtalin.intleducation.ApiConfig;
import com.galtalin.intleducation.R;
import com.galtalin.intleducation.base.utils.LoginUtils;
import com.galtalin.intleducation.base.utils.ToastUtils;
import com.galtalin.intleducation.base.vo.RequestVo;
import com.galtalin.intleducation.base.vo.ResponseVo;
import com.galtalin.intleducation.common.utils.PathUtils;
import com.galtalin.intleducation.area.CurrentUser;
import com.galtalin.intleducation.module.learn.vo.SectionResListVo;
import com.galtalin.intleducation.module.learn.vo.TaskUploadBackVo;
import com.galtalin.tools.ZipUtils;
import com.calnolix.apps.iemaker.base.BaseUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class UploadHelper {

    /**
     * A single shared dialog; startUpload replaces it so it is tied to the current activity.
     */
    protected static ProgressDialog progressDialog;
    private static String examId;
    private static Activity activity;

    private static CompletionCallback completionCallback;

    public interface CompletionCallback {
        void onComplete();
    }

    public interface ResourceActionListener {
        void onFilePicked(Activity activity, String courseId, int courseType, String tag);
        void onCourseSelected(Activity activity, String memberId, int type, String tag, boolean isMyCourse, boolean isMyclass);
        void onUploadRequested(Activity activity, String courseId, int courseType, String isEnteredFrom, String tag);
        void onLoginRequired(Activity activity, String tag);
    }

    /**
     * Set from outside this class; notifyListener checks it for null before calling it.
     */
    public static ResourceActionListener listener;

    /*任务--选择小节*/
    public interface SectionSelectCallback {
        // 小节类型
        int getSectionType();
        // 小节列表回调
        void onSectionsLoaded(@NonNull ArrayList<SectionResListVo> sectionList);

        // 页面准备
        void onActivityReady(@NonNull Activity activity);
    }

    /**
     * Public static hook for selecting sections; nothing in this class reads or calls it.
     */
    public static SectionSelectCallback sectionCallback;

    /**
     * Set to the zip archive path when zipping succeeds, and left as it was when zipping fails.
     */
    public static String uploadedPath;

    /**
     * Runs through runOnUiThread so it can be called from the zip or network callbacks whatever
     * thread they run on. It depends on activity having been set by startUpload.
     */
    protected static void showProgress(final String msg) {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if(progressDialog == null) {
                    progressDialog = new ProgressDialog(activity);
                }
                progressDialog.setMessage(msg);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
            }
        });
    }

    protected static void dismissProgress() {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if(progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
    }
    /**
     * Entry point: saves the activity, tag and callback for the later steps, then starts zipping.
     * The upload is sent only if the zip result reports success.
     */
    public static void startUpload(Activity context, String path, String tag, CompletionCallback callback) {
        activity = context;
        progressDialog = new ProgressDialog(activity);
        examId = tag;
        completionCallback = callback;
        // The archive goes into the cache directory, named after the source file with ".zip"
        // appended.
        ZipUtils.ZipParam connectInfo = new ZipUtils.ZipParam(path, PathUtils.cacheDir + PathUtils.getFileName(path) + ".zip");
        ZipUtils.zip(connectInfo, new ZipUtils.ZipCallback() {
            @Override
            public void onResult(ZipUtils.ZipResult response) {
                if(response != null && response.success) {
                    uploadedPath = response.param.targetPath;
                    uploadToServer(uploadedPath);
                } else {
                    activity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            ToastUtils.showToast(activity, activity.getResources().getString(R.string.upload_failed));
                        }
                    });
                }
            }
        });
    }
    /**
     * Builds the resource metadata as query parameters and sends the archive itself as the
     * multipart "file" part.
     */
    private static void uploadToServer(String path) {

        RequestVo requestVo = new RequestVo();

        String name = BaseUtils.getFileNameFromPath(path);

        requestVo.addParams("fileName", name);
        String nickName = name;
        // The nick name is cut at the first dot, so "lesson.mp4.zip" becomes "lesson"; a name with
        // no dot is used whole.
        if(name.contains(".")) {
            nickName = name.substring(0, name.indexOf("."));
        }
        requestVo.addParams("nickName", nickName);
        requestVo.addParams("createName", CurrentUser.getUserName());
        requestVo.addParams("memberId", CurrentUser.getMemberId());
        requestVo.addParams("account", CurrentUser.getAccount());
        requestVo.addParams("courseType", 235);
        requestVo.addParams("resType", 18);
        requestVo.addParams("type", 5);
        requestVo.addParams("colType", 1);
        // Taken from the launching intent's "orientation" extra, defaulting to 0.
        requestVo.addParams("screenType", activity.getIntent().getIntExtra("orientation", 0));
        requestVo.addParams("description", "");
        requestVo.addParams("size", 0);
        requestVo.addParams("totalTime", 0);
        requestVo.addParams("message", "");
        requestVo.addParams("point", "");

        String params = requestVo.getParamsWithoutToken();

        try {
            // The whole parameter string is URL-encoded as one value before being appended to the
            // URL. UTF-8 is always supported in Java, so the catch does not run in practice.
            params = URLEncoder.encode(params,"utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        RequestParams requestParams = new RequestParams(ApiConfig.UPLOAD_RESOURCE_URL + params);
        // 600000 ms, which is ten minutes, to leave room for large archives; the submit call uses
        // 10 seconds.
        requestParams.setConnectTimeout(600000);
        requestParams.addBodyParameter("file", new File(path));
        requestParams.setMultipart(true);
        showProgress(activity.getResources().getString(R.string.uploading));
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String response) {
                // A code of 0 with at least one entry moves on to submitTask using the first entry
                // only. A code of 0 with empty data does nothing more here, and any other code
                // shows the server's message.
                ResponseVo<List<TaskUploadBackVo>> responseVo = JSON.parseObject(response, new TypeReference<ResponseVo<List<TaskUploadBackVo>>>(){});
                if(responseVo.getCode() == 0) {
                    if(responseVo.getData() != null && responseVo.getData().size() > 0) {
                        submitTask(responseVo.getData().get(0));
                    }
                } else {
                    dismissProgress();
                    ToastUtils.showToast(activity, responseVo.getMessage());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dismissProgress();
                // Any exception thrown while building or showing the error toast is swallowed.
                try {
                    ToastUtils.showToast(activity, activity.getResources().getString(R.string.upload_failed) + ":" + ex.getMessage());
                } catch (Exception e) {

                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
                dismissProgress();
            }

            @Override
            public void onFinished() {
                dismissProgress();

            }
        });
    }



    /**
     * Links the uploaded task id to the exam id that was saved in startUpload.
     */
    private static void submitTask(TaskUploadBackVo taskUploadBackVo) {
        RequestVo requestVo = new RequestVo();
        requestVo.addParams("cexamId", examId);
        requestVo.addParams("taskId", taskUploadBackVo.getId());

        // Unlike the upload request, this uses getParams and is not URL-encoded.
        String params = requestVo.getParams();

        RequestParams requestParams = new RequestParams(ApiConfig.SUBMIT_TASK_URL + params);
        requestParams.setConnectTimeout(10000);
        x.http().get(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String response) {
                dismissProgress();
                ResponseVo<String> responseVo = JSON.parseObject(response, new TypeReference<ResponseVo<String>>(){});
                // On success the activity's result is set to RESULT_OK and the submitted-task
                // broadcast is sent before the optional completion callback runs.
                if(responseVo.getCode() == 0) {
                    ToastUtils.showToast(activity, activity.getResources().getString(R.string.commit) + activity.getResources().getString(R.string.success));
                    activity.setResult(Activity.RESULT_OK);
                    activity.sendBroadcast(new Intent().setAction(ApiConfig.ACTION_TASK_SUBMITTED));
                    if(completionCallback != null) {
                        completionCallback.onComplete();
                    }
                } else {
                    ToastUtils.showToast(activity, responseVo.getMessage());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dismissProgress();
                try {
                    ToastUtils.showToast(activity, activity.getResources().getString(R.string.upload_failed) + ":" + ex.getMessage());
                } catch (Exception e) {

                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
                dismissProgress();
            }

            @Override
            public void onFinished() {
                dismissProgress();

            }
        });
    }

    /**
     * Calls onLoginRequired only when the user is not logged in and both the listener and the
     * activity are non-null; otherwise it does nothing.
     */
    public static void notifyListener(Activity activity, String tag) {
        if(!LoginUtils.isLogin() && listener != null && activity != null) {
            listener.onLoginRequired(activity, tag);
        }
    }
}
