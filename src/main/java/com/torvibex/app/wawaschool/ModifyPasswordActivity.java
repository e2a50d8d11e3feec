/*
 * Hosts a ModifyPasswordFragment in the shared container layout and hands it the launching
 * intent's extras as its arguments. It keeps a reference to that fragment so that activity results
 * reach it too.
 */
package com.torvibex.app.wawaschool;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.torvibex.app.wawaschool.fragment.account.ModifyPasswordFragment;

public class ModifyPasswordActivity extends com.mitaro.apps.BaseFragmentActivity {
    private Fragment contentFragment = null;

    /**
     * Each result is passed on to the hosted fragment after the base handling. The null check
     * covers the time before onCreate assigns the fragment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (contentFragment != null) {
            contentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_content_layout);
        Bundle arguments = getIntent().getExtras();
        contentFragment = new ModifyPasswordFragment();
        contentFragment.setArguments(arguments);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_container, contentFragment,
                ModifyPasswordFragment.TAG);
        ft.commit();
    }
}
