/*
 * Lets the user add or edit one performance-history entry and save it to the server. getArgs reads
 * an optional PerformItem and a canEdit flag from the host activity's intent, and initNormalView
 * fills the form or locks it. Year, film type and role position are picked from wheel popups. A
 * poster image chosen through ImagePopupView comes back in onActivityResult, is uploaded on a
 * worker thread, and reaches posterUrl through the handler on the UI thread. submit validates the
 * form into performItem and postPerformItem sends it; a reply with code 0 closes the activity with
 * RESULT_OK.
 */
package com.torvibex.app.wawaschool.actor.fragments;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.Request;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.actor.entitys.PerformItem;
import com.torvibex.app.wawaschool.common.UriPathUtils;
import com.torvibex.app.wawaschool.common.TextViewStyles;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.common.KeyboardUtils;
import com.torvibex.app.wawaschool.common.CommonUtils;
import com.torvibex.app.wawaschool.fragment.ContactsListFragment;
import com.torvibex.app.wawaschool.fragment.library.TipsHelper;
import com.torvibex.app.wawaschool.api.UrlHelper;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.net.course.BaseApi;
import com.torvibex.app.wawaschool.views.ImagePopupView;
import com.torvibex.app.wawaschool.views.WheelPopupView;
import com.galtalin.lqbaselib.net.ThisStringRequest;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

// 新增 表演经历
public class AddPerfemanceFragment extends ContactsListFragment {

    /**
     * Entry being edited. When adding a new one it stays null until submit, which creates it.
     */
    private PerformItem performItem;

    private ImageView avatarView;

    private TextView yearView;
    private TextView filmTypeView;
    private TextView rolePositionView;

    /**
     * Wheel positions of the current choices. yearIndex is an offset from 1900 and is recomputed
     * from the shown year on each click. The other two start at 0 and change only when a wheel
     * selection is made, so they do not follow a loaded entry.
     */
    private int yearIndex = 0;
    private int filmTypeIndex = 0;
    private int rolePositionIndex = 0;

    private EditText filmNameEdit;
    private EditText roleNameEdit;
    private EditText directorEdit;
    private EditText partnerEdit;

    /**
     * isNew becomes false once an item arrives in the intent; it decides the title, whether "id"
     * is sent and the "flag" value. canSubmit blocks a second save request until the first one
     * finishes.
     */
    private boolean isNew = true;
    private boolean canEdit = false;
    private boolean canSubmit = true;

    /**
     * True between the worker's message 1 and message 2; chooseAvatar refuses to open the picker
     * while it is set.
     */
    private boolean isUploading;

    /**
     * Server-relative image path from the last upload reply; it is copied into performItem only
     * when non-empty.
     */
    private String posterUrl;

    /**
     * Runs on the thread that created the fragment, so the upload thread posts here instead of
     * touching views. Message 1 marks the upload as started; message 2 ends it and carries the
     * reply in obj, or null when the upload threw.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    isUploading = true;
                    showLoadingDialog();
                    break;

                case 2:
                    isUploading = false;
                    dismissLoadingDialog();
                    processUploadAvatarResult((String)msg.obj);
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_performence, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getArgs();
        initViews();
    }

    /**
     * Assumes the activity was started with extras. A missing "canEdit" reads as false, which
     * gives a read-only form.
     */
    private void getArgs() {
        Bundle bundle = getActivity().getIntent().getExtras();
        performItem = (PerformItem) bundle.getSerializable("PerformItem");
        if (performItem != null) {
            isNew = false;
        }

        canEdit = bundle.getBoolean("canEdit");
    }

