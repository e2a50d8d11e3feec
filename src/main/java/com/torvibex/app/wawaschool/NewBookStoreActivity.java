/*
 * Hosts a NewBookStoreFragment built from the intent extras and forwards activity results to it.
 * Implementing NewBookStoreFragment.Constants lets this class use that interface's constants
 * without qualifying them.
 */
package com.torvibex.app.wawaschool;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.torvibex.app.wawaschool.fragment.NewBookStoreFragment;

public class NewBookStoreActivity extends com.mitaro.apps.BaseFragmentActivity implements NewBookStoreFragment.Constants {

    /**
     * Set in onCreate and read by onActivityResult, so results can reach the fragment.
     */
    private Fragment currentFragment;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Skipped only if a result arrives before onCreate has created the fragment.
        if(currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_fragment_container);

        Bundle bundle = getIntent().getExtras();
        currentFragment = new NewBookStoreFragment();
        currentFragment.setArguments(bundle);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace avoids stacking a second fragment over one restored into the container, and the
        // TAG allows later lookup.
        ft.replace(R.id.fragment_container,
                currentFragment,
                NewBookStoreFragment.TAG);
        ft.commit();
    }


}
