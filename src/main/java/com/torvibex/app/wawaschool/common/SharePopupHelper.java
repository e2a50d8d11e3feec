/*
 * Shows a bottom-anchored popup of share targets and turns a chosen target's type code into an
 * action. A click dismisses the popup and passes the item's type code to the NoteCommitListener.
 * handleShareItem then acts on that code. Codes 0–3 go to ShareExecutor after the share image URL
 * is checked on a background task, with the launcher icon used when the URL is unusable. Code 4
 * opens the contacts picker, or the login screen if no user is signed in. The finish and result
 * flags must be set before sharing, because they decide whether the activity closes or returns
 * save_path once a share succeeds.
 */
package com.torvibex.app.wawaschool.common;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.Note.MediaPaperActivity;
import com.torvibex.app.wawaschool.fragment.PublishResourceFragment;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.galtalin.zbarlib.R;
import com.calnolix.apps.share.ShareExecutor;
import com.calnolix.apps.share.ShareInfo;
import com.calnolix.apps.share.ShareItem;
import com.calnolix.apps.share.SharePopupView;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SharePopupHelper implements PopupWindow.OnDismissListener {

    protected List<ShareItem> shareItems;
    protected Activity activity;
    private SharePopupView popupView;
    protected ShareExecutor shareManager;
    /**
     * These params are replaced on each showPopupWithData call and read later by handleShareItem
     * case 4, so the picker gets the params from the most recent popup.
     */
    private Map<String, Object> extraParams;

    //是否需要发送完结束当前的activity
    private boolean finishAfterSend;

    //是否需要分享完结束当前的activity
    private boolean finishOnShare;

    /**
     * This flag is read only when shareItems is first built, so changing it after the first popup
     * has no effect.
     */
    protected boolean showExtraItem;

    //是否需要返回数据
    private boolean returnResultOnShare;
    private String savePath = "";

    private NoteCommitListener itemCommitListener;
    private DismissCallback dismissCallback;

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (popupView != null) {
                popupView.dismiss();
            }

            // The popup position indexes straight into shareItems, so the order of items in
            // initShareItems fixes which type code each row sends.
            if (position < shareItems.size() && itemCommitListener != null) {
                itemCommitListener.noteCommit(shareItems.get(position).getType());
            }
        }
    };

    UMImage shareImage;


    public SharePopupHelper(Activity activity) {
        this.activity = activity;
        shareManager = new ShareExecutor(activity);
    }

    /**
     * ret is the type code from the chosen item, and it is passed unchanged to ShareExecutor. Only
     * a successful result acts on the flags; start, error and cancel do nothing.
     */
    private void doShare(ShareInfo shareInfo, int ret) {
        shareManager.share(ret, shareInfo, new UMShareListener() {

            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                // Each flag is checked on its own, so setting more than one runs every matching
                // branch. finishAfterSend also marks MediaPaperActivity as having sent its
                // resource.
                if (activity != null && finishAfterSend) {
                    MediaPaperActivity.setHasResourceSended(true);
                    activity.finish();
                }
                if (activity != null && finishOnShare) {
                    activity.finish();
                }

                // The caller gets RESULT_OK with the current savePath under the key save_path,
                // which is the empty string unless setSavePath was called.
                if (activity != null && returnResultOnShare) {
                    Intent intent = new Intent();
                    intent.putExtra("save_path", savePath);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {

            }
        });
    }

    /**
     * This does blocking network I/O, with up to 10 s to connect and 5 s to read, so it is only
     * called from ShareImageTask.doInBackground. Only HTTP 200 counts as reachable; any other
     * status, such as 404, or any exception returns false.
     */
    private boolean isUrlReachable(String urlString) {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(urlString);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(10000); // 设置连接超时时间（单位：毫秒）
            connection.setReadTimeout(5000); // 设置读取数据超时时间（单位：毫秒）
            connection.connect();
            int responseCode = connection.getResponseCode();
            return responseCode == HttpURLConnection.HTTP_OK; // 如果响应码是200，表示地址可达
        } catch (Exception e) {
            e.printStackTrace();
            return false; // 出现异常则表示地址不可达
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public void showPopup(View parent, ShareInfo shareInfo) {
        showPopupWithData(parent, shareInfo, null);
    }

    /**
     * A null parent returns before extraParams is stored, so the params from an earlier call stay
     * in place. Each call creates a new SharePopupView, while the item list is built only once and
     * then reused.
     */
    public void showPopupWithData(View parent, ShareInfo shareInfo, Map<String, Object> extraParams) {
        if (parent == null) {
            return;
        }
        this.extraParams = extraParams;
        popupView = new SharePopupView(activity);
        popupView.setAdapter(true);
        if (shareItems == null) {
            initShareItems();
        }
        popupView.setItems(shareItems);
        popupView.setOnItemClickListener(itemClickListener);
        popupView.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        popupView.setOnDismissListener(this);
    }

    /**
     * Type codes in order are 9, optional 10, 7, 0, 1, 2, 3, 4. With showExtraItem false, position
     * 3 maps to code 0; with it true, position 3 maps to code 7. handleShareItem acts only on
     * codes 0–4.
     */
    protected void initShareItems() {
        shareItems = new ArrayList<>();
        shareItems.add(new ShareItem(R.string.local_storage, R.drawable.local_storage, 9));
        if(this.showExtraItem) {
            shareItems.add(new ShareItem(R.string.upload_to_home_page, R.drawable.upload_to_homepage, 10));
        }
        shareItems.add(new ShareItem(R.string.store_to_mynotes, R.drawable.store_to_mynotes, 7));

        shareItems.add(new ShareItem(R.string.share_wx, R.drawable.wx_share_btn, 0));
        shareItems.add(new ShareItem(R.string.share_friend, R.drawable.wxpyq_share_btn, 1));
        shareItems.add(new ShareItem(R.string.share_sina, R.drawable.share_sina, 2));
        shareItems.add(new ShareItem(R.string.share_qq, R.drawable.qq_share_btn, 3));

        shareItems.add(new ShareItem(R.string.add_to_courselive, R.drawable.select_class_hide,
                4));
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public void setFinishAfterSend(boolean finishAfterSend) {
        this.finishAfterSend = finishAfterSend;
    }

    @Override
    public void onDismiss() {
        if (dismissCallback != null) {
            dismissCallback.onPopupDismissed();
        }
    }

    public void setFinishOnShare(boolean finishOnShare) {
        this.finishOnShare = finishOnShare;
    }

    public void setShowExtraItem(boolean showExtraItem) {
        this.showExtraItem = showExtraItem;
    }

    public void setReturnResultOnShare(boolean returnResultOnShare) {
        this.returnResultOnShare = returnResultOnShare;
    }

    public void setItemCommitListener(NoteCommitListener itemCommitListener) {
        this.itemCommitListener = itemCommitListener;
    }

    public void setDismissCallback(DismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    /**
     * This task runs the URL check off the main thread. onPostExecute then runs on the main
     * thread, swaps in the launcher icon if the URL failed, and shares in either case.
     */
    private class ShareImageTask extends AsyncTask<String, Void, Boolean> {
        ShareInfo shareItem;
        int shareType;
        ShareImageTask(ShareInfo shareItem, int shareType) {
            this.shareItem = shareItem;
            this.shareType = shareType;
        }
        @Override
        protected Boolean doInBackground(String... strings) {
            return isUrlReachable(strings[0]);
        }

        @Override
        protected void onPostExecute(Boolean reachable) {
            if (!reachable) {
                // This overwrites the shared shareImage field as well as the ShareInfo's media,
                // the same as the synchronous fallback in handleShareItem.
                shareImage = new UMImage(activity, R.drawable.ic_launcher);
                shareItem.setMediaObject(shareImage);
            }
            doShare(shareItem, shareType);
        }
    }

    /**
     * A null shareInfo with code 0–3 does nothing. When an image URL is present, the share starts
     * asynchronously and this method returns before it finishes.
     */
    public void handleShareItem(int ret, ShareInfo shareInfo) {
        // 0-3: 分享到第三方平台，图片地址不可用时改用应用图标
        if (ret == 0
                || ret == 1
                || ret == 3
                || ret == 2){
            if (shareInfo != null){
                UMImage image = (UMImage) shareInfo.getMediaObject();
                String url = image != null ? image.asUrlImage() : null;
                if(!TextUtils.isEmpty(url))
                {
                    new ShareImageTask(shareInfo, ret).execute(url);
                }
                else
                {
                    // If there is no image or its URL is empty, the launcher icon is used straight
                    // away with no network check.
                    shareImage = new UMImage(activity, R.drawable.ic_launcher);
                    shareInfo.setMediaObject(shareImage);
                    doShare(shareInfo,ret);
                }
            }
        }
        // Only code 4 is handled here. Codes 0–3 were already dispatched above, and any other
        // code, such as 7, 9 or 10, does nothing in this method.
        switch (ret){
            case 4: {
                UserInfo userInfo = ((MyApplication) activity.getApplication()).getUserInfo();
                // A user counts as signed in only when a UserInfo exists and its member id is
                // non-empty. Otherwise the login screen opens and nothing is shared.
                if (userInfo != null && !TextUtils.isEmpty(userInfo.getMemberId())) {
                    if (shareInfo != null && shareInfo.getSharedResource() != null) {
                        PublishResourceFragment.enterContactsPicker(activity, shareInfo.getSharedResource(), extraParams);
                        // Unlike codes 0–3, the activity finishes or returns its result right
                        // after the picker opens, without waiting for a share callback.
                        if (finishAfterSend && activity != null) {
                            MediaPaperActivity.setHasResourceSended(true);
                            activity.finish();
                        }
                        if (activity != null && returnResultOnShare) {
                            Intent intent = new Intent();
                            intent.putExtra("save_path", savePath);
                            activity.setResult(Activity.RESULT_OK, intent);
                            activity.finish();
                        }
                    }
                } else {
                    ActivityNavigator.enterLogin(activity);
                }
                break;
            }
        }
    }

    public interface DismissCallback {
        void onPopupDismissed();
    }

    public interface NoteCommitListener {
        void noteCommit(int type);
    }
}
