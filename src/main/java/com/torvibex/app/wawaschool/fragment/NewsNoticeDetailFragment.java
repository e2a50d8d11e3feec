/*
 * Shows a news or notice page: the title goes into the navigation bar and the web page at the
 * given address loads in a WebView. The back icon closes the host.
 */
package com.torvibex.app.wawaschool.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.torvibex.app.wawaschool.R;

/**
 * 新闻公告详情：参数 "title" 为标题，"url" 为正文网页地址。
 */
public class NewsNoticeDetailFragment extends ContactsListFragment implements FileFragment.Constants {

    public static final String TAG = NewsNoticeDetailFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ad_detail_page, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments both values are null, so the title is cleared and no page is loaded.
        String title = args != null ? args.getString(EXTRA_TITLE) : null;
        String url = args != null ? args.getString(EXTRA_CONTENT_URL) : null;
        ((TextView) findViewById(R.id.nav_title_text)).setText(title);
        findViewById(R.id.back_img).setOnClickListener(this);
        WebView webView = (WebView) findViewById(R.id.webview);
        // Setting a WebViewClient keeps links that are followed inside this WebView instead of
        // passing them to an outside browser.
        webView.setWebViewClient(new WebViewClient());
        if (!TextUtils.isEmpty(url)) {
            // Surrounding whitespace is trimmed from the address before loading.
            webView.loadUrl(url.trim());
        }
    }

    @Override
    public void onClick(View v) {
        // The base click handling runs first; only the back icon closes the screen here.
        super.onClick(v);
        if (v.getId() == R.id.back_img) {
            finish();
        }
    }
}
