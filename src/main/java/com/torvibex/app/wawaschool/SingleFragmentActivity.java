package com.torvibex.app.wawaschool;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * An activity showing the one fragment its subclass creates. The fragment's arguments may name
 * its tag ("fragment_tag") and ask for it to go on the back stack ("is_add_to_backstack").
 */
public abstract class SingleFragmentActivity extends BaseFragmentActivity {

    protected abstract Fragment createFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fragment_container);
        if (savedInstanceState != null) {
            return;
        }
        Fragment fragment = createFragment();
        Bundle args = fragment.getArguments();
        String tag = args != null ? args.getString("fragment_tag") : null;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_container, fragment, tag);
        if (args != null && args.getBoolean("is_add_to_backstack", false)) {
            ft.addToBackStack(tag);
        }
        ft.commit();
    }

    /** Closing the last fragment closes the activity instead of leaving it empty. */
    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() <= 1) {
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
