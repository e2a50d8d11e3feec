/*
 * Checks the news screens, whose lists need no server answer. The section screen must show its
 * header and three lists of two rows each. Tapping a section's title row must start
 * NewsNoticeListActivity carrying that section's title. The list screen must show ten rows under
 * that title, and tapping a row must open WebActivity titled by that news item.
 */
package com.torvibex.app.wawaschool.home;

import static com.torvibex.app.wawaschool.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.AppTestSupport;
import com.torvibex.app.wawaschool.NewsNoticeActivity;
import com.torvibex.app.wawaschool.NewsNoticeListActivity;
import com.torvibex.app.wawaschool.R;
import com.galtalin.lqresviewlib.office365.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** News sections and a section's list (the news lists are built in). */
@RunWith(RobolectricTestRunner.class)
public class NewsNoticeTest {

    @Before
    public void startServer() throws Exception {
        AppTestSupport.startServer();
    }

    @Test
    public void sectionsOpenTheirList() {
        NewsNoticeActivity news = Robolectric.buildActivity(NewsNoticeActivity.class).setup().get();
        idle();
        assertEquals(news.getString(R.string.news_notice_title),
                ((TextView) news.findViewById(R.id.header_title)).getText().toString());
        // Each of the three section lists on the first screen holds exactly two rows.
        for (int id : new int[]{R.id.center_news_listview, R.id.local_news_listview, R.id.latest_news_listview}) {
            assertEquals(2, ((ListView) news.findViewById(id)).getAdapter().getCount());
        }

        news.findViewById(R.id.local_news_title_layout).performClick();
        // The captured intent is reused below to build the list screen, so the title extra is the
        // only link between the two screens.
        Intent intent = shadowOf(news).getNextStartedActivity();
        assertEquals(NewsNoticeListActivity.class.getName(), intent.getComponent().getClassName());
        String title = news.getString(R.string.local_news_title);
        assertEquals(title, intent.getStringExtra("title"));

        NewsNoticeListActivity list = Robolectric.buildActivity(NewsNoticeListActivity.class, intent).setup().get();
        idle();
        assertEquals(title, ((TextView) list.findViewById(R.id.header_title)).getText().toString());
        // Whatever section it is opened for, the list screen shows its rows in
        // center_news_listview, ten of them for the local section.
        assertEquals(10, ((ListView) list.findViewById(R.id.center_news_listview)).getAdapter().getCount());
    }

    @Test
    public void tappingANewsRowOpensItsPage() {
        NewsNoticeListActivity list = Robolectric.buildActivity(NewsNoticeListActivity.class,
                new Intent().putExtra("title", "t")).setup().get();
        idle();
        ListView listView = (ListView) list.findViewById(R.id.center_news_listview);
        // Row 0 must be laid out before it can be passed to performItemClick, so at least one
        // child view is required first.
        assertTrue(listView.getChildCount() > 0);
        listView.performItemClick(listView.getChildAt(0), 0, 0);
        idle();
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), opened.getComponent().getClassName());
        // Only the start of the title is checked, so a longer full title still passes.
        assertTrue(opened.getStringExtra("title").startsWith("任命的名义"));
    }
}
