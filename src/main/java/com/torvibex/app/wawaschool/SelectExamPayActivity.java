package com.torvibex.app.wawaschool;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.torvibex.app.wawaschool.fragment.SelectExamPayFragment;

/**
 * Hosts SelectExamPayFragment in layout_fragment_container. The fragment gets the launching
 * intent's extras as its arguments and is added under its TAG.
 */
public class SelectExamPayActivity extends com.mitaro.apps.BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fragment_container);

        Fragment fragment = new SelectExamPayFragment();
        fragment.setArguments(getIntent().getExtras());
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_container, fragment, SelectExamPayFragment.TAG);
        ft.commit();
    }
}
