/*
 * Shows TeachingPlanDownloadFragment as the screen's only content and keeps a reference to it.
 * Results of activities started from this screen are then handed to that fragment.
 */
package com.torvibex.app.wawaschool;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.torvibex.app.wawaschool.fragment.TeachingPlanDownloadFragment;

/**
 * Container activity for TeachingPlanDownloadFragment. The launch intent's extras become the fragment's arguments.
 */
public class TeachingPlanDownloadActivity extends com.mitaro.apps.BaseFragmentActivity {

    private Fragment currentFragment;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result is passed on after the base handling; the null check covers a result
        // arriving before onCreate sets the field.
        if (currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fragment_container);
        // savedInstanceState is not checked, so recreation builds a new fragment and replace
        // removes the restored one.
        currentFragment = new TeachingPlanDownloadFragment();
        // The arguments are null when the intent carries no extras.
        currentFragment.setArguments(getIntent().getExtras());
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_container, currentFragment, TeachingPlanDownloadFragment.TAG);
        ft.commit();
    }
}
