/*
 * Lets the user choose an identification photo, uploads it and returns its URL to the calling
 * activity. Tapping the avatar area opens an ImagePopupView unless an upload is running. For
 * request code 1, onActivityResult uploads the fixed file icon.jpg in the cache directory; for
 * request code 2, it resolves the returned content Uri to a file path and uploads that.
 * AvatarUploadThread posts the file and reports through the handler, which toggles the uploading
 * flag and the loading dialog. A response with an imgUrl sets RESULT_OK with the "saveData" and
 * "identificationPhoto" extras and closes the screen.
 */
package com.torvibex.app.wawaschool.actor.fragments;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.common.CommonUtils;
import com.torvibex.app.wawaschool.common.TextViewStyles;
import com.torvibex.app.wawaschool.common.UriPathUtils;
import com.torvibex.app.wawaschool.fragment.ContactsListFragment;
import com.torvibex.app.wawaschool.fragment.library.TipsHelper;
import com.torvibex.app.wawaschool.net.course.BaseApi;
import com.torvibex.app.wawaschool.views.ImagePopupView;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class IdentiPhotoFragment extends ContactsListFragment {

    /**
     * True between the handler's message 1 and message 2; checked on tap to refuse a second upload
     * while one is running.
     */
    private boolean uploading;

    /**
     * Removes icon.jpg and zoom_icon.jpg from the cache directory if present; it runs after every
     * non-empty upload response, whether or not that response held a URL.
     */
    private void deleteFiles() {
        String localPath = CommonUtils.cacheDir + "icon.jpg";
        File file = new File(localPath);
        if (file.exists()) {
            CommonUtils.deleteFile(localPath);
        }

        String zoomIconPath = CommonUtils.cacheDir + "zoom_icon.jpg";
        File zoomIconFile = new File(zoomIconPath);
        if (zoomIconFile.exists()) {
            CommonUtils.deleteFile(zoomIconPath);
        }
    }

    private void getArgs() {
        getActivity().getIntent().getExtras();
    }

    private void initNormalView() {
        TextView textView = findViewById(R.id.common_title);
        if (textView != null) {
            textView.setText(getString(R.string.my_headpic));
            TextViewStyles.applyStyleHighlight(textView);
        }
        View layout = findViewById(R.id.avatar_layout);
        layout.setOnClickListener(this);
    }

    private void initViews() {
        initNormalView();
    }

    /**
     * Uploads only when the file exists, the fragment is attached and the member id is non-empty;
     * otherwise it does nothing and shows no message.
     */
    private void uploadLocalPhoto(String localPath) {
        File sdPath = new File(localPath);
        if (sdPath.exists()) {
            if (getActivity() == null) {
                return;
            }

            String userId = getMemeberId();
            if (!TextUtils.isEmpty(userId)) {
                uploadAvatar(userId, localPath);

            }
        }
    }

    private void showPhotoChooser() {
        // The cache directory is created before the chooser opens, since request code 1 later
        // reads icon.jpg from it.
        String sdcardPath = CommonUtils.cacheDir;
        File sdPath = new File(sdcardPath);
        if (!sdPath.exists()) {
            sdPath.mkdirs();
        }

        if (!uploading) {
            showImagePopupView();;
        } else {
            TipsHelper.showToast(getActivity(), getString(R.string.avatar_uploading_tips));
        }
    }

    private void processUploadAvatarResult(String callbackData) {
        // An empty reply, which the upload thread sends when postFile throws, returns before
        // deleteFiles, so the cached files are kept in that case.
        if (TextUtils.isEmpty(callbackData)) {
            return;
        }
        try {
            JSONObject object = new JSONObject(callbackData);
            String url = object.optString("imgUrl");
            // Without a URL or an attached activity, no result is set and the screen stays open.
            if (!TextUtils.isEmpty(url) && getActivity() != null) {
                Intent intent = new Intent();
                intent.putExtra("saveData", true);
                intent.putExtra("identificationPhoto", url);
                getActivity().setResult(Activity.RESULT_OK, intent);
                finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        deleteFiles();
    }

    private void showImagePopupView() {
        ImagePopupView popupView = new ImagePopupView(getActivity(),
                false, true, false);
        // Anchors the popup at the bottom centre of the avatar area.
        popupView.showAtLocation((View) findViewById(R.id.avatar_layout),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * The no-argument constructor binds the handler to the looper of the thread that creates the
     * fragment. what 1 marks an upload's start, and what 2 marks its end, with the response text
     * or null in obj.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                uploading = true;
                showLoadingDialog();
            } else if (msg.what == 2) {
                uploading = false;
                dismissLoadingDialog();
                String callbackData = (String)msg.obj;
                processUploadAvatarResult(callbackData);
            }
        }
    };

    private void uploadAvatar(String memberId, String file) {
        boolean result = false;
        // The do-while(false) block lets either empty check break out with result still false, so
        // no upload thread starts.
        do {
            if (TextUtils.isEmpty(memberId)) {
                break;
            }
            if (TextUtils.isEmpty(file)) {
                break;
            }

            result = true;
        } while (false);

        if (result) {
            new AvatarUploadThread(ApiUrls.UPLOAD_PHOTO_URL, file).start();
        }
    }

    // Avatar upload thread
    private class AvatarUploadThread extends Thread {

        /**
         * Upload target and local file path, fixed when the thread is created.
         */
        private String url;
        private String filePath;

        public AvatarUploadThread(String url, String filePath) {
            this.url = url;
            this.filePath = filePath;
        }

        @Override
        public void run() {
            try {
                // Message 1 goes out before the blocking post, so the uploading flag and the
                // dialog are set while the request runs.
                handler.sendEmptyMessage(1);
                // Message 2 is sent when postFile returns, and without a reply when it throws.
                String result = BaseApi.postFile(url, filePath);
                Message message = new Message();
                message.what = 2;
                message.obj = result;
                handler.sendMessage(message);
            } catch (IOException e) {
                e.printStackTrace();
                handler.sendEmptyMessage(2);
            } catch (JSONException e) {
                e.printStackTrace();
                handler.sendEmptyMessage(2);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_identi_photo, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getArgs();
        initViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (getActivity() == null) {
                    return;
                }
                // Request code 1 ignores resultCode and data and tries to upload icon.jpg from the
                // cache directory; nothing is uploaded if that file does not exist.
                String localPath = CommonUtils.cacheDir + "icon.jpg";
                uploadLocalPhoto(localPath);
                break;
            case 2:
                if (getActivity() != null) {
                    if (data != null) {
                        String sdcardPath = null;
                        // Before KitKat, the path is read from the DATA column of the first row
                        // the content resolver returns for the Uri; later versions delegate to
                        // UriPathUtils. A null or empty path skips the upload.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                            Uri uri = data.getData();
                            ContentResolver contentResolver = getActivity().getContentResolver();
                            Cursor cursor = contentResolver.query(uri, null, null, null, null);
                            if (cursor != null) {
                                if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                                    sdcardPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                                }
                                cursor.close();
                            }
                        } else {
                            sdcardPath = UriPathUtils.getPath(getActivity(), data.getData());
                        }
                        if (!TextUtils.isEmpty(sdcardPath)) {
                            uploadLocalPhoto(sdcardPath);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Falls through to the default break; other ids are handled only by the base class.
            case R.id.avatar_layout:
                showPhotoChooser();
                default :
                    break;
        }
    }


}
