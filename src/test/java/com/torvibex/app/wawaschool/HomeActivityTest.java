package com.torvibex.app.wawaschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;

import com.galtalin.intleducation.MainApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J1: the app starts through its Application chain, the launcher opens and its tabs switch. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void launcherOpensThroughTheApplicationAndTabsSwitch() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertTrue(MainApplication.isBiaoyanketangApp());
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.home_tabs);
        assertTrue(tabs.getTabCount() >= 2);
        Fragment first = activity.getSupportFragmentManager().findFragmentByTag("tab0");
        assertNotNull(first);
        assertTrue(first.isVisible());

        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment second = activity.getSupportFragmentManager().findFragmentByTag("tab1");
        assertNotNull(second);
        assertTrue(second.isVisible());
        assertTrue(first.isHidden());
        assertEquals(1, tabs.getSelectedTabPosition());
    }
}
