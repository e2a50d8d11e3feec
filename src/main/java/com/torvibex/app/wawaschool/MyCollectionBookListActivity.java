/*
 * Places a MyCollectionBookListFragment in the container of the shared base layout. The launching
 * intent's extras become its arguments, so whatever the caller put in the intent reaches the
 * fragment, which is registered under its TAG.
 */
package com.torvibex.app.wawaschool;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.torvibex.app.wawaschool.fragment.MyCollectionBookListFragment;

public class MyCollectionBookListActivity extends com.mitaro.apps.BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_content_layout);

        Bundle arguments = getIntent().getExtras();

        Fragment contentFragment = new MyCollectionBookListFragment();
        contentFragment.setArguments(arguments);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_container, contentFragment,
                MyCollectionBookListFragment.TAG);
        ft.commit();
    }
}
