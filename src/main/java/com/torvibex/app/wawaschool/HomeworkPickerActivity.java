package com.torvibex.app.wawaschool;

import android.support.v4.app.Fragment;

import com.torvibex.app.wawaschool.fragment.HomeworkPickerFragment;

/**
 * 选择作业: hosts HomeworkPickerFragment with the launch extras ("roleType", "schoolId",
 * "classId", "isHeadMaster").
 */
public class HomeworkPickerActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        Fragment fragment = new HomeworkPickerFragment();
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }
}
