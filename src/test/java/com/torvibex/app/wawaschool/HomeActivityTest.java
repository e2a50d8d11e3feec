package com.torvibex.app.wawaschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.galtalin.intleducation.MainApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J1: the app starts through its Application chain, the launcher opens and its tabs switch. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void launcherOpensThroughTheApplicationAndTabsSwitch() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertTrue(MainApplication.isBiaoyanketangApp());
        HomeActivity activity = AppTestSupport.start(HomeActivity.class, null);
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.home_tabs);
        assertTrue(tabs.getTabCount() >= 2);
        Fragment first = activity.getSupportFragmentManager().findFragmentByTag("tab0");
        assertNotNull(first);
        assertTrue(first.isVisible());

        tabs.getTabAt(1).select();
        AppTestSupport.idle();
        Fragment second = activity.getSupportFragmentManager().findFragmentByTag("tab1");
        assertNotNull(second);
        assertTrue(second.isVisible());
        assertTrue(first.isHidden());
        assertEquals(1, tabs.getSelectedTabPosition());
    }

    @Test
    public void meTabSendsASignedOutUserToSignInThenShowsTheirSpace() throws Exception {
        TestServer.start();
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        AppTestSupport.signIn(null);
        HomeActivity activity = AppTestSupport.start(HomeActivity.class, null);
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.home_tabs);
        int me = tabs.getTabCount() - 1;
        tabs.getTabAt(me).select();
        AppTestSupport.idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AccountActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, tabs.getSelectedTabPosition());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("tab" + me));

        AccountActivity signIn = AppTestSupport.start(AccountActivity.class, next);
        AppTestSupport.type(signIn, R.id.account_user_name, "xiaoyu");
        AppTestSupport.type(signIn, R.id.account_password, "123456");
        signIn.findViewById(R.id.account_login_btn).performClick();
        AppTestSupport.waitFor("the sign-in", signIn::isFinishing);
        assertEquals("m1", app.getMemberId());
        tabs.getTabAt(me).select();
        AppTestSupport.waitFor("the member's name", () -> activity.findViewById(R.id.user_name) != null
                && "李小雨".equals(((TextView) activity.findViewById(R.id.user_name)).getText().toString()));
        assertEquals(me, tabs.getSelectedTabPosition());
        assertEquals("李小雨", ((TextView) activity.findViewById(R.id.user_name)).getText().toString());
    }
}
