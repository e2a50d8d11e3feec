/*
 * Hosts the screen for forbidding class members: a new ForbidClassMemberFragment takes the launch
 * extras as arguments and replaces the container in the single_fragment layout.
 */
package com.torvibex.app.wawaschool;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.torvibex.app.wawaschool.fragment.ForbidClassMemberFragment;
import com.mitaro.apps.BaseFragmentActivity;

public class ForbidClassMemberActivity extends BaseFragmentActivity
        implements ForbidClassMemberFragment.Constants {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.single_fragment);

        Intent intent = getIntent();
        Bundle data = intent.getExtras();
        Fragment fragment = new ForbidClassMemberFragment();
        fragment.setArguments(data);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The literal container id has to match a view in single_fragment, because a replace into
        // an id the layout lacks fails when committed.
        transaction.replace(2131296856, fragment, ForbidClassMemberFragment.TAG);
        transaction.commit();
    }
}
