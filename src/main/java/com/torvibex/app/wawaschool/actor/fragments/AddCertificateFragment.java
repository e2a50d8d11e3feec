/*
 * Builds a form for adding a certificate: name, an optional ID number, a level chosen from a
 * server list, and an uploaded picture. When the activity is created, the fragment wires up its
 * views and fetches the level list with a GET request into levelItems. Picking an image goes
 * through onActivityResult, which resolves a file path and uploads it on UploadThread.
 * UploadThread reports back through uploadHandler, which stores the returned image URL in
 * certificatePicUrl. submit validates the shared fields and sends them as JSON in a GET query; on
 * success the fragment sets RESULT_OK with a saveData extra and finishes.
 */
package com.torvibex.app.wawaschool.actor.fragments;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.Request;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.actor.entitys.SelectDistrictLevelItem;
import com.torvibex.app.wawaschool.common.UriPathUtils;
import com.torvibex.app.wawaschool.common.TextViewStyles;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.common.KeyboardUtils;
import com.torvibex.app.wawaschool.common.CommonUtils;
import com.torvibex.app.wawaschool.common.InputFilterUtils;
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
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddCertificateFragment extends ContactsListFragment {
    private ImageView picImageView;
    private EditText nameEdit;
    private TextView levelText;
    private EditText idCardEdit;
    private ImageView addPicIcon;
    private LinearLayout picLayout;
    private TextView submitButton;

    /**
     * Set true when UploadThread posts message 1 and false on message 2; while true,
     * showAvatarPicker refuses to open the image popup.
     */
    private boolean isUploading;

    /**
     * levelName and levelId are written only in the wheel callback, together with levelText and
     * selectedLevelIndex.
     */
    private String levelName;
    private String levelId;

    /**
     * Relative image URL returned by the upload; submit refuses to proceed while it is empty.
     */
    private String certificatePicUrl;

    /**
     * Refilled by parseData in server order, so an index chosen on the wheel maps directly to the
     * same position here.
     */
    private List<SelectDistrictLevelItem> levelItems = new ArrayList<>();
    /**
     * Starts at 0, so the first level is preselected the first time the wheel opens.
     */
    private int selectedLevelIndex = 0;

    /**
     * Cleared by submit before the request goes out and restored in the request's onFinish, so
     * repeated taps send one request at a time.
     */
    private boolean canSubmit = true;

    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment, so
     * UploadThread's messages are handled there and may touch views. Message 1 marks the start of
     * an upload; message 2 marks the end, with the raw response in obj.
     */
    private Handler uploadHandler = new Handler() {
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
                    // After an exception the thread sends an empty message, so obj is null;
                    // processUploadAvatarResult then returns early because TextUtils.isEmpty
                    // treats null as empty.
                    String result = (String) msg.obj;
                    processUploadAvatarResult(result);
                    break;
            }
        }
    };

    /**
     * 上传证书图片线程
     */
    private class UploadThread extends Thread {
        private String uploadUrl;
        private String filePath;

        public UploadThread(String uploadUrl, String filePath) {
            this.uploadUrl = uploadUrl;
            this.filePath = filePath;
        }

        @Override
        public void run() {
            // Message 1 is sent before the blocking postFile call so the loading dialog shows
            // during the upload. Both caught exception paths still send 2, so isUploading is reset
            // and the dialog is dismissed.
            try {
                uploadHandler.sendEmptyMessage(1);
                String response = BaseApi.postFile(uploadUrl, filePath);
                Message msg = new Message();
                msg.what = 2;
                msg.obj = response;
                uploadHandler.sendMessage(msg);
            } catch (IOException e) {
                e.printStackTrace();
                uploadHandler.sendEmptyMessage(2);
            } catch (JSONException e) {
                e.printStackTrace();
                uploadHandler.sendEmptyMessage(2);
            }

        }
    }

    /**
     * Removes the temporary icon.jpg and zoom_icon.jpg once an upload response has been processed.
     * The paths are built by plain concatenation, so IMAGE_TEMP_DIR must end with a path
     * separator.
     */
    private void deleteFiles() {
        String directory = CommonUtils.IMAGE_TEMP_DIR;

        String file = directory + "icon.jpg";
        File iconFile = new File(file);
        if (iconFile.exists()) {
            CommonUtils.deleteFile(file);
        }

        String zoomIconPath = directory + "zoom_icon.jpg";
        File zoomFile = new File(zoomIconPath);
        if (zoomFile.exists()) {
            CommonUtils.deleteFile(zoomIconPath);
        }
    }

    private void getArgs() {
        Bundle arguments = getActivity().getIntent().getExtras();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so it is not attached here and the fragment
        // framework adds the returned view to the container itself.
        View view = inflater.inflate(2131427758, null);
        return view;
    }

    /**
     * The title view is null-checked and may be absent, but the submit button, edits, level layout
     * and picture layout are dereferenced directly and must exist in the layout. The fragment
     * itself is the click listener, and onClick dispatches by view id.
     */
    private void initNormalView() {
        TextView textView = (TextView) findViewById(R.id.title_text);
        if (textView != null) {
            textView.setText(getString(2131689656));
            TextViewStyles.applyStyleHighlight(textView);
        }

        submitButton = (TextView) findViewById(R.id.submit_button);
        submitButton.setOnClickListener(this);

        picImageView = (ImageView) findViewById(R.id.pic_image_view);
        nameEdit = (EditText) findViewById(R.id.name_edit);
        idCardEdit = (EditText) findViewById(R.id.id_card_edit);
        // With filtering enabled, every edit to the ID field is passed through
        // InputFilterUtils.filterInput.
        idCardEdit.addTextChangedListener(new TextFilterWatcher(idCardEdit, true));
        levelText = (TextView) findViewById(R.id.level_text);
        findViewById(R.id.level_layout).setOnClickListener(this);

        addPicIcon = (ImageView) findViewById(R.id.add_pic_icon);
        picLayout = (LinearLayout) findViewById(R.id.pic_layout);
        picLayout.setOnClickListener(this);
    }

    private void initViews() {
        initNormalView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Views are bound before the level request starts; the level list is fetched once each
        // time the activity is created.
        getArgs();
        initViews();

        requestLevels();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.submit_button:
                submit();
                break;
            case R.id.pic_layout:
                showAvatarPicker();
                break;
            case R.id.level_layout:
                // The wheel only opens after parseData has filled levelItems; before that, or
                // after a failed load, tapping the level row does nothing.
                if (levelItems == null || levelItems.size() == 0) {
                    return;
                }
                // The names are copied in list order, for example levels A and B give ["A","B"],
                // so the index the wheel reports is also an index into levelItems.
                String[] types = new String[levelItems.size()];
                for (int i = 0; i < levelItems.size(); i++) {
                    types[i] = levelItems.get(i).getLevelName();
                }
                showLevelWheel(types, selectedLevelIndex);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        String filePath = null;
        // Request code 1 expects the picture to be saved already as icon.jpg in the temp
        // directory; code 2 expects a content Uri in data. Whether to proceed is decided by the
        // file existing or by data being non-null, not by resultCode.
        switch (requestCode) {
            case 1:
                if (getActivity() == null) {
                    return;
                }

                String directory = CommonUtils.IMAGE_TEMP_DIR;
                File file = new File(directory + "icon.jpg");
                if (!file.exists()) {
                    return;
                }
                filePath = directory + "icon.jpg";
                break;
            case 2:
                if (data == null) {
                    return;
                }

                // 获取图片文件路径
                filePath = null;
                // Below KitKat the path is read from the DATA column of the Uri's first row; from
                // KitKat on, resolution is delegated to UriPathUtils.getRealPath.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    Cursor cursor = getActivity().getContentResolver().query(data.getData(), null, null, null, null);
                    if (cursor == null) {
                        return;
                    }

                    if (cursor.getCount() > 0 && cursor.moveToFirst()){
                        filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    }
                    cursor.close();
                } else {
                    filePath = UriPathUtils.getRealPath(getActivity(), data.getData());
                }
                // An empty or null path means nothing could be resolved, so no upload starts.
                if (TextUtils.isEmpty(filePath)) {
                    return;
                }
                break;
            default:
                return;
        }

        // Both request codes end here with a local file path, which is checked again for existence
        // before upload.
        uploadAvatarFile(filePath);
    }

    /**
     * Expects a body such as {"Code":0,"data":[{"id":3,"value":"X"}]}, which yields one item with
     * level id "3" and name "X". The key is capitalised "Code", unlike parseResult. optInt returns
     * 0 when the key is missing, so such a body is also treated as success. A non-zero code is
     * ignored without feedback.
     */
    private void parseData(String json) {
        if (json != null) {
            try {
                JSONObject jsonObj = new JSONObject(json);
                int code = jsonObj.optInt("Code");
                if (code == 0) {
                    JSONArray array = jsonObj.optJSONArray("data");
                    if (array != null) {
                        // The list is cleared only when a new array arrives, so a response without
                        // data keeps any previously loaded levels.
                        levelItems.clear();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = (JSONObject)array.get(i);

                            if (levelItems != null) {
                                SelectDistrictLevelItem districtItem = new SelectDistrictLevelItem();
                                districtItem.setLevelId("" + obj.optInt("id"));
                                districtItem.setLevelName(obj.optString("value"));
                                levelItems.add(districtItem);
                            }
                        }

                    } else {
                        TipsHelper.showToast(getActivity(), getString(2131691511));
                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Reads lowercase "code". When it is 0 (or missing, since optInt defaults to 0), the fragment
     * shows a confirmation and returns RESULT_OK with saveData=true to the calling activity before
     * finishing. Otherwise it shows the server's "message" text.
     */
    private void parseResult(String json) {
        if (json != null) {
            try {
                JSONObject jsonObj = new JSONObject(json);
                int code = jsonObj.optInt("code");
                if (code == 0) {
                    TipsHelper.showToast(getActivity(), getString(2131690701));

                    Intent data = new Intent();
                    data.putExtra("saveData", true);
                    getActivity().setResult(Activity.RESULT_OK, data);

                    finish();
                } else {
                    TipsHelper.showToast(getActivity(), jsonObj.optString("message"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * 处理上传头像的结果
     */
    private void processUploadAvatarResult(String result) {
        // Expects JSON with an imgUrl field. optString yields an empty string when the field is
        // missing, so the preview is only swapped in when a URL arrived. The temp files are
        // deleted even when parsing fails, but not when the result is empty.
        if (TextUtils.isEmpty(result)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            certificatePicUrl = jsonObject.optString("imgUrl");
            if (!TextUtils.isEmpty(certificatePicUrl)) {
                getThumbnailManager().displayImage(UrlHelper.toFullUrl(certificatePicUrl),
                    picImageView, 2131231274);

                addPicIcon.setVisibility(View.GONE);
                picImageView.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        deleteFiles();
    }

    /**
     * The file must exist and a member id must be available, otherwise the pick is dropped without
     * feedback.
     */
    private void uploadAvatarFile(String filePath) {
        if (!((new File(filePath)).exists())) {
            return;
        }

        String memberId = getMemeberId();

        if (!TextUtils.isEmpty(memberId)) {
            uploadAvatar(memberId, filePath);
        }
    }

    private void showImagePopupView() {
        // picImageView only supplies the window to attach to; the popup is placed at the bottom
        // centre of that window.
        ImagePopupView avatarPopupView = new ImagePopupView(getActivity(), false, true);
        avatarPopupView.showAtLocation(picImageView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Checks run in order: name, then level text, then uploaded picture. The first failure shows
     * its message and stops. The ID number is optional.
     */
    private void submit() {
        if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
            TipsHelper.showToast(getActivity(), 2131691746);
            return;
        }
        if (TextUtils.isEmpty(levelText.getText().toString().trim())) {
            TipsHelper.showToast(getActivity(), 2131691733);
            return;
        }

        if (TextUtils.isEmpty(certificatePicUrl)) {
            TipsHelper.showToast(getActivity(), 2131691741);
            return;
        }

        if (canSubmit) {
            canSubmit = false;
            submitCertificate();
        }
    }

    private void requestLevels() {
        // Each callback returns early once the fragment is detached, because getString and the
        // toasts need an attached activity.
        ThisStringRequest thisStringRequest = new ThisStringRequest(Request.Method.GET,
                ApiUrls.CERTIFICATE_LEVEL_LIST_URL, new Listener<String>() {
            @Override
            public void onError(NetroidError error) {
                if (getActivity() == null) {
                    return;
                }
                ToastUtils.showToastTextShort(getActivity(), getString(2131691472));
            }

            @Override
            public void onFinish() {
                if (getActivity() == null) {
                    return;
                }
                super.onFinish();
            }

            @Override
            public void onSuccess(String s) {
                if (getActivity() == null) {
                    return;
                }
                parseData(s);
            }
        });
        thisStringRequest.addHeader("Accept-Encoding", "*");
        thisStringRequest.start(getActivity());
    }

    private void showAvatarPicker() {
        String directory = CommonUtils.IMAGE_TEMP_DIR;
        // The temp directory is created before the picker opens so that a picture can be written
        // there as icon.jpg.
        if (!((new File(directory)).exists())) {
            File dir = new File(directory);
            dir.mkdirs();
        }

        if (!isUploading) {
            showImagePopupView();
        } else {
            TipsHelper.showToast(getActivity(), getString(2131692469));
        }
    }

    /**
     * memberId only acts as a guard here; the upload sends the file path alone to UPLOAD_FILE_URL.
     */
    private void uploadAvatar(String memberId, String filePath) {
        if (!TextUtils.isEmpty(memberId) && !TextUtils.isEmpty(filePath)) {
            UploadThread thread = new UploadThread(ApiUrls.UPLOAD_FILE_URL, filePath);
            thread.start();
        }
    }

    private void showLevelWheel(String[] types, int selectedIndex) {
        // The keyboard is hidden first so it does not cover the wheel anchored at the bottom of
        // the window.
        KeyboardUtils.hideKeyboard(getActivity());

        WheelPopupView wheelPopupView = new WheelPopupView(getActivity(), selectedIndex,
                new WheelPopupView.OnSelectChangeListener() {
                    @Override
                    public void onSelectChange(int index, String item) {
                        // levelText, selectedLevelIndex, levelName and levelId are updated
                        // together so the next wheel opening and the submitted ids stay
                        // consistent.
                        levelText.setText(item);

                        selectedLevelIndex = index;
                        levelName = levelItems.get(index).getLevelName();
                        levelId = levelItems.get(index).getLevelId();
                    }
                }, types);
        wheelPopupView.showAtLocation(submitButton, Gravity.BOTTOM, 0, 0);
    }

    private void submitCertificate() {
        // The put calls run in order, so an exception stops the remaining fields from being added.
        // levelName and name are URL-encoded as UTF-8 before being stored, for example "Li Ming"
        // becomes "Li+Ming". The ID number is added only when non-empty.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("memberId", getMemeberId());
            jsonObject.put("levelId", levelId);
            jsonObject.put("levelName", URLEncoder.encode(levelName, "utf-8"));
            jsonObject.put("certificatePic", certificatePicUrl);
            jsonObject.put("name", URLEncoder.encode(nameEdit.getText().toString().trim(), "utf-8"));
            if (!TextUtils.isEmpty(idCardEdit.getText().toString().trim())) {
                jsonObject.put("idCard", idCardEdit.getText().toString().trim());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The whole JSON text is appended after "?j=" without further encoding, giving a URL such
        // as ADD_CERTIFICATE_URL?j={"memberId":...,"levelId":"3",...}.
        String param = "?j=" + jsonObject.toString();

        ThisStringRequest thisStringRequest = new ThisStringRequest(Request.Method.GET,
                ApiUrls.ADD_CERTIFICATE_URL + "" + param, new Listener<String>() {
            @Override
            public void onError(NetroidError error) {
                if (getActivity() == null) {
                    return;
                }
                ToastUtils.showToastTextShort(getActivity(), getString(2131691472));
            }

            @Override
            public void onFinish() {
                if (getActivity() == null) {
                    return;
                }
                super.onFinish();
                // Re-enables submit after the request completes, whether it succeeded or failed,
                // so the user can retry.
                canSubmit = true;
            }

            @Override
            public void onSuccess(String s) {
                if (getActivity() == null) {
                    return;
                }
                parseResult(s);
            }
        });
        thisStringRequest.addHeader("Accept-Encoding", "*");
        thisStringRequest.start(getActivity());
    }

    /**
     * When filterEnabled is true, each change runs the whole text through
     * InputFilterUtils.filterInput. If the result differs, the text is replaced and the cursor
     * moves to the end.
     */
    public class TextFilterWatcher implements TextWatcher {
        private EditText editText = null;
        private boolean filterEnabled = false;

        public TextFilterWatcher(EditText editText, boolean filterEnabled) {
            this.editText = editText;
            this.filterEnabled = filterEnabled;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (filterEnabled) {
                String strOld = editText.getText().toString();
                String strNew = InputFilterUtils.filterInput(strOld.toString());
                if (!strOld.equals(strNew)) {
                    // setText fires onTextChanged again; the repetition stops once the filtered
                    // text equals the current text.
                    editText.setText(strNew);
                    Editable edits = editText.getText();
                    int position = edits.length();
                    // Replacing the text resets the selection, so the cursor is placed explicitly
                    // at the end, even if the edit was made mid-string.
                    editText.setSelection(position);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

}
