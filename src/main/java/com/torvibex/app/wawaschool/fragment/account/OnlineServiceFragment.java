/*
 * Shows a toolbar with a back button above a WebView that loads the online service page with
 * JavaScript enabled. onCreateView inflates the layout, and onActivityCreated then wires the
 * views, because getView only returns that inflated view after onCreateView has finished. The
 * "isEnterDirect" argument is read at the same point, and onClick uses it to decide whether back
 * finishes the activity or pops the fragment back stack.
 */
package com.torvibex.app.wawaschool.fragment.account;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;

import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.fragment.BaseFragment;
import com.torvibex.app.wawaschool.views.ToolbarTopView;
import com.umeng.R;

public class OnlineServiceFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = OnlineServiceFragment.class.getSimpleName();

    private ToolbarTopView toolbarTopView;

    private WebView webView;

    // When true, back closes the hosting activity instead of popping the back stack.
    private boolean isEnterDirect = false;
    /**
     * If getView is null, the toolbar and WebView stay unset, but the argument below is still
     * read.
     */
    private void initViews() {
        View view = getView();
        if (view != null) {
            toolbarTopView = (ToolbarTopView) view.findViewById(R.id.toolbar);
            toolbarTopView.getBackView().setVisibility(View.VISIBLE);
            toolbarTopView.getTitleView().setText(R.string.online_service);
            toolbarTopView.getBackView().setOnClickListener(this);
            webView = (WebView) view.findViewById(R.id.webView);
            webView.setBackgroundColor(Color.TRANSPARENT);
            webView.setLongClickable(false);
            webView.getSettings().setJavaScriptEnabled(true);

            webView.loadUrl(ApiUrls.ONLINE_SERVICE_URL);
        }

        if (getArguments() != null) {
            // A missing key falls back to false, so back then pops the stack.
            isEnterDirect = getArguments().getBoolean("isEnterDirect", false);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initViews();
        if (null != getActivity()) {
            // Adjust-resize makes the window shrink when the soft keyboard opens, so the page is
            // resized rather than covered.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only clicks on the toolbar's back view are handled; other ids do nothing.
        if (id == R.id.back_imageview) {
            if (isEnterDirect) {
                getActivity().finish();
            } else {
                FragmentManager fm = getFragmentManager();
                // If the fragment is detached, getFragmentManager can be null, and then the click
                // does nothing.
                if (null != fm) {
                    fm.popBackStack();
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_onlineservice, container, false);
        return view;
    }
}
