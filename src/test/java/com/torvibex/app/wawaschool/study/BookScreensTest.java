/*
 * Covers the book screens against the test server, with member m1 signed in before each test: the
 * excellent-books and bookstore grids, a book's detail page, a chapter's online reading screen
 * with its attachments, and the catalogue. Most tests build a screen, wait for its server-fed
 * rows, click one and inspect the intent that click started, without launching the next screen. A
 * book travels as a serializable TeachingResourceItem under the item extra and is read back
 * through book(). The last test clears the sign-in to check that a chapter then leads to the
 * account screen instead.
 */
package com.torvibex.app.wawaschool.study;

import static com.torvibex.app.wawaschool.AppTestSupport.signIn;
import static com.torvibex.app.wawaschool.AppTestSupport.start;
import static com.torvibex.app.wawaschool.AppTestSupport.waitFor;
import static com.torvibex.app.wawaschool.AppTestSupport.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvibex.app.wawaschool.AppTestSupport;
import com.torvibex.app.wawaschool.BookCatalogListActivity;
import com.torvibex.app.wawaschool.BookDetailActivity;
import com.torvibex.app.wawaschool.ExcellentBooksActivity;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.NewBookStoreActivity;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.TestServer;
import com.torvibex.app.wawaschool.actor.activitys.SingleBookChapterDetailActivity;
import com.torvibex.app.wawaschool.actor.activitys.SingleBookOnlineReadActivity;
import com.torvibex.app.wawaschool.actor.widget.SendEmailDialog;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.pojo.actor.TeachingResourceChapterItem;
import com.torvibex.app.wawaschool.pojo.actor.TeachingResourceItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.net.URLEncoder;

/** Books: excellent books and bookstore lists, a book's detail and its catalogue. */
@RunWith(RobolectricTestRunner.class)
public class BookScreensTest {

    /**
     * The application, used as the context for intents built by hand.
     */
    private MyApplication app;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        app = (MyApplication) RuntimeEnvironment.getApplication();
        signIn("m1");
    }

    /** Waits for count rows and clicks the row at position; returns the next started intent. */
    private static Intent clickRow(Activity activity, int listId, int count, int position) {
        // Waits for exactly count rows through the support helper before clicking, so the click
        // lands on a loaded row.
        AppTestSupport.clickRow(waitForRows(activity, listId, count), position);
        // Robolectric returns null here when the click started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static TeachingResourceItem book(Intent intent) {
        return (TeachingResourceItem) intent.getSerializableExtra("item");
    }

    @Test
    public void excellentBooksListOnlyTheExcellentOnesAndOpenTheirDetail() {
        Activity activity = Robolectric.buildActivity(ExcellentBooksActivity.class).setup().get();
        // Two excellent books load, and the one at position 1 must open the detail screen with the
        // name asserted below.
        Intent next = clickRow(activity, R.id.grid_view, 2, 1);
        assertEquals(BookDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("童话剧场", book(next).getName());
    }

    @Test
    public void bookstoreListsEveryBookWithItsAuthor() {
        Activity activity = Robolectric.buildActivity(NewBookStoreActivity.class).setup().get();
        final AdapterView<?> list = (AdapterView<?>) activity.findViewById(R.id.grid_view);
        // Three books load; the one at position 2 has id 7, and its row is rebuilt from the
        // adapter to read the author label, which carries a prefix before the name.
        Intent next = clickRow(activity, R.id.grid_view, 3, 2);
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("作者：赵老师", ((TextView) row.findViewById(R.id.book_author)).getText().toString());
        assertEquals(7, book(next).getId());
    }

    @Test
    public void bookDetailShowsTheBookAndOpensItsCatalogue() {
        TeachingResourceItem book = new TeachingResourceItem();
        book.setId(5);
        book.setName("舞台表演");
        book.setCreateName("王老师");
        // Book 5 is passed in directly with no level set, and the level view is expected to be
        // gone.
        Intent intent = new Intent(app, BookDetailActivity.class).putExtra("item", book);
        Activity activity = start(BookDetailActivity.class, intent);
        assertEquals("舞台表演", ((TextView) activity.findViewById(R.id.book_name)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.book_level).getVisibility());

        // The catalogue button passes the same book on, which is checked through its id 5.
        activity.findViewById(R.id.check_catalog_btn).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookCatalogListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(5, book(next).getId());
    }

    @Test
    public void onlineReadingListsTheChaptersAttachmentsAndOffersToMailThem() throws Exception {
        // Adds one attachment for chapter 7701 on the test server through a GET with the JSON
        // URL-encoded into the j parameter, so the reading screen has an attachment to list.
        String added = "{\"chapterId\":7701,\"resId\":\"e77\",\"resName\":\"台词练习稿\"}";
        // openStream sends the request, and closing the stream at once discards the reply.
        new URL(ApiUrls.BASE_URL + "api/book_enclosure/Add?j=" + URLEncoder.encode(added, "UTF-8")).openStream().close();
        TeachingResourceChapterItem chapter = new TeachingResourceChapterItem();
        chapter.setId(7701);
        chapter.setName("第一章 台词");
        Intent intent = new Intent(app, SingleBookOnlineReadActivity.class).putExtra("item", chapter)
                .putExtra("chapter_title", "舞台表演");
        Activity activity = Robolectric.buildActivity(SingleBookOnlineReadActivity.class, intent).setup().get();
        LinearLayout attachments = (LinearLayout) activity.findViewById(R.id.enclosure_ll_container);
        // Attachment views are added only after the server replies, so the test waits for exactly
        // one child.
        waitFor("the attachments", () -> attachments.getChildCount() == 1);
        // The attachment label puts an ordinal prefix before the attachment's name.
        assertEquals("附件一：台词练习稿", ((TextView) attachments.getChildAt(0)).getText().toString());
        activity.findViewById(R.id.send_email).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof SendEmailDialog);
    }

    @Test
    public void catalogueListsTheBooksChaptersAndOpensOneOnlyWhenSignedIn() {
        TeachingResourceItem book = new TeachingResourceItem();
        book.setId(5);
        book.setName("舞台表演");
        Intent intent = new Intent(app, BookCatalogListActivity.class).putExtra("item", book);
        Activity activity = Robolectric.buildActivity(BookCatalogListActivity.class, intent).setup().get();
        // A chapter row passes the book's name on as chapter_title and the chapter itself under
        // item.
        Intent next = clickRow(activity, R.id.list_view, 2, 1);
        assertEquals(SingleBookChapterDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("舞台表演", next.getStringExtra("chapter_title"));
        assertEquals("第二章 声音的力量", ((TeachingResourceChapterItem) next.getSerializableExtra("item")).getName());

        // signIn(null) leaves nobody signed in, so the same kind of tap then opens the account
        // screen instead of the chapter.
        signIn(null);
        next = clickRow(activity, R.id.list_view, 2, 0);
        assertEquals("com.torvibex.app.wawaschool.AccountActivity", next.getComponent().getClassName());
    }
}
