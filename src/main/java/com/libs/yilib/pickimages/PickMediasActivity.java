/*
 * Hosts PickMediasFragment full-screen. It optionally locks the screen to the caller's
 * orientation, then hands the whole launch extras bundle to the fragment as its arguments.
 */
package com.libs.yilib.pickimages;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * 本地媒体选择页面，参数 "pic_img_param"（PickMediasParam），"pick_orientation" 为调用方的屏幕方向；
 * 结果以 "pic_img_result"（MediaInfo 列表）返回。
 */
public class PickMediasActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default 0 matches neither orientation constant, so the system keeps choosing the
        // orientation.
        int orientation = getIntent().getIntExtra("pick_orientation", 0);
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // After recreation the fragment manager restores the existing fragment, so adding a new
        // one here would stack a duplicate.
        if (savedInstanceState == null) {
            PickMediasFragment fragment = new PickMediasFragment();
            // An empty Bundle keeps getArguments non-null for the fragment's lookup of
            // "pic_img_param".
            fragment.setArguments(getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle());
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        }
    }
}
