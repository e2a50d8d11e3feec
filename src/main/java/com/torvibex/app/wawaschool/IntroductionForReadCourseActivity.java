package com.torvibex.app.wawaschool;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

/**
 * 阅读课程任务介绍: the form of a reading-course task (AssignmentTaskFragment, which reads the task
 * type under "task_type" and keeps its draft, with the course sections picked so far, in
 * UploadManager). Back saves the draft through the fragment.
 */
public class IntroductionForReadCourseActivity extends com.mitaro.apps.BaseFragmentActivity {
    public static final String EXTRA_TASK_TYPE = "task_type";
    private static final String TAG = AssignmentTaskFragment.class.getSimpleName();

    public static void start(Activity activity, int taskType, Bundle args) {
        Intent intent = new Intent(activity, IntroductionForReadCourseActivity.class);
        if (args != null) {
            intent.putExtras(args);
        }
        intent.putExtra(EXTRA_TASK_TYPE, taskType);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_content_layout);
        Bundle extras = getIntent().getExtras();
        Fragment fragment = new AssignmentTaskFragment();
        fragment.setArguments(extras != null ? extras : new Bundle());
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_container, fragment, TAG);
        ft.commit();
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG);
        if (fragment instanceof AssignmentTaskFragment) {
            ((AssignmentTaskFragment) fragment).backPress();
        } else {
            super.onBackPressed();
        }
    }
}
