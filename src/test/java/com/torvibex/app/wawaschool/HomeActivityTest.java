package com.torvibex.app.wawaschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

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

    @Test
    public void meTabSendsASignedOutUserToSignInThenShowsTheirSpace() throws Exception {
        TestServer.start();
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        app.setUserInfo(null);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.home_tabs);
        int me = tabs.getTabCount() - 1;
        tabs.getTabAt(me).select();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AccountActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, tabs.getSelectedTabPosition());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("tab" + me));

        AccountActivity signIn = Robolectric.buildActivity(AccountActivity.class, next).setup().get();
        ((EditText) signIn.findViewById(R.id.account_user_name)).setText("xiaoyu");
        ((EditText) signIn.findViewById(R.id.account_password)).setText("123456");
        signIn.findViewById(R.id.account_login_btn).performClick();
        for (int i = 0; i < 100 && !signIn.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("m1", app.getMemberId());
        tabs.getTabAt(me).select();
        TextView name = null;
        for (int i = 0; i < 100 && (name == null || !"李小雨".equals(name.getText().toString())); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            name = (TextView) activity.findViewById(R.id.user_name);
        }
        assertEquals(me, tabs.getSelectedTabPosition());
        assertEquals("李小雨", name.getText().toString());
    }
}
