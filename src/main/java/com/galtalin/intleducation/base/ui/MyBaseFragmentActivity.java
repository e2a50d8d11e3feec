/*
 * Base page for hosting fragments; it only stores itself in the activity field, set in onCreate
 * after the superclass call, so the field is null before that.
 */
package com.galtalin.intleducation.base.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * 承载 Fragment 的页面基类
 */
public class MyBaseFragmentActivity extends FragmentActivity {

    protected Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
    }
}
