/*
 * Shows either a web page or a block of rich text in a WebView under a title bar, and answers the
 * page's file-upload requests with an image picked from local storage. start and startRichText
 * pass the url or HTML, the title and the rich-text flag as intent extras, which onCreate reads.
 * An upload request saves its callback and options, then goes through the storage permission check
 * to the picker activity. The picked paths come back in onActivityResult as URIs handed to the
 * saved callback. A request that ends without a pick is answered with null through
 * resetUploadCallbacks.
 */
package com.galtalin.lqresviewlib.office365;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.Html;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.libs.yilib.pickimages.MediaInfo;
import com.libs.yilib.pickimages.PickMediasActivity;
import com.libs.yilib.pickimages.PickMediasParam;
import com.galtalin.intleducation.R;
import com.galtalin.intleducation.base.widgets.TopBar;
import com.galtalin.tools.ResourceHelper;
import com.mitaro.apps.BaseActivity;
import com.mitaro.common.utils.FileUriUtils;
import com.mitaro.common.utils.PermissionUtils;

import java.io.File;
import java.util.ArrayList;

public class WebActivity extends BaseActivity {
    // 添加公开静态开启方法
    public static void start(Activity activity, String url, String title) {
        activity.startActivity(new Intent(activity, WebActivity.class).putExtra("url", url)
                .putExtra("title", title));
    }

    private WebView webView;

    /**
     * The HTML travels in the same "url" extra as a page address; the isRichText flag decides in
     * onCreate how it is read.
     */
    public static void startRichText(Activity activity, String html, String title, boolean richText) {
        activity.startActivity(new Intent(activity, WebActivity.class).putExtra("url", html)
                        .putExtra("title", title)
                        .putExtra("isRichText", richText)//富文本不走后台渲染
        );
    }

    private ValueCallback uploadCallback;
    /**
     * Pending answer to the page's file chooser; it is set to null once answered, so a later
     * result cannot answer the same request twice.
     */
    private ValueCallback<Uri[]> uploadCallbackArray;
    private String url;
    private boolean richText;//是否显示富文本
    /**
     * Chooser options are saved so that the asynchronous permission result can open the picker for
     * the same request.
     */
    private String acceptType;
    private boolean captureEnabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        webView = (WebView) findViewById(R.id.web_view);
        final WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);// 支持js
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        settings.setBlockNetworkLoads(false);
        settings.setBlockNetworkImage(false);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        // Exposes this activity's @JavascriptInterface methods to page script under the name
        // Android.
        webView.addJavascriptInterface(this, "Android");
        url = getIntent().getStringExtra("url");
        richText = getIntent().getBooleanExtra("isRichText", false);
        showLoadingDialog();
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress runs from 0 to 100; the loading dialog shown before loading closes once
                // progress passes 90, without waiting for 100.
                if (newProgress > 90) {
                    dismissLoadingDialog();
                }
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                uploadCallbackArray = filePathCallback;
                acceptType = fileChooserParams.getAcceptTypes()[0];
                captureEnabled = fileChooserParams.isCaptureEnabled();
                requestPermissionsThenPick(fileChooserParams.getAcceptTypes()[0], fileChooserParams.isCaptureEnabled());
                return true;
            }
        });
        if (richText) {//显示富文本
            // Empty text loads nothing, so no progress callback would close the dialog; it is
            // closed here.
            if (TextUtils.isEmpty(url)) {
                dismissLoadingDialog();
            } else {
                // fromHtml followed by toHtml re-serialises the text as HTML; a null base URL
                // makes the data load under about:blank.
                String html = Html.toHtml(Html.fromHtml(url));
                webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
            }
        } else {
            //普通对象
            if (null != url) {
                if (null != webView) {
                    webView.loadUrl(url.trim());
                    // Installs the client that injects the ad-hiding script while each page loads.
                    webView.setWebViewClient(new HideAdsWebViewClient(this, webView));
                }
            }
        }
        TopBar topBar = (TopBar) findViewById(R.id.top_bar);
        topBar.setBack(true);
        topBar.setTitle(getIntent().getStringExtra("title"));
    }

    // 图片选择页面返回的结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the one openMediaPicker passes to startActivityForResult.
        if (requestCode == 1) {
            // No data means the picker returned without a result, so the callbacks are answered
            // with null.
            if (null == data) {
                resetUploadCallbacks();
                return;
            }
            ArrayList<MediaInfo> pickedMediaPathes = data.getParcelableArrayListExtra("pic_img_result");
            Uri[] uris = null;
            // Each picked path becomes a URI through FileUriUtils, e.g. one picked file gives a
            // one-element array.
            if (!pickedMediaPathes.isEmpty()) {
                uris = new Uri[pickedMediaPathes.size()];
                for (int num = 0; num < pickedMediaPathes.size(); num++) {
                    uris[num] = FileUriUtils.getUriForFile(this, new File(pickedMediaPathes.get(num).mPath));
                }
            } else {
                // An empty pick answers and clears the callbacks here; uris stays null, so neither
                // branch below runs.
                resetUploadCallbacks();
            }

            if (null != uploadCallbackArray && uris != null) {
                uploadCallbackArray.onReceiveValue(uris);
                uploadCallbackArray = null;
            } else if (null != uploadCallback && uris != null && uris.length != 0) {
                uploadCallback.onReceiveValue(uris[0]);
                uploadCallback = null;
            }
        }
    }

    private void requestPermissionsThenPick(String acceptType, boolean captureEnabled) {
        // Storage permission is requested at runtime only from Android 6.0 (M) on; the answer
        // arrives later in onRequestPermissionsResult.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                !PermissionUtils.hasAllPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PermissionUtils.requestDeniedPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
        } else {
            openMediaPicker(acceptType, captureEnabled);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are ignored when no upload is pending.
        if (null == uploadCallbackArray && null == uploadCallback) return;
        if (PermissionUtils.hasAllPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            openMediaPicker(acceptType, captureEnabled);
        } else {
            resetUploadCallbacks();
        }
    }

    /**
     * A null answer tells the page that no file was chosen; both fields are cleared so a later
     * result does nothing.
     */
    private void resetUploadCallbacks() {
        if (null != uploadCallbackArray) {
            uploadCallbackArray.onReceiveValue(null);
        }
        if (null != uploadCallback) {
            uploadCallback.onReceiveValue(null);
        }
        uploadCallbackArray = null;
        uploadCallback = null;
    }

    private void openMediaPicker(String acceptType, boolean captureEnabled) {
        if (acceptType.contains("image")) {//image
            Intent intent = new Intent(WebActivity.this, PickMediasActivity.class);
            PickMediasParam param = new PickMediasParam();
            param.mColumns = 4;
            param.mConfirmBtnName = getString(ResourceHelper.getStringId(WebActivity.this, "confirm"));
            param.mIsActivityCalled = true;
            param.mLimitReachedTips = getString(ResourceHelper.getStringId(WebActivity.this, "media_select_full_msg"));
            // One file per upload, shown in a four-column grid and searched under /mnt.
            param.mPickLimitCount = 1;
            param.mSearchPath = "/mnt";
            param.mShowCountFormatString = getString(ResourceHelper.getStringId(WebActivity.this, "media_show_count_msg"));
            param.mShowCountMode = 1;
            intent.putExtra("pic_img_param", param);
            startActivityForResult(intent, 1);
        } else {
            resetUploadCallbacks();
        }
    }
}
