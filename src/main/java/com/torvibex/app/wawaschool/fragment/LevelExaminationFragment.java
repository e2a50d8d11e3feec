/*
 * Shows the level examination page in a WebView, plus a button that checks the current member's
 * sign-up. onActivityCreated configures the views and then loads LEVEL_EXAMINATION_URL. Tapping
 * go_buy calls checkSignUp, which sends the member id to the server. parseSignUp then opens
 * ActorCommonActivity with SelectLevelSortFragment on code 0, or toasts the server's message
 * otherwise. The two dialog listeners either just close a dialog or, for firstListener, go on to
 * the basic user info screen.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.Request;
import com.torvibex.app.wawaschool.BasicUserInfoActivity;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.actor.activitys.ActorCommonActivity;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.common.TextViewStyles;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.fragment.library.TipsHelper;
import com.galtalin.lqbaselib.net.ThisStringRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class LevelExaminationFragment extends ContactsListFragment {

    public static final String TAG = LevelExaminationFragment.class.getSimpleName();
    private WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout parameters do not come from the
        // container.
        View view = inflater.inflate(R.layout.lq_product_details_fragment_layout, null);
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        loadData(ApiUrls.LEVEL_EXAMINATION_URL);
    }

    private void initViews() {
        initNormalView();
        initWebView();
    }

    private void initNormalView() {
        TextView tv = (TextView) findViewById(R.id.tv_title);
        if (tv != null) {
            tv.setText(R.string.level_examination);
            TextViewStyles.applyStyleHighlight(tv);
        }
        // The fragment is the click listener; onClick sends go_buy taps to checkSignUp.
        findViewById(R.id.go_buy).setOnClickListener(this);
    }

    private void initWebView() {
        webView = (WebView) findViewById(R.id.product_detail_webview);

        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // LOAD_CACHE_ELSE_NETWORK: cached content is used when present, even if
        // expired, and the network only otherwise.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // Caps the app cache at 8 × 1024 × 1024 = 8,388,608 bytes, stored in the app's cache
        // directory.
        webView.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);// 缓存最大缓存空间
        webView.getSettings().setAppCachePath(getActivity().getCacheDir().getPath());
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setTextSize(WebSettings.TextSize.LARGER);
        webView.getSettings().setJavaScriptEnabled(true);
        //自适应屏幕
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // A text zoom of 200 percent draws page text at twice its normal size, on top of the 40
        // default font size below.
        webView.getSettings().setTextZoom(200);
        webView.getSettings().setDefaultFontSize(40);

        webView.getSettings().setDomStorageEnabled(true);
    }

    /**
     * 加载网页
     *
     * @param url 页面地址
     */
    private void loadData(String url) {
        // An empty URL loads nothing and leaves the WebView blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
            Log.e(TAG, "loadData: "+url );
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.go_buy){
            checkSignUp();
        }
    }

    /**
     * No loading dialog is used here; onFinish only calls super, and the reply goes to
     * parseSignUp.
     */
    private void checkSignUp(){
        JSONObject j = new JSONObject();
        try {
            j.put("memberId",getMemeberId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String param = "?j="+j.toString();
        StringBuilder builder = new StringBuilder(ApiUrls.CHECK_SIGN_UP_URL);
        builder.append(param);
        String url = builder.toString();
        ThisStringRequest request = new ThisStringRequest(Request.Method.GET, url, new Listener<String>() {
            @Override
            public void onSuccess(String response) {
                if (getActivity() == null) {
                    return;
                }
                parseSignUp(response);
            }

            @Override
            public void onError(NetroidError error) {
                if (getActivity() == null) {
                    return;
                }
                ToastUtils.showToastTextShort(getActivity(), getString(R.string.connect_server_error));
            }

            @Override
            public void onFinish() {
                if (getActivity() == null) {
                    return;
                }
                super.onFinish();
            }
        });
        request.addHeader("Accept-Encoding", "*");
        request.start(getActivity());
    }

    /**
     * optInt gives 0 when "code" is absent, so a reply without a code opens the next screen. A
     * reply that is not JSON toasts the connection error instead.
     */
    private void parseSignUp(String response) {
        if (null == response) return;
        try {
            JSONObject object = new JSONObject(response);
            int code = object.optInt("code");
            if(code == 0){
                Intent i = new Intent(getActivity(),ActorCommonActivity.class);
                Bundle data = new Bundle();
                // The SelectLevelSortFragment class itself is put in the extras under the key
                // toWhere.
                data.putSerializable("toWhere", SelectLevelSortFragment.class);
                i.putExtras(data);
                startActivity(i);
            }else{
                String message = object.optString("message");
                TipsHelper.showToast(getActivity(),message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showToastTextShort(getActivity(), getString(R.string.connect_server_error));
        }
    }

    /**
     * Only closes the dialog it belongs to.
     */
    DialogInterface.OnClickListener thirdListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    };

    /**
     * Closes the dialog first and then opens the user info screen through goFinishInfo.
     */
    DialogInterface.OnClickListener firstListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            goFinishInfo();
        }
    };

    /**
     * Passes the current user info and from_type 2 to BasicUserInfoActivity.
     */
    private void goFinishInfo(){
        Intent intent = new Intent(getActivity(), BasicUserInfoActivity.class);
        intent.putExtra("userInfo", getUserInfo());
        intent.putExtra("from_type", 2);
        startActivity(intent);
    }
}
