package com.torvibex.app.wawaschool;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.torvibex.app.wawaschool.fragment.CompletedHomeworkListFragment;

/**
 * 已完成作业: the homework one student handed in for a task, opened from the finish status
 * (HomeworkFinishStatusFragment passes taskId, studentId, taskTitle as the student's name and
 * need_filter_data). Hosts CompletedHomeworkListFragment with the launch intent's extras.
 */
public class StudentFinishedHomeworkListActivity extends com.mitaro.apps.BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fragment_container);
        if (savedInstanceState == null) {
            Fragment fragment = CompletedHomeworkListFragment.newInstance(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, fragment, CompletedHomeworkListFragment.TAG).commit();
        }
    }
}
