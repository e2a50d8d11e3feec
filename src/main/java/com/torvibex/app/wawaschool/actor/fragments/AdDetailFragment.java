/*
 * Shows one ad, with its title in the nav bar and its HTML content in a WebView. onActivityCreated
 * reads the AdItem from the fragment arguments, then sets up the title and back button, then
 * configures the WebView, and finally loads the content. Without an AdItem, the title keeps its
 * layout text and the WebView stays empty.
 */
package com.torvibex.app.wawaschool.actor.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.actor.entitys.AdItem;
import com.torvibex.app.wawaschool.fragment.ContactsListFragment;

public class AdDetailFragment extends ContactsListFragment{

    private AdItem adItem;

    private WebView webView;

    private void loadAdItem() {
        // Requires arguments to be set on the fragment. The ad is stored under its class's simple
        // name, and a missing entry leaves adItem null.
        adItem = (AdItem) getArguments().getSerializable(AdItem.class.getSimpleName());
    }

    private void initNormalView(){
        findViewById(R.id.back_img).setOnClickListener(this);
        TextView titleView = (TextView) findViewById(R.id.nav_title_text);
        if (titleView != null) {
            if (adItem != null) {
                titleView.setText(adItem.getTitle());
            }
        }
    }

    private void initViews() {
        initNormalView();
        initWebView();
    }

    private void initWebView() {
        webView = (WebView) findViewById(R.id.webview);
        WebSettings settings = webView.getSettings();
        settings.setSupportZoom(true);
        // Text zoom is a percentage, so 200 draws page text at twice its normal size.
        settings.setTextZoom(200);
    }

    private void loadDatas(){
        if (adItem == null) {
            return;
        }
        // Loads the content as an HTML string in UTF-8 with no base URL, so the page has no base
        // to resolve relative links against.
        webView.loadDataWithBaseURL(null, adItem.getContent(), "text/html", "utf-8", null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: the title needs adItem, and loadDatas needs the webView assigned in
        // initViews.
        loadAdItem();
        initViews();
        loadDatas();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_img:
                // The back image closes the page.
                finish();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ad_detail_page, null);
    }

}
