/*
 * Gives SingleFragmentActivity a ProfessionVideoDetailFragment tagged by its TAG through
 * "fragment_tag". The arguments carry nothing else, so any launch values must be read by the
 * fragment from the activity's intent.
 */
package com.torvibex.app.wawaschool;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.torvibex.app.wawaschool.fragment.ProfessionVideoDetailFragment;

/**
 * Hosts ProfessionVideoDetailFragment, which reads the player values from the intent's "data"
 * bundle.
 */
public class ProfessionVideoDetailActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        Fragment fragment = new ProfessionVideoDetailFragment();
        Bundle args = new Bundle();
        args.putString("fragment_tag", ProfessionVideoDetailFragment.TAG);
        fragment.setArguments(args);
        return fragment;
    }
}
