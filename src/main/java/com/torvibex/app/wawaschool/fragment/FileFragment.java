/*
 * Shows a web page in a WebView, with a title bar, a back button and an action button whose role
 * depends on the "source" argument. onActivityCreated first reads the url, source and school info
 * from the arguments. initViews then configures the WebView and decides whether the page or the
 * no-resource placeholder is visible, and loadData opens the url. For the campus live-show source,
 * the action button opens the broadcast-note screen when there is no url, or a share panel built
 * from the school info when there is one. The back button and the hardware back key both step back
 * through the page history before closing the activity.
 */
package com.torvibex.app.wawaschool.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvibex.app.wawaschool.BroadcastNoteActivity;
import com.torvibex.app.wawaschool.api.UrlHelper;
import com.torvibex.app.wawaschool.common.ActivityNavigator;
import com.torvibex.app.wawaschool.common.SharePanel;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.fragment.library.AdapterFragment;
import com.torvibex.app.wawaschool.pojo.SchoolInfo;
import com.galtalin.zbarlib.R;
import com.calnolix.apps.share.ShareInfo;
import com.calnolix.apps.share.SharedResource;
import com.umeng.socialize.media.UMImage;

public class FileFragment extends AdapterFragment implements View.OnClickListener{
    public static final String TAG = FileFragment.class.getSimpleName();

