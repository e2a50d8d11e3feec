/*
 * Checks the launcher under Robolectric: the Application is MyApplication, and HomeActivity opens
 * with one fragment per tab tagged "tab0", "tab1" and so on. Selecting a tab shows its fragment
 * and hides the one before. The second test adds a member over HTTP, signs everyone out and
 * follows the last tab through sign-in. After sign-in, both the app and CurrentUser hold that
 * member, and the tab shows the member's name and two grids whose entries open screens.
 */
package com.torvibex.app.wawaschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.galtalin.intleducation.MainApplication;
import com.galtalin.intleducation.area.CurrentUser;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.fragment.account.UserInfoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;

/** The app starts through its Application chain, the launcher opens and its tabs switch. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void launcherOpensThroughTheApplicationAndTabsSwitch() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        // isBiaoyanketangApp must be true for the Application this runner creates.
        assertTrue(MainApplication.isBiaoyanketangApp());
        // start idles the main looper after setup, so posted work has run before the fragments are
        // looked up.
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
        // Switching tabs hides the first fragment rather than removing it.
        assertTrue(first.isHidden());
        assertEquals(1, tabs.getSelectedTabPosition());
    }

    @Test
    public void meTabSendsASignedOutUserToSignInThenShowsTheirSpace() throws Exception {
        TestServer.start();
        String member = "{\"MemberId\":\"m71\",\"Account\":\"zhoushu\",\"Password\":\"654321\","
                + "\"RealName\":\"周舒\",\"NickName\":\"舒舒\",\"Roles\":\"2\"}";
        // The member is added by a plain GET to api/user/Add with the JSON URL-encoded in j;
        // reading the whole body waits for the request to finish before the app is used.
        try (InputStream in = new URL(ApiUrls.BASE_URL + "api/user/Add?j="
                + URLEncoder.encode(member, "UTF-8")).openStream()) {
            in.readAllBytes();
        }
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // signIn(null) clears only the app's user, so CurrentUser is cleared separately.
        AppTestSupport.signIn(null);
        CurrentUser.setUserInfo(null);
        HomeActivity activity = AppTestSupport.start(HomeActivity.class, null);
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.home_tabs);
        int me = tabs.getTabCount() - 1;
        tabs.getTabAt(me).select();
        AppTestSupport.idle();
        // With nobody signed in, the last tab must start AccountActivity, move the selection back
        // to tab 0 and never create that tab's fragment.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AccountActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, tabs.getSelectedTabPosition());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("tab" + me));

        AccountActivity signIn = AppTestSupport.start(AccountActivity.class, next);
        AppTestSupport.type(signIn, R.id.account_user_name, "zhoushu");
        AppTestSupport.type(signIn, R.id.account_password, "654321");
        signIn.findViewById(R.id.account_login_btn).performClick();
        // The sign-in screen finishes on success, and the app's member id must then be m71 from
        // the added record.
        AppTestSupport.waitFor("the sign-in", signIn::isFinishing);
        assertEquals("m71", app.getMemberId());
        // The course module's user is the signed-in one, as the home page would have set it.
        assertEquals("m71", CurrentUser.getMemberId());
        assertEquals("周舒", CurrentUser.getUserName());
        tabs.getTabAt(me).select();
        // Selecting the tab again now shows its fragment; user_name can be missing until that
        // fragment is added, hence the null check.
        AppTestSupport.waitFor("the member's name", () -> activity.findViewById(R.id.user_name) != null
                && "周舒".equals(((TextView) activity.findViewById(R.id.user_name)).getText().toString()));
        assertEquals(me, tabs.getSelectedTabPosition());

        // Every entry of both grids is laid out inside its grid, so it can be tapped.
        for (int id : new int[] {R.id.gridForMsg, R.id.gridForPersonalInfo}) {
            // A child count equal to the adapter count means every entry got a view; the last
            // entry must have a height and end inside the grid.
            GridView grid = (GridView) activity.findViewById(id);
            assertEquals(grid.getAdapter().getCount(), grid.getChildCount());
            View last = grid.getChildAt(grid.getChildCount() - 1);
            assertTrue(last.getHeight() > 0 && last.getBottom() <= grid.getHeight());
        }
        GridView messages = (GridView) activity.findViewById(R.id.gridForMsg);
        int position = messages.getAdapter().getCount() - 1;
        // Tapping the last message entry must open MyMessageListActivity.
        messages.performItemClick(messages.getChildAt(position), position, 0);
        assertEquals(MyMessageListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The settings icon opens the account page.
        activity.findViewById(R.id.more_icon).performClick();
        // The account page is chosen by the fragment tag extra, which must be
        // UserInfoFragment.TAG.
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(AccountActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals(UserInfoFragment.TAG, settings.getStringExtra(AccountActivity.EXTRA_FRAGMENT_TAG));
    }
}
