/*
 * Shows ContactsMainFragment in the contacts_main layout and passes the launch intent's extras on
 * as its arguments, or an empty Bundle when the intent carries none.
 */
package com.torvibex.app.wawaschool;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.torvibex.app.wawaschool.fragment.ContactsMainFragment;

/**
 * 通讯录: hosts ContactsMainFragment in contacts_main, handing it the launch extras.
 */
public class ContactsMainActivity extends com.mitaro.apps.BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contacts_main);
        Bundle extras = getIntent().getExtras();
        Fragment fragment = new ContactsMainFragment();
        fragment.setArguments(extras != null ? extras : new Bundle());
        // The fragment is created on every onCreate, including after a restore. Replace removes
        // whatever copy sits in content_lay, so no second one is stacked on top.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.content_lay, fragment, ContactsMainFragment.TAG);
        ft.commit();
    }
}
