/*
 * Hosts HomeworkCommitFragment in layout_fragment_container and hands it the launch intent's
 * extras as its arguments.
 */
package com.torvibex.app.wawaschool;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.torvibex.app.wawaschool.fragment.HomeworkCommitFragment;

/**
 * 提交作业: container activity for HomeworkCommitFragment. The launch intent's extras become the
 * fragment's arguments.
 */
public class HomeworkCommitActivity extends com.mitaro.apps.BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fragment_container);
        // After a restore, the fragment manager brings back the earlier fragment itself, so adding
        // a new one only on first creation avoids a duplicate.
        if (savedInstanceState == null) {
            Fragment fragment = new HomeworkCommitFragment();
            // Unlike the contacts screens, null extras are passed on as they are.
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, fragment, HomeworkCommitFragment.TAG).commit();
        }
    }
}
