/*
 * Drives the ad page under Robolectric with an AdItem passed in the launch intent under its simple
 * class name. The first test follows the path a user takes. The ad page shows the title, and a tap
 * on the image starts ActorCommonActivity with AdDetailFragment as "toWhere" and the same ad. That
 * page then shows the title and closes from its back button. The second test launches with no
 * extras and expects the page to finish by itself.
 */
package com.torvibex.app.wawaschool.home;

import static com.torvibex.app.wawaschool.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.torvibex.app.wawaschool.AdShowActivity;
import com.torvibex.app.wawaschool.AppTestSupport;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.actor.activitys.ActorCommonActivity;
import com.torvibex.app.wawaschool.actor.entitys.AdItem;
import com.torvibex.app.wawaschool.actor.fragments.AdDetailFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The ad page shows the ad it is given and opens its detail; without an ad it closes. */
@RunWith(RobolectricTestRunner.class)
public class AdShowTest {

    @Before
    public void startServer() throws Exception {
        AppTestSupport.startServer();
    }

    @Test
    public void adPageOpensTheAdDetail() {
        AdItem ad = new AdItem();
        ad.setTitle("暑期汇演");
        ad.setContent("<p>暑期汇演节目征集。</p>");
        // The key is AdItem's simple class name; the detail intent is read back below with the
        // same key, so both screens must agree on it.
        Intent intent = new Intent().putExtra(AdItem.class.getSimpleName(), ad);
        AdShowActivity show = Robolectric.buildActivity(AdShowActivity.class, intent).setup().get();
        // Lets the work queued during setup run before the title view is read.
        idle();
        assertEquals("暑期汇演", ((TextView) show.findViewById(R.id.ad_title)).getText().toString());

        show.findViewById(R.id.ad_image).performClick();
        // getNextStartedActivity hands back the intent the tap started, or null if nothing was
        // started, in which case the next line fails at getComponent.
        Intent detail = shadowOf(show).getNextStartedActivity();
        assertEquals(ActorCommonActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(AdDetailFragment.class, detail.getSerializableExtra("toWhere"));
        assertEquals("暑期汇演", ((AdItem) detail.getSerializableExtra(AdItem.class.getSimpleName())).getTitle());

        // The detail page is built from the captured intent alone, which shows that this intent
        // carries everything the page needs to show the ad.
        ActorCommonActivity page = Robolectric.buildActivity(ActorCommonActivity.class, detail).setup().get();
        idle();
        assertEquals("暑期汇演", ((TextView) page.findViewById(R.id.nav_title_text)).getText().toString());
        page.findViewById(R.id.back_img).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void adPageWithoutAnAdCloses() {
        // No extras at all: with no ad to read, the page is expected to finish during setup.
        AdShowActivity show = Robolectric.buildActivity(AdShowActivity.class).setup().get();
        idle();
        assertTrue(show.isFinishing());
    }
}
