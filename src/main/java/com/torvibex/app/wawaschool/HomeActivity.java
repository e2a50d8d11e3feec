/*
 * Runs the main tab bar. TAB_TITLES builds the tabs, and a tab's position picks its class in
 * TAB_FRAGMENTS. onTabSelected keeps signed-out users off the personal space by sending them to
 * sign in and re-selecting the previous tab, whose position is held in currentTab. showTab keeps
 * one fragment per tab under the tag "tab"+position: it creates the fragment on first use and
 * afterwards only shows or hides it. A new intent carrying EXTRA_ENTER_FIRST_PAGE jumps back to
 * tab 0.
 */
package com.torvibex.app.wawaschool;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.mitaro.apps.BaseFragmentActivity;
import com.torvibex.app.wawaschool.common.ActivityNavigator;
import com.torvibex.app.wawaschool.actor.fragments.ActorSchoolFragment;
import com.torvibex.app.wawaschool.actor.fragments.ActorStudyFragment;
import com.torvibex.app.wawaschool.actor.fragments.KidsBaseFragment;
import com.torvibex.app.wawaschool.fragment.FirstPageFragment;
import com.torvibex.app.wawaschool.fragment.MyPersonalSpaceFragment;

/**
 * The launcher: a tab bar over the app's top-level screens, the home page first.
 */
public class HomeActivity extends BaseFragmentActivity {
    /**
     * This boolean extra is read only in onNewIntent, so it works only when an intent reaches the
     * activity that is already running.
     */
    public static final String EXTRA_ENTER_FIRST_PAGE = "enterFistPageFragment";

    /**
     * Indexed by tab position in step with TAB_TITLES. Both arrays must keep the same order and
     * length, or a title would open another tab's fragment.
     */
    private static final Class<?>[] TAB_FRAGMENTS = {
            FirstPageFragment.class, ActorStudyFragment.class, ActorSchoolFragment.class,
            KidsBaseFragment.class,
            MyPersonalSpaceFragment.class};
    private static final int[] TAB_TITLES = {
            R.string.tab_home, R.string.tab_study, R.string.tab_school, R.string.tab_kids,
            R.string.tab_mine};

    private TabLayout tabLayout;
    /**
     * The last position let through by onTabSelected. It starts at 0 to match the showTab(0) made
     * in onCreate.
     */
    private int currentTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        tabLayout = (TabLayout) findViewById(R.id.home_tabs);
        for (int title : TAB_TITLES) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // The personal space needs a signed-in user: a signed-out one is sent to sign in.
                if (position < TAB_FRAGMENTS.length
                        && TAB_FRAGMENTS[position] == MyPersonalSpaceFragment.class
                        && !((MyApplication) getApplication()).isLoggedIn()) {
                    ActivityNavigator.promptLogin(HomeActivity.this);
                    // This fires onTabSelected again for the earlier tab, so the selected tab and
                    // the shown fragment both go back to it.
                    tabLayout.getTabAt(currentTab).select();
                    return;
                }
                currentTab = position;
                showTab(position);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // addTab selects the first tab as it is added, but the listener is attached afterwards and
        // never hears of it, so tab 0 is shown here directly.
        showTab(0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // If tab 0 is already selected, only onTabReselected runs, and it does nothing. The
        // fragment on show stays as it is.
        if (intent.getBooleanExtra(EXTRA_ENTER_FIRST_PAGE, false) && tabLayout.getTabCount() > 0) {
            tabLayout.getTabAt(0).select();
        }
    }

    /**
     * Shows the tab's fragment, creating it on first use, and hides the others.
     */
    void showTab(int position) {
        if (position >= TAB_FRAGMENTS.length) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < TAB_FRAGMENTS.length; i++) {
            // The tag finds fragments added by earlier calls, including those the fragment manager
            // restored after the activity was recreated.
            Fragment fragment = manager.findFragmentByTag("tab" + i);
            if (i == position) {
                if (fragment == null) {
                    // Created once by class name. Later visits only show and hide it, so its views
                    // and state survive switching tabs.
                    transaction.add(R.id.home_container,
                            Fragment.instantiate(this, TAB_FRAGMENTS[i].getName()), "tab" + i);
                } else {
                    transaction.show(fragment);
                }
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        // Lets a tab switch go through even after the activity's state has been saved, instead of
        // throwing. Such a change may be missing after a restore.
        transaction.commitAllowingStateLoss();
    }
}
