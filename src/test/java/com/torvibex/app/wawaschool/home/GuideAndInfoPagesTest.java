/*
 * Launches several standalone screens with Robolectric and checks one behaviour of each. These are
 * the about page's version text and agreement link through to WebActivity, WebActivity given empty
 * rich text, and the text FeatureStatementActivity picks for its title. The rest are the guide
 * gallery's last page entering HomeActivity, the help list's row count, and AnimatorActivity's
 * paowuxian moving a view to the screen edge. The tests share nothing but
 * AppTestSupport.startServer running before each one.
 */
package com.torvibex.app.wawaschool.home;

import static com.torvibex.app.wawaschool.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.AppTestSupport;
import com.torvibex.app.wawaschool.FeatureStatementActivity;
import com.torvibex.app.wawaschool.HelpCourseActivity;
import com.torvibex.app.wawaschool.HomeActivity;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.actor.activitys.AboutAppActivity;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.guide.GuideActivity;
import com.torvibex.app.wawaschool.guide.GuideGallery;
import com.torvibex.app.wawaschool.testActivitys.animator.AnimatorActivity;
import com.galtalin.lqresviewlib.office365.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The guide, the feature statements, about, the web page, the help list and the animation. */
@RunWith(RobolectricTestRunner.class)
public class GuideAndInfoPagesTest {

    @Before
    public void startServer() throws Exception {
        AppTestSupport.startServer();
    }

    @Test
    public void aboutPageShowsVersionAndOpensTheAgreement() throws Exception {
        AboutAppActivity about = Robolectric.buildActivity(AboutAppActivity.class).setup().get();
        idle();
        String version = ((TextView) about.findViewById(R.id.txt_app_version)).getText().toString();
        // The version line is the label string followed directly by the version name, with no
        // separator.
        assertEquals(about.getString(R.string.label_app_version) + "1.0", version);

        about.findViewById(R.id.mAgreementTv).performClick();
        Intent intent = shadowOf(about).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(ApiUrls.USER_AGREEMENT_URL, intent.getStringExtra("url"));

        // The WebActivity is built from the about page's own intent, so the url it loads must be
        // the one the link put in the "url" extra.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        idle();
        WebView webView = (WebView) web.findViewById(R.id.web_view);
        assertEquals(ApiUrls.USER_AGREEMENT_URL, shadowOf(webView).getLastLoadedUrl());

        // the page starts loading, and the user leaves before it finishes: the script
        // injection stops
        shadowOf(webView).getWebViewClient().onPageStarted(webView, ApiUrls.USER_AGREEMENT_URL, null);
        web.finish();
        // The sleeps give any delayed work started by onPageStarted time to come due after the
        // finish, and idle then runs it. Because the final check expects about:blank to stay the
        // last loaded url, nothing may load into the view once the page has gone.
        Thread.sleep(1200);
        idle();
        webView.loadUrl("about:blank");
        Thread.sleep(1500);
        idle();
        assertEquals("about:blank", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void emptyRichTextStillShowsItsTitle() {
        // An empty url with isRichText set: the title must still appear even though there is no
        // content to show.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("url", "").putExtra("title", "演出交流").putExtra("isRichText", true);
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        idle();
        assertEquals("演出交流", ((TextView) web.findViewById(R.id.title_tv)).getText().toString());
    }

    @Test
    public void featureStatementHasBodyOnlyForDivideClass() {
        Intent intent = new Intent().putExtra("title", "any");
        FeatureStatementActivity other = Robolectric.buildActivity(FeatureStatementActivity.class,
                intent).setup().get();
        // The text shown for an unmatched title is kept to prove later that the divide-class body
        // differs from what the layout shows by default.
        String layoutText = ((TextView) other.findViewById(R.id.statement_view)).getText().toString();

        FeatureStatementActivity divide = Robolectric.buildActivity(FeatureStatementActivity.class,
                new Intent().putExtra("title", other.getString(R.string.divide_class))).setup().get();
        assertEquals(divide.getString(R.string.divide_class_content),
                ((TextView) divide.findViewById(R.id.statement_view)).getText().toString());
        assertTrue(!layoutText.equals(divide.getString(R.string.divide_class_content)));
    }

    @Test
    public void lastGuidePageEntersTheHomePage() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        idle();
        GuideGallery gallery = (GuideGallery) guide.findViewById(R.id.guide_gallery);
        assertEquals(3, gallery.getAdapter().getCount());
        View first = gallery.getAdapter().getView(0, null, gallery);
        // The first guide page hides the enter button; only the last of the three pages shows it.
        assertEquals(View.GONE, first.findViewById(R.id.iv_enter).getVisibility());

        View last = gallery.getAdapter().getView(2, null, gallery);
        View enter = last.findViewById(R.id.iv_enter);
        assertEquals(View.VISIBLE, enter.getVisibility());
        // The tap is sent as a down and up touch pair at (1, 1) on the enter view, both with the
        // same timestamp, rather than through performClick.
        long now = SystemClock.uptimeMillis();
        enter.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        enter.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        Intent intent = shadowOf(guide).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        // Entering the home page also finishes the guide, so it does not stay in the back stack.
        assertTrue(guide.isFinishing());
    }

    @Test
    public void helpCourseListsTheHelpTitles() {
        HelpCourseActivity help = Robolectric.buildActivity(HelpCourseActivity.class).setup().get();
        idle();
        ListView list = (ListView) help.findViewById(R.id.help_list_view);
        // There is one row per help title, so the adapter count must equal the length of the
        // help_course_titles array.
        assertEquals(help.getResources().getStringArray(R.array.help_course_titles).length,
                list.getAdapter().getCount());
    }

    @Test
    public void animationMovesTheViewToTheCorner() {
        AnimatorActivity animator = Robolectric.buildActivity(AnimatorActivity.class).setup().get();
        View view = animator.findViewById(R.id.animated_view);
        animator.paowuxian(view);
        // Advances the main looper's clock by two seconds so the animation runs to its end.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // The view's x position must reach the display width, within one pixel.
        assertEquals(animator.getResources().getDisplayMetrics().widthPixels, view.getX(), 1f);
    }
}
