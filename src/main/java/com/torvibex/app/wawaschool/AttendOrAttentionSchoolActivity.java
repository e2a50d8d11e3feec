/*
 * Hosts an AttendOrAttentionSchoolFragment in the root container, with the launching intent's
 * extras as its arguments, and forwards activity results to it.
 */
package com.torvibex.app.wawaschool;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.torvibex.app.wawaschool.fragment.AttendOrAttentionSchoolFragment;

/**
 * Implementing the fragment's Constants interface lets this activity use its constants
 * unqualified.
 */
public class AttendOrAttentionSchoolActivity extends com.mitaro.apps.BaseFragmentActivity
        implements AttendOrAttentionSchoolFragment.Constants {

    private Fragment fragment;

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The fragment is kept in a field so results can reach it. Results arriving before
        // onCreate has built it are dropped here.
        if (null != fragment) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.root_fragment_layout);

        Bundle bundle = getIntent().getExtras();

        fragment = new AttendOrAttentionSchoolFragment();
        fragment.setArguments(bundle);

        FragmentManager fragmentManager = getSupportFragmentManager();

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // Runs on every onCreate, so after recreation a new fragment instance replaces any
        // restored one under the same tag.
        transaction.replace(R.id.root_fragment_container, fragment,
                AttendOrAttentionSchoolFragment.TAG);

        transaction.commit();
    }

}
