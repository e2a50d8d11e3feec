/*
 * Places a MyResourceListFragment in the shared base layout's container, with the intent's extras
 * as its arguments and its TAG as the name. Implementing ClassResourceListBaseFragment.Constants
 * makes that interface's constants usable inside the class without qualification.
 */
package com.torvibex.app.wawaschool;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.torvibex.app.wawaschool.fragment.ClassResourceListBaseFragment;
import com.torvibex.app.wawaschool.fragment.MyResourceListFragment;

public class MyResourceListActivity extends com.mitaro.apps.BaseFragmentActivity implements
        ClassResourceListBaseFragment.Constants {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_content_layout);

        Bundle arguments = getIntent().getExtras();

        Fragment contentFragment = new MyResourceListFragment();
        contentFragment.setArguments(arguments);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_container, contentFragment,
                MyResourceListFragment.TAG);
        ft.commit();
    }
}
