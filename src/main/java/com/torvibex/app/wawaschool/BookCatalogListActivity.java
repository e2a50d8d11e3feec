/*
 * Hosts a BookCatalogListFragment in the content container of a layout without an action bar,
 * passing the launching intent's extras as its arguments. Unlike the other host activities, it
 * keeps no fragment reference and does not forward activity results itself.
 */
package com.torvibex.app.wawaschool;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.torvibex.app.wawaschool.fragment.BookCatalogListFragment;

public class BookCatalogListActivity extends com.mitaro.apps.BaseFragmentActivity
        implements BookCatalogListFragment.Constants {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.root_fragment_layout_no_actionbar_default);

        Bundle bundle = getIntent().getExtras();

        Fragment fragment = new BookCatalogListFragment();
        fragment.setArguments(bundle);

        FragmentManager fragmentManager = getSupportFragmentManager();

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        transaction.replace(R.id.content_fragment_container, fragment,
                BookCatalogListFragment.TAG);

        transaction.commit();
    }
}
