/*
 * Shows MyLocalPictureListFragment inside the contacts_main layout, handing it the launching
 * intent's extras as arguments. The activity keeps a reference to the fragment so that results
 * delivered to the activity can be passed on to it.
 */
package com.torvibex.app.wawaschool.medias.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.torvibex.app.wawaschool.BaseFragmentActivity;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.fragment.ContactsListFragment;
import com.torvibex.app.wawaschool.medias.fragment.MyLocalPictureListFragment;

public class MyLocalPictureListActivity extends BaseFragmentActivity {

    private Fragment fragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contacts_main);

        // init fragment
        Intent intent = getIntent();
        // getExtras returns null when the intent carries no extras, and in that case the fragment
        // gets no arguments.
        Bundle bundle = intent.getExtras();

        fragment = new MyLocalPictureListFragment();
        fragment.setArguments(bundle);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        // replace removes whatever fragment content_lay already holds. The fragment is tagged with
        // ContactsListFragment.TAG, not a tag of its own.
        fragmentTransaction.replace(R.id.content_lay, fragment,
                ContactsListFragment.TAG);
        fragmentTransaction.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The fragment is created in onCreate, so this normally forwards every result once the
        // activity is set up.
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
