package com.torvibex.app.wawaschool;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.torvibex.app.wawaschool.fragment.LevelExaminationFragment;

/**
 * Hosts LevelExaminationFragment in layout_fragment_container. The fragment gets the launching
 * intent's extras as its arguments and is added under its TAG.
 */
public class LevelExaminationActivity extends com.mitaro.apps.BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fragment_container);

        Fragment fragment = new LevelExaminationFragment();
        fragment.setArguments(getIntent().getExtras());
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_container, fragment, LevelExaminationFragment.TAG);
        ft.commit();
    }
}
