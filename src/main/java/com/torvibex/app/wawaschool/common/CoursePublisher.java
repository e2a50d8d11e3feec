/*
 * Publishes a local or online course to the destination picked by a numeric target type.
 * publishCourse builds an UploadParameter, from LocalCourseInfo through CourseUploader or from
 * CourseData, and then either dispatches at once (when CourseData is given) or asks for a title
 * first. For a local course with no micro id yet, the title is first checked against the server.
 * dispatchUpload routes: 13 saves locally, 12/14/15 open the contacts picker, 16 uploads directly,
 * and 0–4 upload behind a loading dialog whose result flows through CourseUploadCallback to share
 * handling. isLocal and isTempData are set through setters and are copied onto the parameter on
 * each dispatch.
 */
package com.torvibex.app.wawaschool.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.torvibex.app.wawaschool.ContactsPickerActivity;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.net.course.UploadCourseManager;
import com.torvibex.app.wawaschool.pojo.ResourceTitle;
import com.torvibex.app.wawaschool.pojo.ResourceTitleResult;
import com.torvibex.app.wawaschool.pojo.UploadParameter;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.torvibex.app.wawaschool.pojo.weike.CourseData;
import com.torvibex.app.wawaschool.pojo.weike.LocalCourseInfo;
import com.torvibex.app.wawaschool.views.ContactsInputBoxDialog;
import com.torvibex.app.wawaschool.views.ContactsMessageDialog;
import com.galtalin.lqbaselib.net.library.RequestHelper;
import com.calnolix.apps.share.ShareItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CoursePublisher extends SharePopupHelper {

    /**
     * Package-visible so MediaUpdateCallback can read it; when true, saving finishes the activity
     * with the save path, and sharing returns a result.
     */
    boolean isTempData;
    /**
     * When true, the extra save-to-resource share item is offered, and the flag is copied to the
     * upload parameter.
     */
    protected boolean isLocal;

    /**
     * Held so that showLoading can reuse a visible dialog and hideLoading can dismiss it.
     */
    private DialogHelper.LoadingDialog loadingDialog;

    private Activity hostActivity;

    public CoursePublisher(Activity activity) {
        super(activity);
        this.hostActivity = activity;
    }

    /**
     * Returns the input-box prompt for target types 12–16, each naming its destination; any other
     * type gets null.
     */
    private String getTitleForType(int targetType) {
        String titleFormat = null;
        switch (targetType) {
            case 12:
                titleFormat = activity.getString(R.string.text_publish_task_title, activity.getString(R.string.self_learning_center));
                break;
            case 13:
                titleFormat = activity.getString(R.string.text_publish_task_title, activity.getString(R.string.class_center));
                break;
            case 14:
                titleFormat = activity.getString(R.string.text_publish_task_title, activity.getString(R.string.shared_group_resource_title));
                break;
            case 15:
                titleFormat = activity.getString(R.string.text_publish_task_title, activity.getString(R.string.send_to_class_personal));
                break;
            case 16:
                titleFormat = activity.getString(R.string.text_publish_task_title, activity.getString(R.string.personal_resource));
            default:
                break;

        }

        return titleFormat;
    }

    @Override
    protected void initShareItems() {
        // The last ShareItem argument values (13, then 0–4) are the same numbers dispatchUpload
        // routes on.
        shareItems = new ArrayList<ShareItem>();
        if (isLocal) {
            shareItems.add(new ShareItem(R.string.save_to_resource,
                            2131232323, 13));
        }
        shareItems.add(new ShareItem(R.string.share_group_resource,
                2131232572, 0));
        shareItems.add(new ShareItem(R.string.send_to_class_resource,
                R.drawable.share_resource_icon2, 1));
        shareItems.add(new ShareItem(R.string.share_to_home_resource,
                R.drawable.share_resource_icon, 2));
        shareItems.add(new ShareItem(R.string.share_to_teacher_resource,
                R.drawable.share_resource_icon1, 3));
        shareItems.add(new ShareItem(R.string.contact_mail_phone_text,
                R.drawable.icon_courseware_share_email, 4));
    }

    private boolean isUploading(String filePath) {
        UploadCourseManager manager = UploadCourseManager.getDefault(
                hostActivity);
        // Without an upload manager, the path is treated as not uploading.
        return manager != null ? manager.isUploading(filePath) : false;
    }

    /**
     * Shows the conflicting titles with a single OK button that just closes the dialog, so the
     * publish stops there.
     */
    private void showTitleConflict(String title) {
        new ContactsMessageDialog(hostActivity, null,
                hostActivity.getString(R.string.title_already_exists, title),
                hostActivity.getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, "", null).show();
    }

    /**
     * Asks the server whether the title already exists for this member, sending MTypes "1,10" and
     * the title as a one-element list; it uploads only if none match.
     */
    private void checkTitleThenUpload(final UploadParameter parameter, final String title, final int targetType) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("MemberId", parameter.getMemberId());
        StringBuilder builder = new StringBuilder();
        builder.append(1)
                .append(",")
                .append(10);
        params.put("MTypes", builder.toString());
        List<String> taskTitles = new ArrayList<String>();
        taskTitles.add(title);
        params.put("Title", taskTitles);
        RequestHelper.RequestListener<ResourceTitleResult> listener = new RequestHelper
                .RequestDataResultListener<ResourceTitleResult>(hostActivity,
                        ResourceTitleResult.class) {
            @Override
            public void onSuccess(String json) {
                super.onSuccess(json);
                ResourceTitleResult result = this.getResult();
                if (result != null && result.getModel() != null && result.isSuccess()) {
                    ResourceTitle data = result.getModel().getData();
                    if (data != null) {
                        List<String> titles = data.getTitle();
                        if (titles != null && titles.size() > 0) {
                            StringBuilder builder = new StringBuilder();
                            int size = titles.size();
                            // Joins the returned titles with commas, e.g. ["A","B"] becomes "A,B",
                            // with no comma after the last one.
                            for (int i = 0; i < size - 1; i++) {
                                builder.append(titles.get(i) + ",");
                            }
                            builder.append(titles.get(size - 1));
                            showTitleConflict(builder.toString());
                            return;
                        }
                    }
                    // Reached only on a successful result with no matching titles; a failed or
                    // unsuccessful response leaves the publish without an upload.
                    dispatchUpload(parameter, title, targetType);
                }
            }
        };
        // Error tips are turned off, so a failed check shows nothing to the user.
        listener.setShowErrorTips(false);
        RequestHelper.sendPostRequest(hostActivity, ApiUrls.CHECK_TITLE_URL, params, listener);
    }

    /**
     * Starts ContactsPickerActivity with the title, content, target type and parameter in the
     * extras, so the picker can finish the publish for the chosen receivers.
     */
    void openContactsPicker(UploadParameter parameter, String title, String content, int targetType) {
        if (parameter == null) {
            return;
        }

        Bundle extras = new Bundle();
        extras.putString("Title", title);
        extras.putString("Content", content);
        extras.putInt("TargetType", targetType);

        // A non-empty title becomes the upload file name; an empty one keeps the existing name.
        if (parameter != null && !TextUtils.isEmpty(title)) {
            parameter.setFileName(title);
        }
        // Stored under the class's simple name, "UploadParameter"; the picker has to read the same
        // key.
        extras.putSerializable(UploadParameter.class.getSimpleName(), parameter);

        extras.putBoolean("useExtended", true);
        extras.putInt("type", 1);

        // Type 12 uses groupType 0; types 14 and 15 use groupType 1 with roleType 1; other types
        // send neither.
        if (targetType == 12) {
            extras.putInt("groupType", 0);
        } else if (targetType == 14
                || targetType == 15) {
            extras.putInt("groupType", 1);
            extras.putInt("roleType", 1);
        }
        extras.putInt("mode", 0);
        extras.putString("confirmButtonText", activity.getString(R.string.send_to));
        extras.putBoolean("superUser", true);
        extras.putBoolean("publishResource", true);
        extras.putBoolean("superUser", true);
        Intent intent = new Intent(activity, ContactsPickerActivity.class);
        intent.putExtras(extras);
        activity.startActivity(intent);
    }

    void dispatchUpload(UploadParameter parameter, String title, int targetType) {
        // The flags are copied first, so every branch below sees the current isTempData and
        // isLocal.
        parameter.setTempData(isTempData);
        parameter.setIsLocal(isLocal);
        if (targetType == 13) {
            saveAndReturn(parameter, title, targetType);
        } else if (targetType == 12
                || targetType == 14
                || targetType == 15) {
            openContactsPicker(parameter, title, null, targetType);
        } else if (targetType == 16) {
            if (parameter != null && !TextUtils.isEmpty(title)) {
                parameter.setFileName(title);
            }
            CourseUploader.uploadDirectly(activity, parameter);
        } else {
            // The file path is captured before the upload so the callback can later use it as the
            // save path.
            String filePath = parameter.getFilePath();
            // Only types 0–4 upload here, with the loading dialog shown; any other type not
            // handled above does nothing.
            if ((targetType == 0
                    || targetType == 1
                    || targetType == 2
                    || targetType == 3
                    || targetType == 4) && parameter != null) {
                showLoading();
                CourseUploader.uploadCourse(activity, parameter, new CourseUploadCallback(this, filePath, targetType));
            }
        }
    }

    /**
     * Saves the course locally under the given title; for temp data it also returns the file path
     * to the caller as "save_path" with RESULT_OK and closes the activity.
     */
    void saveAndReturn(UploadParameter parameter, String title, int targetType) {
        if (parameter == null) {
            return;
        }

        if (parameter != null && !TextUtils.isEmpty(title)) {
            parameter.setFileName(title);
        }
        if (parameter != null) {
            LocalSaveHelper saveHelper = new LocalSaveHelper(activity);
            saveHelper.saveCourse(parameter, targetType);

            if (parameter.isTempData()) {
                Intent data = new Intent();
                data.putExtra("save_path", parameter.getFilePath());
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
            }
        }
    }



    public void onTypeSelected(int type) {

    }

    public void setLocal(boolean local) {
        this.isLocal = local;
    }

    public void onLocalChanged(boolean local) {

    }

    /**
     * Must be called before dispatchUpload, which copies the flag onto the parameter.
     */
    public void setTempData(boolean isTempData) {
        this.isTempData = isTempData;
    }

    /**
     * The cancel button only closes the box; the confirm button runs onClickListener, which reads
     * the typed text.
     */
    ContactsInputBoxDialog showInputBox(String title, String defaultTitle,
                                        DialogInterface.OnClickListener onClickListener) {
        ContactsInputBoxDialog mInputBoxDialog = new ContactsInputBoxDialog(
                activity, title, defaultTitle, activity.getString(2131691755),
                activity.getString(R.string.no_text),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, activity.getString(R.string.ok), onClickListener);
        mInputBoxDialog.show();
        return mInputBoxDialog;
    }

    /**
     * Returns the dialog already showing instead of stacking a second one.
     */
    public Dialog showLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return loadingDialog;
        }

        loadingDialog = DialogHelper.getHelper(activity).showLoadingDialog(0);

        return loadingDialog;
    }

    /**
     * An empty entry falls back to defaultTitle.
     */
    public void promptTitleInput(final UploadParameter parameter, String title,
                                 final String defaultTitle,
                                 final int targetType) {
        showInputBox(title, defaultTitle, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The dialog here is the ContactsInputBoxDialog built in showInputBox.
                String title = ((ContactsInputBoxDialog) dialog)
                        .getInputText();
                if (TextUtils.isEmpty(title)) {
                    title = defaultTitle;
                }

                // Only a local course without a positive micro id, i.e. one not yet on the server,
                // gets the duplicate-title check.
                if (parameter.getLocalCourseDTO() != null
                        && parameter.getLocalCourseDTO().getmMicroId() <= 0L) {
                    checkTitleThenUpload(parameter, title, targetType);
                } else {
                    dispatchUpload(parameter, title, targetType);
                }
            }
        }).show();
    }

    public void publishCourse(UserInfo userInfo, LocalCourseInfo courseInfo, CourseData courseData, int targetType) {

        // Null for target types outside 12–16.
        String tips = getTitleForType(targetType);

        String title = courseInfo != null ? courseInfo.mTitle : null;
        UploadParameter parameter = CourseUploader.createUploadParameter(userInfo, courseInfo, null,
                targetType);

        // Used when CourseUploader yields no parameter for an online course; the title comes from
        // the nickname, and the type ends up as targetType because the second setType wins.
        if (parameter == null && courseData != null) {
            title = courseData.nickname;

            parameter = new UploadParameter();
            parameter.setType(courseData.type);
            parameter.setMemberId(userInfo.getMemberId());
            parameter.setCourseData(courseData);
            parameter.setType(targetType);
        }

        if (parameter != null) {
            // With CourseData present, the title prompt and check are skipped and dispatch happens
            // at once with the current title.
            if (courseData != null) {
                parameter.setCourseData(courseData);
                dispatchUpload(parameter, title, targetType);
            } else {
                if (courseInfo != null) {
                    parameter.setLocalCourseDTO(courseInfo.toLocalCourseDTO());
                }
                String path = parameter.getFilePath();
                // An empty path does nothing; a path already being uploaded only shows a toast.
                if (!TextUtils.isEmpty(path)) {
                    if (isUploading(path)) {
                        ToastUtils.showToastRes(hostActivity, R.string.text_already_uploading);
                    } else {
                        promptTitleInput(parameter, tips, title, targetType);
                    }
                }
            }
        }

    }

    /**
     * Safe to call when no dialog was ever shown.
     */
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
