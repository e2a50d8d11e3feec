/*
 * Gives SingleFragmentActivity a ProfessionVideoFragment whose arguments hold only its TAG under
 * "fragment_tag", so the fragment is added under that tag. None of the launch intent's extras are
 * copied into the arguments.
 */
package com.torvibex.app.wawaschool;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.torvibex.app.wawaschool.fragment.ProfessionVideoFragment;

/**
 * Hosts ProfessionVideoFragment; opened by the implicit action of its own name.
 */
public class ProfessionVideoActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        Fragment fragment = new ProfessionVideoFragment();
        Bundle args = new Bundle();
        args.putString("fragment_tag", ProfessionVideoFragment.TAG);
        fragment.setArguments(args);
        return fragment;
    }
}
