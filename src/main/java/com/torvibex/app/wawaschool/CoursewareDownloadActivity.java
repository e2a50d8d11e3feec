/*
 * Shows the courseware download screen: the launch extras are handed as arguments to a new
 * CoursewareDownloadFragment, which replaces the content container of the double_fragment layout.
 */
package com.torvibex.app.wawaschool;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.torvibex.app.wawaschool.fragment.BookListFragment;
import com.torvibex.app.wawaschool.fragment.CoursewareDownloadFragment;
import com.mitaro.apps.BaseFragmentActivity;

/**
 * 下载课件界面
 */
public class CoursewareDownloadActivity extends BaseFragmentActivity
        implements BookListFragment.Constants {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.double_fragment);
        Intent i = getIntent();
        Bundle data = i.getExtras();

        Fragment fragment = new CoursewareDownloadFragment();

        // Arguments are set before the transaction commits, so the fragment can read them in its
        // own lifecycle; missing extras mean null arguments.
        fragment.setArguments(data);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content, fragment, CoursewareDownloadFragment.TAG);
        transaction.commit();
    }
}