    /**
     * Views are bound here, so onClick and submit rely on this having run from onActivityCreated
     * first.
     */
    private void initNormalView() {
        TextView headerView = (TextView) findViewById(R.id.normal_header_title_view);
        if (headerView != null) {
            if (isNew) {
                headerView.setText(getString(R.string.title_add_performance));
            } else {
                headerView.setText(R.string.title_modify_perfemance);
            }

            TextViewStyles.applyStyleHighlight(headerView);
        }

        avatarView = (ImageView) findViewById(R.id.avatar_view);
        avatarView.setOnClickListener(this);

        findViewById(R.id.textview_sure_button).setOnClickListener(this);

        findViewById(R.id.fragment_container).setVisibility(View.VISIBLE);
        yearView = (TextView) findViewById(R.id.textview_year);
        filmTypeView = (TextView) findViewById(R.id.textview_film_type);
        rolePositionView = (TextView) findViewById(R.id.textview_role_position);

        yearView.setOnClickListener(this);
        filmTypeView.setOnClickListener(this);
        rolePositionView.setOnClickListener(this);

        filmNameEdit = (EditText) findViewById(R.id.edit_text_film_name);
        roleNameEdit = (EditText) findViewById(R.id.edit_text_role_name);

        directorEdit = (EditText) findViewById(R.id.edit_text_director);
        partnerEdit = (EditText) findViewById(R.id.edit_text_partner);

        // With a null item every field starts blank, which is the new-entry case.
        yearView.setText(performItem != null ? performItem.getYear() : "");
        filmTypeView.setText(performItem != null ? performItem.getFilmType() : "");

        filmNameEdit.setText(performItem != null ? performItem.getFilmName() : "");
        roleNameEdit.setText(performItem != null ? performItem.getRoleName() : "");
        rolePositionView.setText(performItem != null ? performItem.getRolePosition() : "");
        directorEdit.setText(performItem != null ? performItem.getDirector() : "");
        partnerEdit.setText(performItem != null ? performItem.getPartner() : "");

        // 加载缩略图
        if (performItem != null) {
            String url = UrlHelper.toFullUrl(performItem.getPoster());
            getThumbnailManager().displayImageWithDefault(url, avatarView, R.drawable.ic_launcher);
        }

        // Read-only mode disables every input and removes the hints so empty fields stay blank. It
        // also hides the arrow icons and the sure button; INVISIBLE keeps their layout space.
        int visibility = View.VISIBLE;
        if (!canEdit) {
            yearView.setEnabled(false);
            filmTypeView.setEnabled(false);
            rolePositionView.setEnabled(false);
            filmNameEdit.setEnabled(false);
            roleNameEdit.setEnabled(false);
            directorEdit.setEnabled(false);
            partnerEdit.setEnabled(false);
            avatarView.setEnabled(false);

            visibility = View.INVISIBLE;

            filmNameEdit.setHint("");
            roleNameEdit.setHint("");
            directorEdit.setHint("");
            partnerEdit.setHint("");
            rolePositionView.setHint("");
            yearView.setHint("");
            filmTypeView.setHint("");

        } else {
            yearView.setEnabled(true);
            filmTypeView.setEnabled(true);
            rolePositionView.setEnabled(true);
            filmNameEdit.setEnabled(true);
            roleNameEdit.setEnabled(true);
            directorEdit.setEnabled(true);
            partnerEdit.setEnabled(true);
            avatarView.setEnabled(true);
        }
        findViewById(R.id.image_view_role).setVisibility(visibility);
        findViewById(R.id.image_view_role_position).setVisibility(visibility);
        findViewById(R.id.image_view_year).setVisibility(visibility);
        findViewById(R.id.textview_sure_button).setVisibility(visibility);

    }

    private void initViews() {
        initNormalView();
    }

