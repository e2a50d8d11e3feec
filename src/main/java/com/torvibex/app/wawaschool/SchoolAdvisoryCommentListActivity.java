package com.torvibex.app.wawaschool;

import android.support.v4.app.Fragment;

import com.torvibex.app.wawaschool.fragment.SchoolAdvisoryCommentListFragment;

/**
 * Hosts the full comment list of an advisory item, handing it the launch extras ("id").
 */
public class SchoolAdvisoryCommentListActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        Fragment fragment = new SchoolAdvisoryCommentListFragment();
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }
}
