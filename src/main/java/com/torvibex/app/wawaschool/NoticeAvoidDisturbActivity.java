/*
 * Hosts a NoticeAvoidDisturbFragment in a single container and forwards activity results to it.
 * The static start helper launches the screen without extras, so in that case the fragment gets no
 * arguments.
 */
package com.torvibex.app.wawaschool;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.torvibex.app.wawaschool.fragment.ContactsListFragment;
import com.torvibex.app.wawaschool.fragment.NoticeAvoidDisturbFragment;

public class NoticeAvoidDisturbActivity extends com.mitaro.apps.BaseFragmentActivity {

    /**
     * Builds a plain explicit intent, so callers cannot pass extras through this helper.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, NoticeAvoidDisturbActivity.class);
        context.startActivity(intent);
    }

    /**
     * Set in onCreate and read by onActivityResult so the fragment sees results delivered to this
     * activity.
     */
    private Fragment currentFragment = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Null only before onCreate has created the fragment.
        if (currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fragment_container);

        Bundle bundle = getIntent().getExtras();
        currentFragment = new NoticeAvoidDisturbFragment();
        currentFragment.setArguments(bundle);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The fragment is registered under ContactsListFragment.TAG, so a tag lookup for it must
        // use that constant.
        ft.replace(R.id.fragment_container,
                currentFragment,
                ContactsListFragment.TAG);
        ft.commit();
    }
}