    private WebView webView;
    /**
     * Content address read from the arguments. It may be empty: then nothing is loaded and, for
     * the campus live-show source, the placeholder is shown instead.
     */
    private String url;
    /**
     * Caller-supplied mode. Only the value "campus_live_show" changes behavior here; any other
     * non-empty value keeps the action button hidden.
     */
    private String source;
    private TextView downloadBtn;
    private LinearLayout noResourceBgLayout;
    private TextView phoneBtn;//联系电话
    /**
     * Optional. When null, sharing falls back to the default title and the launcher icon.
     */
    private SchoolInfo schoolInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() must be non-null here. Callers may override the layout, otherwise
        // fragment_file is used; any layout used must contain the ids looked up later, or those
        // lookups fail.
        int layoutId = getArguments().getInt(Constants.EXTRA_LAYOUT_ID, R.layout.fragment_file);
        View view = inflater.inflate(layoutId, null);
        return view;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(){
        webView = (WebView) findViewById(R.id.content_wv);
        @SuppressWarnings("deprecation")
        WebSettings settings = webView.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);// 设置缓存模式 根据cache-control决定是否从网络上取数据。
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);//设置webview推荐使用的窗口，默认为true，使html自适应屏幕
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // This call replaces the SINGLE_COLUMN setting made above, so NARROW_COLUMNS is the layout
        // algorithm in effect.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setAllowFileAccess(true);
        settings.setPluginState(WebSettings.PluginState.ON);

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int mDensity = metrics.densityDpi;//dpi（dot per inch）指每英寸的像素点数
        WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;//初始缩放的预设，可以通过api来设置
        // Maps screen dpi to an initial zoom. 160 dpi gives MEDIUM, and 240 dpi, 320 dpi or TV
        // density give FAR. An unlisted value such as 480 dpi falls to the default, MEDIUM.
        switch (mDensity)
        {
            case 120:
                zoomDensity = WebSettings.ZoomDensity.CLOSE;//适用于屏幕分辨率较低的设备
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                zoomDensity = WebSettings.ZoomDensity.MEDIUM;
                break;
            case DisplayMetrics.DENSITY_HIGH:
            case DisplayMetrics.DENSITY_XHIGH:
            case DisplayMetrics.DENSITY_TV:
                zoomDensity = WebSettings.ZoomDensity.FAR;
                break;
            default:
                zoomDensity = WebSettings.ZoomDensity.MEDIUM;//设置默认缩放等级
                break;

        }
        settings.setDefaultZoom(zoomDensity);
        //5.0以上开启混合模式加载
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            // Lets an HTTPS page load some HTTP sub-resources instead of blocking all of them.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.setLongClickable(false);
    }

    private void initViews() {
        TextView titleTv = (TextView) findViewById(R.id.title_tv);
        titleTv.setText(Html.fromHtml(getArguments().getString(Constants.EXTRA_TITLE)));
        findViewById(R.id.back_iv).setOnClickListener(this);

        final TextView actionView = (TextView) findViewById(R.id.action_btn);
        actionView.setVisibility(View.INVISIBLE);
        actionView.setOnClickListener(this);

        initWebView();

        noResourceBgLayout = (LinearLayout)findViewById(R.id.no_resources_layout);

        // With no source this is a plain viewer: the page is shown and the action button stays
        // hidden.
        if (TextUtils.isEmpty(source)) {
            actionView.setVisibility(View.INVISIBLE);
            noResourceBgLayout.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        }
        else if(source.equals("campus_live_show")){
            actionView.setVisibility(View.VISIBLE);
            int btnTextId = R.string.campus_jobstrict;

            // Without a url there is nothing to show, so the placeholder replaces the WebView and
            // the button is relabeled to lead to the broadcast notes. With a url, the default
            // label stays.
            if(TextUtils.isEmpty(url)){
                btnTextId = R.string.campus_notifybroadcast;
                noResourceBgLayout.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
            } else{
                noResourceBgLayout.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
            }

            actionView.setText(btnTextId);

        }

        downloadBtn=(TextView)findViewById(R.id.detail_school_introduction_down);
        phoneBtn=(TextView)findViewById(R.id.detail_school_introduction_bottom_phone);

        downloadBtn.setOnClickListener(this);
        phoneBtn.setOnClickListener(this);

        webView.setWebViewClient(new WebViewClient() {
            /**
             * 证书校验失败时拒绝加载
             */
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                // Cancels the load on any certificate error, so a page with an invalid certificate
                // is never shown.
                handler.cancel();  //拒绝无效证书
            }
        });
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // For the campus source, this runs on every progress update above zero. The action
                // button is shown only while the WebView is on its first page; it is hidden after
                // navigating deeper and returns when the user goes back.
                if(newProgress > 0 && !TextUtils.isEmpty(source)) {
                    if (source.equals("campus_live_show")) {
                        actionView.setVisibility(webView.canGoBack() ? View.INVISIBLE : View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * 加载指定地址
     * @param url
     */
    private void loadData(String url) {
        // An empty or null url loads nothing, leaving the WebView blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }
    
    @Override
    public void finish() {
        // Closes the whole host activity, not only this fragment.
        getActivity().finish();
    }

    public WebView getWebView() {
        return webView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Arguments are read before initViews because the visibility choices there depend on
        // source and url. loadData runs last, once the WebView exists.
        url = getArguments().getString(Constants.EXTRA_CONTENT_URL);
        source = getArguments().getString(Constants.EXTRA_SOURCE);
        schoolInfo = (SchoolInfo)getArguments().getSerializable(Constants.EXTRA_SCHOOL_INFO);
        initViews();
        loadData(url);
    }

    @Override
    public void onClick(View v) {
        // Back steps through the WebView history first and closes the activity only when on the
        // first page.
        if (v.getId() == R.id.back_iv) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }

        //下载简介资料
        if(v.getId()==R.id.detail_school_introduction_down){
            // Download is not offered; pressing it only shows a not-available toast.
            ToastUtils.showToastText(getActivity(),getString(R.string.not_available));
        }

        //拨打电话
        if(v.getId()==R.id.detail_school_introduction_bottom_phone){
            ActivityNavigator.callPhone(getActivity());
        }

        // For the campus source, an empty url opens the broadcast-note screen flagged as coming
        // from campus online; otherwise the page is shared through shareFreeAddress.
        if (v.getId() == R.id.action_btn && !TextUtils.isEmpty(source)) {
            if(source.equals("campus_live_show")){
                if(TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(getActivity(), BroadcastNoteActivity.class);
                    intent.putExtra("isFromCampusOnline", true);
                    startActivity(intent);
                    return;
                }else if (source.equals("campus_live_show")) {
                    shareFreeAddress();
                    return;
                }

            }
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Handles only the first back-key event. Repeats (count above zero) and other keys go to
        // the superclass. Returning true consumes the key, so the default back action does not
        // also run.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (webView.canGoBack()){
                webView.goBack();
            }
            else {
                finish();
            }
            return true;
        }
        return super.onKey(v, keyCode, event);
    }

    /**
     * 分享免费旁听
     */
    protected void shareFreeAddress() {

        // The title is the school name plus a teaching-activities suffix when school info exists,
        // otherwise a fixed default title.
        String title = schoolInfo!= null?schoolInfo.getSchoolName() + getString(R.string.with_teaching_activities):getString(R.string.wawa_campuse_name_free_address);

        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setTitle(title);
        // Content and description are a single space, not an empty string.
        shareInfo.setContent(" ");

        String targetUrl = getString(R.string.wawa_campuse_home);
        shareInfo.setTargetUrl(targetUrl);//分享的目标地址
        UMImage mediaObject;
        // A relative logo path is turned into a full URL for the share image. With no logo, the
        // launcher icon is used.
        if (schoolInfo != null && !TextUtils.isEmpty(schoolInfo.getSchoolLogo())) {
            String imageUrl = UrlHelper.toFullUrl(schoolInfo.getSchoolLogo());
            mediaObject = new UMImage(getActivity(), imageUrl);
        } else {
            mediaObject = new UMImage(getActivity(), R.drawable.ic_launcher);
        }
        shareInfo.setMediaObject(mediaObject);

        SharedResource sharedResource = new SharedResource();
        sharedResource.setTitle(title);
        sharedResource.setDescription(" ");
        sharedResource.setShareUrl(targetUrl);
        // The thumbnail is set only when a logo exists; otherwise it is left unset.
        if (schoolInfo != null && !TextUtils.isEmpty(schoolInfo.getSchoolLogo())) {
            String sharedImageUrl = UrlHelper.toFullUrl(schoolInfo.getSchoolLogo());
            sharedResource.setThumbnailUrl(sharedImageUrl);
        }
        sharedResource.setType("html");
        shareInfo.setSharedResource(sharedResource);

        SharePanel sharePanel = new SharePanel(getActivity());
        // Anchors the panel on this fragment's root view, so the view must already be created.
        sharePanel.show(getView(), shareInfo);
    }

    /**
     * Keys that callers put into this fragment's argument Bundle.
     */
    public interface Constants {
        String EXTRA_LAYOUT_ID = "layoutId";
        String EXTRA_CONTENT_URL = "url";
        String EXTRA_ID = "id";
        String EXTRA_SOURCE = "source";
        String EXTRA_TITLE = "title";
        String EXTRA_SCHOOL_INFO="school_info";
    }

}
