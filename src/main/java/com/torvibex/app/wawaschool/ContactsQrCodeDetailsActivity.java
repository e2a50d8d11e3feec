/*
 * Opens the contacts QR code details screen: the launch extras are passed unchanged as arguments
 * to a new ContactsQrCodeDetailsFragment, which then replaces whatever is in the content container
 * of the double_fragment layout.
 */
package com.torvibex.app.wawaschool;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.torvibex.app.wawaschool.fragment.ContactsQrCodeDetailsFragment;
import com.mitaro.apps.BaseFragmentActivity;

public class ContactsQrCodeDetailsActivity extends BaseFragmentActivity
        implements ContactsQrCodeDetailsFragment.Constants {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.double_fragment);

        Intent intent = getIntent();
        Bundle data = intent.getExtras();
        Fragment fragment = new ContactsQrCodeDetailsFragment();
        // If the intent carries no extras, the fragment receives null arguments.
        fragment.setArguments(data);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content, fragment, ContactsQrCodeDetailsFragment.TAG);
        transaction.commit();
    }
}
