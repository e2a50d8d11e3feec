/*
 * Shows a MyTaskListFragment built from the intent extras in a single container, and keeps a
 * reference to it so that activity results reach the fragment.
 */
package com.torvibex.app.wawaschool;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.torvibex.app.wawaschool.fragment.MyTaskListFragment;

public class MyTaskListActivity extends com.mitaro.apps.BaseFragmentActivity {

    private Fragment currentFragment = null;

    /**
     * Every result delivered to this activity is passed on to the hosted fragment as well;
     * currentFragment is null only until onCreate sets it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_fragment_container);

        Bundle bundle = getIntent().getExtras();
        currentFragment = new MyTaskListFragment();
        currentFragment.setArguments(bundle);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace swaps out anything already in the container, and the fragment is registered
        // under MyTaskListFragment.TAG for lookup.
        ft.replace(R.id.fragment_container,
                currentFragment,
                MyTaskListFragment.TAG);
        ft.commit();
    }


}
