/*
 * Hosts a TeacherHomeworkListTabFragment as the only content of a fragment container, passing the
 * launching intent's extras to it unchanged as its arguments.
 */
package com.torvibex.app.wawaschool;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.torvibex.app.wawaschool.fragment.TeacherHomeworkListTabFragment;

/**
 * 我的学习任务activity
 */
public class MyStudyTaskActivity extends com.mitaro.apps.BaseFragmentActivity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fragment_container);
        Bundle bundle = getIntent().getExtras();
        TeacherHomeworkListTabFragment teacherHomeworkListTabFragment = new TeacherHomeworkListTabFragment();
        // getExtras returns null when the intent carries no extras, and the fragment then simply
        // has no arguments.
        teacherHomeworkListTabFragment.setArguments(bundle);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace, rather than add, swaps out any fragment already in the container, so a restored
        // copy is not stacked under a second one; the TAG allows later lookup.
        ft.replace(R.id.fragment_container,
                teacherHomeworkListTabFragment,
                TeacherHomeworkListTabFragment.TAG);
        ft.commit();
    }


}
