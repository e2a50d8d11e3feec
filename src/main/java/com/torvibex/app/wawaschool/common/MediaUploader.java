/*
 * Uploads a student's recorded or photographed media for a task, then registers each uploaded file
 * as a commit of that task. The singleton needs setContext and setTaskId before upload. upload
 * gathers the file paths and the logged-in user into an UploadParameter for MediaUploadManager.
 * Its callback moves to the UI thread, and commit posts one record per uploaded file to the
 * homework commit API. Each successful commit shows a toast and posts an updateListKey
 * MessageEvent on EventBus.
 */
package com.torvibex.app.wawaschool.common;

import android.app.Activity;
import android.text.TextUtils;

import com.galtalin.lqbaselib.net.library.DataModelResult;
import com.galtalin.lqbaselib.net.library.RequestHelper;
import com.galtalin.lqbaselib.pojo.MessageEvent;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.pojo.MediaInfo;
import com.torvibex.app.wawaschool.pojo.UploadParameter;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.torvibex.app.wawaschool.pojo.weike.MediaData;
import com.torvibex.app.wawaschool.pojo.weike.MediaUploadList;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 学生提交导学任务的答案：上传拍照、录音或录像文件，再把上传结果作为该任务的提交记录，
 * 成功后发出 BroadcastActions.updateListKey 事件刷新列表。
 */
public class MediaUploader {

    private static final String COMMIT_URL = ApiUrls.BASE_URL + "api/homework_commit/Add";

    private static MediaUploader instance;
    private Activity context;
    private String taskId;

    public static synchronized MediaUploader getInstance() {
        if (instance == null) {
            instance = new MediaUploader();
        }
        return instance;
    }

    public void setContext(Activity context) {
        this.context = context;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void upload(List<MediaInfo> mediaInfos) {
        // Reading context once keeps the same activity for the whole upload and its callbacks.
        final Activity activity = context;
        if (activity == null || mediaInfos == null || mediaInfos.isEmpty()) {
            return;
        }
        // Without a logged-in user there is no member id to upload under, so nothing happens.
        final UserInfo userInfo = ((MyApplication) activity.getApplication()).getUserInfo();
        if (userInfo == null) {
            return;
        }
        List<String> paths = new ArrayList<String>();
        for (MediaInfo info : mediaInfos) {
            if (!TextUtils.isEmpty(info.getPath())) {
                paths.add(info.getPath());
            }
        }
        // taskId is captured now, so calling setTaskId during an upload does not redirect its
        // commits.
        final String commitTaskId = taskId;
        UploadParameter parameter = new UploadParameter();
        parameter.setMemberId(userInfo.getMemberId());
        parameter.setAccount(userInfo.getNickName());
        parameter.setCreateName(userInfo.getRealName());
        // Media type and title come from the first entry only and apply to the whole batch.
        parameter.setMediaType(mediaInfos.get(0).getMediaType());
        parameter.setFileName(mediaInfos.get(0).getTitle());
        parameter.setPaths(paths);
        MediaUploadManager.getInstance(activity).upload(parameter, new ResultCallback() {
            @Override
            public void onResult(final Object obj) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MediaUploadList result = (MediaUploadList) obj;
                        // Only code 0 with at least one uploaded item counts as success; anything
                        // else, a null result included, shows the upload failure toast.
                        if (result == null || result.code != 0 || result.data == null
                                || result.data.isEmpty()) {
                            ToastUtils.showToastRes(activity, R.string.upload_failed);
                            return;
                        }
                        // With n uploaded files, n separate commit requests go out, each with its
                        // own toast and list refresh event.
                        for (MediaData data : result.data) {
                            commit(activity, userInfo, commitTaskId, data);
                        }
                    }
                });
            }
        });
    }

    private void commit(final Activity activity, UserInfo userInfo, String taskId, MediaData data) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("TaskId", taskId);
        params.put("MemberId", userInfo.getMemberId());
        params.put("StudentResId", data.id);
        params.put("StudentResTitle", data.originname);
        params.put("StudentResUrl", data.resourceurl);
        params.put("StudentResThumbnailUrl", data.thumbnailurl);
        RequestHelper.sendPostRequest(activity, COMMIT_URL, params,
                new RequestHelper.RequestDataResultListener<DataModelResult>(activity, DataModelResult.class) {
                    @Override
                    public void onSuccess(String json) {
                        // The base listener handles the response first, and getResult is checked
                        // only after it.
                        super.onSuccess(json);
                        if (getResult() != null && getResult().isSuccess()) {
                            ToastUtils.showToastRes(activity, R.string.submit_success);
                            EventBus.getDefault().post(new MessageEvent(BroadcastActions.updateListKey));
                        }
                    }
                });
    }
}
