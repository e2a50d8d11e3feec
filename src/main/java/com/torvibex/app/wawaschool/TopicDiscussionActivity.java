package com.torvibex.app.wawaschool;

import android.support.v4.app.Fragment;

import com.torvibex.app.wawaschool.fragment.TopicDiscussionFragment;

/**
 * 话题讨论: hosts TopicDiscussionFragment, handing it the launch extras ("TaskId",
 * "commentTitle", "commentContent", "roleType"... or a StudyTask).
 */
public class TopicDiscussionActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        return TopicDiscussionFragment.newInstance(getIntent().getExtras());
    }
}
