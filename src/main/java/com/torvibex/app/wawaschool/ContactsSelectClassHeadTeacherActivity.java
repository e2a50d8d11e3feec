/*
 * Hosts the screen for selecting a class head teacher: the launch extras become the arguments of a
 * new ContactsSelectClassHeadTeacherFragment, which replaces the content container of the
 * double_fragment layout.
 */
package com.torvibex.app.wawaschool;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.torvibex.app.wawaschool.fragment.ContactsSelectClassHeadTeacherFragment;
import com.mitaro.apps.BaseFragmentActivity;

public class ContactsSelectClassHeadTeacherActivity extends BaseFragmentActivity
        implements ContactsSelectClassHeadTeacherFragment.Constants {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.double_fragment);

        Intent intent = getIntent();
        Bundle data = intent.getExtras();
        Fragment fragment = new ContactsSelectClassHeadTeacherFragment();
        // The extras are passed through as they are, and a missing bundle gives the fragment null
        // arguments.
        fragment.setArguments(data);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content, fragment, ContactsSelectClassHeadTeacherFragment.TAG);
        transaction.commit();
    }
}
