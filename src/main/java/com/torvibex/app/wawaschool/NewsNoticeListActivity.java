/*
 * Shows a NewsNoticeListFragment in the shared container layout and gives it the launching
 * intent's extras as its arguments.
 */
package com.torvibex.app.wawaschool;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.torvibex.app.wawaschool.fragment.BookListFragment;
import com.torvibex.app.wawaschool.fragment.NewsNoticeListFragment;

public class NewsNoticeListActivity extends com.mitaro.apps.BaseFragmentActivity implements BookListFragment.Constants {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_fragment_container);

        Bundle bundle = getIntent().getExtras();
        NewsNoticeListFragment fragment = new NewsNoticeListFragment();
        fragment.setArguments(bundle);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace keeps only this fragment in the container, and NewsNoticeListFragment.TAG makes
        // it findable later.
        ft.replace(R.id.fragment_container,
                fragment,
                NewsNoticeListFragment.TAG);
        ft.commit();
    }


}
