/*
 * Hosts a single ShareScreenFragment in R.id.container and forwards the activity's results to it.
 */
package com.torvibex.app.wawaschool;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.torvibex.app.wawaschool.fragment.ShareScreenFragment;

public class ShareScreenActivity extends com.mitaro.apps.BaseFragmentActivity {
    private Fragment shareFragment = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The fragment is created in onCreate, so results are passed on only once it exists.
        if (shareFragment != null) {
            shareFragment.onActivityResult(requestCode, resultCode, data) ;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_container);
        shareFragment = new ShareScreenFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace keeps at most one fragment in the container, tagged with
        // ShareScreenFragment.TAG.
        fragmentTransaction.replace(R.id.container, shareFragment, ShareScreenFragment.TAG);
        fragmentTransaction.commit();
    }
}
