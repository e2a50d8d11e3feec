/*
 * Supplies the single fragment that SingleFragmentActivity asks for: a
 * MyAttendedSchooListFragment. Its arguments are the intent's extras plus a fragment tag and a
 * flag asking to add it to the back stack.
 */
package com.torvibex.app.wawaschool;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.torvibex.app.wawaschool.fragment.resource.MyAttendedSchooListFragment;

public class MyAttendedSchoolListActivity extends SingleFragmentActivity{
    @Override
    protected Fragment createFragment() {
        Fragment fragment = new MyAttendedSchooListFragment();
        Bundle arguments = getIntent().getExtras();
        arguments.putString("fragment_tag", MyAttendedSchooListFragment.TAG);
        arguments.putBoolean("is_add_to_backstack", true);
        fragment.setArguments(arguments);
        return fragment;
    }

}
