/*
 * Shows the excellent books list: the launch extras become the arguments of an
 * ExcellentBooksFragment, which is placed in the content container. Each activity result is also
 * passed on to that fragment.
 */
package com.torvibex.app.wawaschool;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.torvibex.app.wawaschool.fragment.ExcellentBooksFragment;
import com.mitaro.apps.BaseFragmentActivity;

/**
 * 精品必读
 */
public class ExcellentBooksActivity extends BaseFragmentActivity {

    /**
     * Set in onCreate and read by onActivityResult; it is null before onCreate has run.
     */
    private Fragment booksFragment;

    /**
     * The superclass sees the result first, and then the fragment gets the same request code,
     * result code and intent, with no filtering here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (booksFragment != null) {
            booksFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.double_fragment);
        Intent i = getIntent();
        Bundle data = i.getExtras();
        // The instance is kept in the field rather than looked up by tag, so results go to this
        // exact fragment.
        booksFragment = new ExcellentBooksFragment();
        booksFragment.setArguments(data);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content, booksFragment, ExcellentBooksFragment.TAG);
        transaction.commit();
    }
}
