package com.galtalin.intleducation.base.ui;

import android.app.Activity;
import android.support.v4.app.Fragment;

/**
 * 课程模块 Fragment 的基类；activity 由子类在 onActivityCreated 中赋值
 */
public class MyBaseFragment extends Fragment {

    protected Activity activity;
}
