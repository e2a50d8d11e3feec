/*
 * Supplies SingleFragmentActivity with a ClassDetailsFragment whose arguments are the launch
 * intent's extras.
 */
package com.torvibex.app.wawaschool;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.torvibex.app.wawaschool.fragment.ClassDetailsFragment;

/**
 * Hosts a class's details (ClassDetailsFragment), handing it the launch extras.
 */
public class ContactsActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        Fragment fragment = new ClassDetailsFragment();
        // A launch without extras gets an empty Bundle, so the fragment's arguments are never
        // null.
        fragment.setArguments(getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle());
        return fragment;
    }
}
