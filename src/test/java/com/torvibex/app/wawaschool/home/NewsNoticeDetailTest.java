/*
 * Opens NewsNoticeDetailActivity from an intent with "title" and "url" extras, and checks that the
 * header shows the title and the WebView loads the url. A second test sends the back key straight
 * to onKeyDown, expects it to be consumed, and expects the page to finish.
 */
package com.torvibex.app.wawaschool.home;

import static com.torvibex.app.wawaschool.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.AppTestSupport;
import com.torvibex.app.wawaschool.NewsNoticeDetailActivity;
import com.torvibex.app.wawaschool.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A news detail page. */
@RunWith(RobolectricTestRunner.class)
public class NewsNoticeDetailTest {

    @Before
    public void startServer() throws Exception {
        AppTestSupport.startServer();
    }

    @Test
    public void detailShowsTitleAndPage() {
        // A loopback url; the shadow WebView only records it as the last loaded url, so nothing
        // needs to answer it.
        Intent detailIntent = new Intent().putExtra("title", "新闻").putExtra("url", "http://127.0.0.1/news/1");
        NewsNoticeDetailActivity detail = Robolectric.buildActivity(NewsNoticeDetailActivity.class,
                detailIntent).setup().get();
        idle();
        assertEquals("新闻", ((TextView) detail.findViewById(R.id.nav_title_text)).getText().toString());
        assertEquals("http://127.0.0.1/news/1",
                shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void backKeyClosesTheDetail() {
        // There is no url extra here, so the page must open with a title alone.
        NewsNoticeDetailActivity detail = Robolectric.buildActivity(NewsNoticeDetailActivity.class,
                new Intent().putExtra("title", "t")).setup().get();
        idle();
        // true means the activity handled the back key itself and did not leave it to the default
        // handling.
        assertTrue(detail.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(detail.isFinishing());
    }
}
