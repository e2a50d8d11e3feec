/*
 * Hosts the class search screen: a new ContactsSearchClassFragment receives the launch extras as
 * its arguments and replaces the container in the single_fragment layout.
 */
package com.torvibex.app.wawaschool;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.torvibex.app.wawaschool.fragment.ContactsSearchClassFragment;
import com.mitaro.apps.BaseFragmentActivity;

public class ContactsSearchClassActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.single_fragment);

        Intent intent = getIntent();
        Bundle data = intent.getExtras();
        Fragment fragment = new ContactsSearchClassFragment();
        fragment.setArguments(data);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The container is named by a literal id instead of an R.id reference, so it has to match
        // a view in single_fragment or the replace fails when committed.
        transaction.replace(2131296856, fragment, ContactsSearchClassFragment.TAG);
        transaction.commit();
    }
}