    /**
     * optInt yields 0 when "code" is missing, so such a reply also takes the success path. A null
     * reply or unparsable JSON is only logged.
     */
    private void parseData(String result) {
        if (result != null) {
            try {
                JSONObject obj = new JSONObject(result);
                if (obj.optInt("code") == 0) {
                    TipsHelper.showToast(getActivity(), R.string.submit_success);

                    Intent intent = new Intent();
                    // The caller receives saveData=true with RESULT_OK.
                    intent.putExtra("saveData", true);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    String message = obj.optString("message");
                    TipsHelper.showToast(getActivity(), message);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uploads one local file with BaseApi.postFile off the UI thread and reports to the handler.
     * It sends message 1 before the upload and message 2 after it with the reply. On IOException
     * or JSONException it sends message 2 with no obj, so the loading dialog still closes.
     */
    private class UploadAvatarThread extends Thread {
        private String url;
        private String filePath;

        public UploadAvatarThread(String url, String filePath) {
            this.url = url;
            this.filePath = filePath;
        }

        @Override
        public void run() {
            try {
                handler.sendEmptyMessage(1);

                String result = BaseApi.postFile(url, filePath);
                Message msg = new Message();
                msg.what = 2;
                msg.obj = result;

                handler.sendMessage(msg);

            } catch (IOException e) {
                e.printStackTrace();
                handler.sendEmptyMessage(2);
            } catch (JSONException e) {
                e.printStackTrace();
                handler.sendEmptyMessage(2);
            }
        }
    }

    /**
     * A null or empty reply, as after a failed upload, returns at once and leaves posterUrl and
     * the temporary files as they were. Otherwise imgUrl is stored, shown through its full URL,
     * and the two temporary images are deleted.
     */
    private void processUploadAvatarResult(String result) {
        if (TextUtils.isEmpty(result)) {
            return;
        }

        try {
            JSONObject object = new JSONObject(result);
            String imgUrl = object.optString("imgUrl");
            posterUrl = imgUrl;
            if (!TextUtils.isEmpty(imgUrl)) {
                String url = UrlHelper.toFullUrl(imgUrl);
                getThumbnailManager().displayImageWithDefault(url, avatarView, R.drawable.ic_launcher2);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        deleteFiles();
    }

    /**
     * Deletes icon.jpg and zoom_icon.jpg under CommonUtils.fileDir, the directory that
     * chooseAvatar creates, and skips files that are absent. fileDir is joined to the names
     * directly, so it must end with a separator.
     */
    private void deleteFiles() {
        String directory = CommonUtils.fileDir;
        String fileName = directory + "icon.jpg";
        File file = new File(fileName);
        if (file.exists()) {
            CommonUtils.deleteFile(fileName);

        }

        String smallFileName = directory + "zoom_icon.jpg";
        File smallFile = new File(smallFileName);
        if (smallFile.exists()) {
            CommonUtils.deleteFile(smallFileName);
        }
    }

    /**
     * Turns a picker result into a local file path. Code 2 carries a content Uri in data, and code
     * 1 means the image is at the fixed path fileDir + "icon.jpg". Any other code, a detached
     * fragment, missing data or an unresolved path ends here without an upload.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        String filePath = null;
        switch (requestCode) {
            case 2:
                if (getActivity() == null) {
                    return;
                }

                if (data == null) {
                    return;
                }

                // Before KitKat the path is read from the "_data" column of the Uri's row; later
                // versions go through UriPathUtils.getPath.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    Cursor cursor = getActivity().getContentResolver().query(data.getData(), null, null, null, null);
                    if (cursor == null) {
                        return;
                    }

                    if (cursor.getCount() > 0) {
                        if (cursor.moveToFirst()) {
                            filePath = cursor.getString(cursor.getColumnIndex("_data"));
                        }
                    }
                    cursor.close();
                } else {
                    filePath = UriPathUtils.getPath(getActivity(), data.getData());
                }

                if (TextUtils.isEmpty(filePath)) {
                    return;
                }

                break;

            case 1:
                if (getActivity() == null) {
                    return;
                }

                filePath = CommonUtils.fileDir + "icon.jpg";
                break;

            default:
                return;
        }

        handleSelectedImage(filePath);
    }

    /**
     * Uploads only when the file exists and a member id is available; otherwise the choice is
     * dropped without a message.
     */
    private void handleSelectedImage(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {

            if (getActivity() == null) {
                return;
            }

            String memberId = getMemeberId();
            if (!TextUtils.isEmpty(memberId)) {
                uploadAvatar(memberId, filePath);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.avatar_view:
                chooseAvatar();
                break;

            case R.id.textview_sure_button:
                submit();
                break;

            // Preselects the shown year, or the current year when the field is empty. For example
            // "2015" gives index 115, which buildYearArray maps back to "2015".
            case R.id.textview_year:
            {
                String yearStr = yearView.getText().toString();
                if (TextUtils.isEmpty(yearStr)) {
                    yearIndex = Calendar.getInstance().get(Calendar.YEAR) - 1900;
                } else {
                    yearIndex = Integer.parseInt(yearStr) - 1900;
                }

                String[] years = null;
                years = buildYearArray();
                showWheelPopup(years, yearIndex, getString(R.string.title_choose_year));
                break;
            }

            case R.id.textview_film_type:
            {
                String[] types = null;
                types = getResources().getStringArray(R.array.certification_perfmance_type_array);
                showWheelPopup(types, filmTypeIndex, getString(R.string.title_choose_perfemance_type));
                break;
            }

            case R.id.textview_role_position:
            {
                String[] types = null;
                types = getResources().getStringArray(R.array.certification_perfmance_role_position_array);
                showWheelPopup(types, rolePositionIndex, getString(R.string.title_choose_role_position));
                break;
            }

            default:
                break;
        }

    }

    /**
     * Index i holds the year 1900 + i, so the 201 entries run from 1900 to 2100.
     */
    private String[] buildYearArray() {
        String[] result = new String[201];
        for (int i = 0; i < 201; i++) {
            result[i] = (i + 1900) + "";
        }
        return result;
    }

    /**
     * Creates the image directory first, because the fixed image path and deleteFiles both point
     * into it.
     */
    private void chooseAvatar() {
        String fileDir = CommonUtils.fileDir;
        File file = new File(fileDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        if (!isUploading) {
            showImagePopupView();
        } else {
            TipsHelper.showToast(getActivity(), getString(R.string.uploading_please_wait));
        }
    }

    private void showImagePopupView() {
        ImagePopupView popupView = new ImagePopupView(getActivity(), false, true);
        popupView.showAtLocation((View) findViewById(R.id.avatar_view), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * memberId is only checked here; the upload itself sends just the file to UPLOAD_IMAGE_URL.
     */
    private void uploadAvatar(String memberId, String filePath) {
        if (TextUtils.isEmpty(memberId) || TextUtils.isEmpty(filePath)) {
            return;
        }

        String url = ApiUrls.UPLOAD_IMAGE_URL;
        new UploadAvatarThread(url, filePath).start();
    }

    /**
     * One listener serves all three wheels and tells them apart by comparing title with the three
     * title strings. Those strings must therefore stay distinct, and title must be one of them for
     * the choice to be stored.
     */
    private void showWheelPopup(String[] wheelItems, int currSelected, final String title) {
        KeyboardUtils.hideSoftKeyboard(getActivity());
        WheelPopupView popupView = new WheelPopupView(getActivity(), currSelected, new WheelPopupView.OnSelectChangeListener() {
            @Override
            public void onSelectChange(int position, String value) {
                if (title.equals(getString(R.string.title_choose_year))) {
                    yearIndex = position;
                    yearView.setText(value);

                } else if (title.equals(getString(R.string.title_choose_perfemance_type))) {
                    filmTypeIndex = position;
                    filmTypeView.setText(value);

                } else if (title.equals(getString(R.string.title_choose_role_position))) {
                    rolePositionIndex = position;
                    rolePositionView.setText(value);
                }
            }
        }, wheelItems);

        popupView.showAtLocation(avatarView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Copies the form into performItem and stops with a toast at the first empty required field,
     * in the order film type, film name, role name, role position. Year, director and partner may
     * be empty. Fields set before a failed check stay on performItem, and when editing, the loaded
     * item itself is changed.
     */
    private void submit() {
        if (performItem == null) {
            performItem = new PerformItem();
        }

        performItem.setYear(yearView.getText().toString().trim());

        if (TextUtils.isEmpty(filmTypeView.getText().toString().trim())) {
            TipsHelper.showToast(getActivity(), R.string.hint_select_film_type);
            return;
        }
        performItem.setFilmType(filmTypeView.getText().toString().trim());

        if (TextUtils.isEmpty(filmNameEdit.getText().toString().trim())) {
            TipsHelper.showToast(getActivity(), R.string.input_film_name);
            return;
        }
        performItem.setFilmName(filmNameEdit.getText().toString().trim());

        if (TextUtils.isEmpty(roleNameEdit.getText().toString().trim())) {
            TipsHelper.showToast(getActivity(), R.string.input_role_name);
            return;
        }
        performItem.setRoleName(roleNameEdit.getText().toString().trim());

        if (TextUtils.isEmpty(rolePositionView.getText().toString().trim())) {
            TipsHelper.showToast(getActivity(), R.string.input_role_position);
            return;
        }
        performItem.setRolePosition(rolePositionView.getText().toString().trim());

        performItem.setRolePosition(rolePositionView.getText().toString().trim());
        performItem.setDirector(directorEdit.getText().toString().trim());
        performItem.setPartner(partnerEdit.getText().toString().trim());

        if (!TextUtils.isEmpty(posterUrl)) {
            performItem.setPoster(posterUrl);
        }

        // Cleared here and set again in the request's onFinish, so repeated taps send one request.
        if (canSubmit) {
            canSubmit = false;
            postPerformItem();
        }
    }

    /**
     * Builds the JSON and sends it as the "j" query parameter of a GET. Text fields are
     * URL-encoded one by one with the platform default charset; year, poster and the surrounding
     * JSON text are not encoded. A JSONException is only logged, and the request goes out with
     * whatever was put before it.
     */
    private void postPerformItem() {
        JSONObject jsonObject = new JSONObject();
        try {
            if (!isNew) {
                jsonObject.put("id", performItem.getId());
            }
            jsonObject.put("memberId", getMemeberId());
            jsonObject.put("type", 0);

            jsonObject.put("filmType", URLEncoder.encode(performItem.getFilmType()));
            jsonObject.put("filmName", URLEncoder.encode(performItem.getFilmName()));
            jsonObject.put("roleName", URLEncoder.encode(performItem.getRoleName()));
            jsonObject.put("year", performItem.getYear());
            jsonObject.put("rolePosition", URLEncoder.encode(performItem.getRolePosition()));

            jsonObject.put("director", URLEncoder.encode(performItem.getDirector()));
            jsonObject.put("partner", URLEncoder.encode(performItem.getPartner()));
            jsonObject.put("poster", performItem.getPoster() != null ? performItem.getPoster() : "");
            jsonObject.put("rolePosition", URLEncoder.encode(performItem.getRolePosition()));

            // flag "0" creates a new entry; "1" updates the entry named by "id".
            jsonObject.put("flag", isNew ? "0" : "1");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String params = "?j=" + jsonObject.toString();
        String url = ApiUrls.SAVE_PERFORM_INFO_URL + params;
        ThisStringRequest request = new ThisStringRequest(Request.Method.GET, url, new Listener<String>() {

            @Override
            public void onSuccess(String response) {
                // Callbacks that arrive after the fragment has left its activity are ignored.
                if (getActivity() == null) {
                    return;
                }

                parseData(response);
            }

            @Override
            public void onError(NetroidError error) {
                if (getActivity() == null) {
                    return;
                }
                ToastUtils.showToastTextShort(getActivity(), getString(R.string.load_data_failed));
            }

            @Override
            public void onFinish() {
                if (getActivity() == null) {
                    return;
                }

                super.onFinish();

                // Allows submit again after either success or error.
                canSubmit = true;
            }
        });
        request.addHeader("Accept-Encoding", "*");
        request.start(getActivity());
    }

}
