/*
 * Hosts an AdShowFragment in the root container, passing the launching intent's extras as its
 * arguments, and forwards every activity result to that fragment. Because the replace runs on
 * every onCreate, a recreated activity swaps in a fresh fragment instance.
 */
package com.torvibex.app.wawaschool;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.torvibex.app.wawaschool.fragment.AdShowFragment;

public class AdShowActivity extends com.mitaro.apps.BaseFragmentActivity {

    private Fragment fragment = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results arriving before onCreate has built the fragment are not forwarded.
        if (null != fragment) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.root_fragment_layout);

        Bundle bundle = getIntent().getExtras();

        fragment = new AdShowFragment();
        fragment.setArguments(bundle);

        FragmentManager fragmentManager = getSupportFragmentManager();

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        transaction.replace(R.id.root_fragment_container, fragment, AdShowFragment.TAG);

        transaction.commit();
    }
}
