/*
 * Shows the help list by placing a WawatvHelpListFragment in the common container of the
 * help_course_activity layout once the layout is set.
 */
package com.torvibex.app.wawaschool;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.torvibex.app.wawaschool.fragment.WawatvHelpListFragment;
import com.mitaro.apps.BaseFragmentActivity;

public class HelpCourseActivity extends BaseFragmentActivity {
    /**
     * Uses replace with no back-stack entry, so calling it again swaps the list for a new one that
     * back does not undo.
     */
    private void showHelpList() {
        Fragment fragment = new WawatvHelpListFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.common_content, fragment, WawatvHelpListFragment.TAG);
        transaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_course_activity);
        showHelpList();
    }
}
