/*
 * Checks the home screen's first tab against the test server's fixed answers, signing in as a
 * given member or as nobody first. launchHome builds HomeActivity and asserts that tab "tab0"
 * holds a FirstPageFragment. waitForBanner then lets tests click banner pages by index. The tests
 * cover an ad's detail page, the review-result notification for member m3 and its suppression when
 * already seen, the entry buttons signed in and signed out, the nickname in the sign-up link, and
 * the toast shown when the ad list fails.
 */
package com.torvibex.app.wawaschool.home;

import static com.torvibex.app.wawaschool.AppTestSupport.idle;
import static com.torvibex.app.wawaschool.AppTestSupport.signIn;
import static com.torvibex.app.wawaschool.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.AccountActivity;
import com.torvibex.app.wawaschool.AppTestSupport;
import com.torvibex.app.wawaschool.CertificateCheckActivity;
import com.torvibex.app.wawaschool.FeatureStatementActivity;
import com.torvibex.app.wawaschool.HomeActivity;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.SetteledInstitutionsActivity;
import com.torvibex.app.wawaschool.actor.activitys.ActorCommonActivity;
import com.torvibex.app.wawaschool.actor.entitys.AdItem;
import com.torvibex.app.wawaschool.actor.fragments.AdDetailFragment;
import com.torvibex.app.wawaschool.common.AppPreferences;
import com.torvibex.app.wawaschool.fragment.FirstPageFragment;
import com.galtalin.lqresviewlib.office365.WebActivity;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

/** The home page's ad banner, its entries and the review notification. */
@RunWith(RobolectricTestRunner.class)
public class FirstPageTest {

    @Before
    public void startServer() throws Exception {
        AppTestSupport.startServer();
    }

    /**
     * Fails early if the first tab is not a FirstPageFragment, since every test here reads that
     * fragment's views through the activity.
     */
    private HomeActivity launchHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("tab0") instanceof FirstPageFragment);
        return home;
    }

    /** Waits until the banner holds the server's three ads and returns its pager. */
    private ViewPager waitForBanner(HomeActivity home) {
        Banner banner = (Banner) home.findViewById(R.id.banner);
        // The banner's first child is taken to be its ViewPager; the cast throws if the banner
        // puts some other view first.
        final ViewPager pager = (ViewPager) banner.getChildAt(0);
        // The adapter count alone does not mean the pages are laid out, and tests click children 0
        // and 1, so at least two child views are also required.
        waitFor("ads in the banner", () -> pager.getAdapter() != null
                && pager.getAdapter().getCount() == 3 && pager.getChildCount() >= 2);
        return pager;
    }

    /**
     * Fetched anew on each call, so each poll inside waitFor sees the current set of posted
     * notifications.
     */
    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void bannerAdOpensItsDetailAndReviewResultIsNotified() throws Exception {
        signIn("m3");
        HomeActivity home = launchHome();
        ViewPager pager = waitForBanner(home);

        // The review result of m3 ("1", passed) is posted once.
        waitFor("review notification", () -> notifications().size() == 1);
        // get(0) relies on the wait above having seen exactly one notification.
        Notification notification = notifications().getAllNotifications().get(0);
        assertEquals(home.getString(R.string.s_check_success),
                notification.extras.getString(Notification.EXTRA_TITLE));

        // Child 0 is the first ad, which the server answers with the title 春季招生.
        pager.getChildAt(0).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ActorCommonActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(AdDetailFragment.class, intent.getSerializableExtra("toWhere"));
        assertEquals("春季招生", ((AdItem) intent.getSerializableExtra(AdItem.class.getSimpleName())).getTitle());

        ActorCommonActivity detail = Robolectric.buildActivity(ActorCommonActivity.class, intent).setup().get();
        idle();
        assertEquals("春季招生", ((TextView) detail.findViewById(R.id.nav_title_text)).getText().toString());
        WebView webView = (WebView) detail.findViewById(R.id.webview);
        // The ad body reaches the WebView through loadDataWithBaseURL rather than loadUrl, so the
        // check reads that shadow record and looks for text from the content.
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("春季班"));
    }

    @Test
    public void entriesOpenTheirScreensWhenSignedIn() throws Exception {
        signIn("m1");
        HomeActivity home = launchHome();
        // Buttons and screens are paired by index: the i-th button must start the i-th screen, so
        // both arrays must keep the same length and order.
        int[] buttons = {R.id.bespeakBtn, R.id.certificateLayout, R.id.teachResourceBtn, R.id.signUpBtn};
        Class<?>[] screens = {SetteledInstitutionsActivity.class, CertificateCheckActivity.class,
                FeatureStatementActivity.class, WebActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            idle();
            // getNextStartedActivity takes the intent off the queue, so each pass sees only the
            // start caused by its own button.
            Intent intent = shadowOf(home).getNextStartedActivity();
            assertNotNull(intent);
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
        }
    }

    @Test
    public void signUpLinkCarriesTheWholeNickname() throws Exception {
        // The nickname holds "&", which would cut the query short if it were not encoded; reading
        // appname back through Uri.parse checks that the whole nickname arrives.
        signIn("m1", "乐乐&妈妈", "测试");
        HomeActivity home = launchHome();
        home.findViewById(R.id.signUpBtn).performClick();
        idle();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals("乐乐&妈妈", Uri.parse(intent.getStringExtra("url")).getQueryParameter("appname"));
    }

    @Test
    public void entryWhenSignedOutAsksToSignIn() throws Exception {
        // With no member signed in, the entry is expected to send the user to AccountActivity
        // instead of its own screen.
        signIn(null);
        HomeActivity home = launchHome();
        home.findViewById(R.id.bespeakBtn).performClick();
        idle();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(AccountActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void teacherExamAdWhenSignedOutOpensSignIn() throws Exception {
        signIn(null);
        HomeActivity home = launchHome();
        ViewPager pager = waitForBanner(home);
        // The second ad has the remark "教师考试".
        pager.getChildAt(1).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(AccountActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void reviewResultAlreadySeenIsNotNotifiedAgain() throws Exception {
        signIn("m3");
        // The saved "dateString" preference marks m3's review result as already seen; with it in
        // place, no notification is expected.
        AppPreferences.putWawatongString(RuntimeEnvironment.getApplication(), "dateString",
                "2024-05-01 10:00:00");
        HomeActivity home = launchHome();
        waitForBanner(home);
        // The star check answer comes about when the ads do; give it a moment more.
        AppTestSupport.settle(1000);
        // A missing notification has no event to wait for, so the test settles for a fixed time
        // and then checks that none was posted.
        assertEquals(0, notifications().size());
    }

    @Test
    public void adListFailureShowsToast() throws Exception {
        signIn(null);
        // The home screen is launched inside withServerDown, so the ad-list request fails and its
        // error path runs.
        AppTestSupport.withServerDown(() -> {
            HomeActivity home = launchHome();
            // The toast follows the failed request asynchronously, so the test polls for it
            // instead of checking right after launch.
            waitFor("error toast", () -> ShadowToast.shownToastCount() > 0);
            assertEquals(home.getString(R.string.can_not_get_news_type), ShadowToast.getTextOfLatestToast());
        });
    }
}
