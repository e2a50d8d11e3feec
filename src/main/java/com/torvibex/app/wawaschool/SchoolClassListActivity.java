package com.torvibex.app.wawaschool;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.torvibex.app.wawaschool.fragment.ContactsSearchClassFragment;

/**
 * The classes of a school ("schoolId", "schoolName"): ContactsSearchClassFragment given the
 * school, so it lists them at once.
 */
public class SchoolClassListActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        Fragment fragment = new ContactsSearchClassFragment();
        fragment.setArguments(getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle());
        return fragment;
    }
}
