/*
 * Hosts a BindNewMobileFragment, giving it the launching intent's extras as arguments. Activity
 * results are forwarded to it.
 */
package com.torvibex.app.wawaschool.actor.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.actor.fragments.BindNewMobileFragment;
import com.mitaro.apps.BaseFragmentActivity;

public class BindNewMobileActivity extends BaseFragmentActivity {
    private Fragment fragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.bind_new_mobile_activity);

        Bundle bundle = getIntent().getExtras();
        fragment = new BindNewMobileFragment();
        fragment.setArguments(bundle);
        FragmentTransaction ft = getSupportFragmentManager()
                .beginTransaction();
        // Replaced under BindNewMobileFragment.TAG, so the fragment manager can find the fragment
        // by that tag.
        ft.replace(R.id.fragment_layout, fragment, BindNewMobileFragment.TAG);
        ft.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are forwarded only to the fragment created in this instance's onCreate.
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
