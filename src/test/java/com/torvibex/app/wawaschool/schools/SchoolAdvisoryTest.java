/*
 * Tests the school advisory detail, shown as SchoolAdvisoryFragment inside ActorCommonActivity,
 * and its full comment list against the test server. The tests cover previewing comments, choosing
 * whom to reply to, posting, replying under a comment and sending again after a failure.
 * openDetail builds each detail from an advisory id. The server starts once for the class, and
 * each test signs in first.
 */
package com.torvibex.app.wawaschool.schools;

import static com.torvibex.app.wawaschool.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.EditText;

import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.SchoolAdvisoryCommentListActivity;
import com.torvibex.app.wawaschool.TestServer;
import com.torvibex.app.wawaschool.actor.activitys.ActorCommonActivity;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.fragment.SchoolAdvisoryFragment;
import com.torvibex.app.wawaschool.pojo.SchoolAdvisoryComment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** School advisory — detail with its comments, the full list, posting and replying. */
@RunWith(RobolectricTestRunner.class)
public class SchoolAdvisoryTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Before
    public void user() {
        signIn("m1", "小雨", "李小雨");
    }

    private static Activity openDetail(String id) {
        // The detail gets its id, a title and a page URL built from the id, for example BASE_URL
        // followed by page/advisory_n1.
        Bundle extras = new Bundle();
        extras.putString("id", id);
        extras.putString("title", "春季招生咨询");
        extras.putString("url", ApiUrls.BASE_URL + "page/advisory_" + id);
        return start(ActorCommonActivity.class, actorIntent(SchoolAdvisoryFragment.class, extras));
    }

    @Test
    public void detailPreviewsCommentsAndFullListPicksWhomToReply() throws Exception {
        Activity detail = openDetail("n1");
        // n1 comes with two comments, and view_all opens the full list, which shows the same two.
        waitForRows(detail, R.id.msg_list_view, 2);

        click(detail, R.id.view_all);
        Activity all = follow(detail);
        assertTrue(all instanceof SchoolAdvisoryCommentListActivity);
        AdapterView<?> comments = waitForRows(all, R.id.list_view, 2);
        EditText input = (EditText) all.findViewById(R.id.msg_view);
        // Clicking the second comment makes the hint name its author as the one replied to;
        // clicking the first puts back the plain comment hint.
        clickRow(comments, 1);
        assertEquals(all.getString(R.string.str_reply_someone, "张老师"), input.getHint().toString());
        clickRow(comments, 0);
        assertEquals(all.getString(R.string.str_comment), input.getHint().toString());
    }

    @Test
    public void postedCommentShowsInThePreview() {
        Activity detail = openDetail("n2");
        type(detail, R.id.msg_view, "周日班几点上课");
        click(detail, R.id.text_send);
        // The posted text is item 0 of the preview, and the send button is enabled again
        // afterwards.
        AdapterView<?> comments = waitForRows(detail, R.id.msg_list_view, 1);
        assertEquals("周日班几点上课",
                ((SchoolAdvisoryComment) comments.getAdapter().getItem(0)).getContent());
        assertTrue(detail.findViewById(R.id.text_send).isEnabled());
    }

    @Test
    public void commentAndReplyCarryTheirSendersAndTheReplyGoesUnderIt() throws Exception {
        // Two users are added with different names; the sender shown on a comment is the NickName
        // value, not the RealName.
        TestServer.start().call("api/user/Add", "{\"MemberId\":\"k91\",\"RealName\":\"孙家长\",\"NickName\":\"孙妈妈\"}");
        TestServer.start().call("api/user/Add", "{\"MemberId\":\"k92\",\"RealName\":\"钱老师\",\"NickName\":\"钱老师\"}");
        signIn("k91");
        Activity detail = openDetail("n3");
        type(detail, R.id.msg_view, "有试听课吗");
        click(detail, R.id.text_send);
        AdapterView<?> comments = waitForRows(detail, R.id.msg_list_view, 1);
        assertEquals("孙妈妈", ((SchoolAdvisoryComment) comments.getAdapter().getItem(0)).getSender());

        signIn("k92");
        Activity teacher = openDetail("n3");
        // The second user clicks the parent comment before typing, which turns the message into a
        // reply to its sender.
        clickRow(waitForRows(teacher, R.id.msg_list_view, 1), 0);
        type(teacher, R.id.msg_view, "周六上午有");
        click(teacher, R.id.text_send);
        // The preview now has two rows: the reply first, then the parent comment, whose detailed
        // list holds that one reply.
        AdapterView<?> rows = waitForRows(teacher, R.id.msg_list_view, 2);
        SchoolAdvisoryComment reply = (SchoolAdvisoryComment) rows.getAdapter().getItem(0);
        assertEquals("钱老师", reply.getSender());
        assertEquals("孙妈妈", reply.getReceiver());
        assertEquals(1, ((SchoolAdvisoryComment) rows.getAdapter().getItem(1)).getDetailedList().size());
    }

    /** A comment that fails on the network leaves sending usable, on the detail and in the full list. */
    @Test
    public void commentThatFailsOnTheNetworkCanBeSentAgain() throws Exception {
        Activity detail = openDetail("n1");
        waitForRows(detail, R.id.msg_list_view, 2);
        click(detail, R.id.view_all);
        Activity all = follow(detail);
        waitForRows(all, R.id.list_view, 2);
        withServerDown(() -> {
            for (Activity screen : new Activity[] {detail, all}) {
                // The toast count is taken before each send, so the wait is for a new toast on
                // that screen.
                int toasts = ShadowToast.shownToastCount();
                type(screen, R.id.msg_view, "寒假有课吗");
                click(screen, R.id.text_send);
                waitFor("the failure", () -> ShadowToast.shownToastCount() > toasts);
            }
        });
        // After both failures, each screen's send button must still be enabled.
        assertTrue(detail.findViewById(R.id.text_send).isEnabled());
        assertTrue(all.findViewById(R.id.text_send).isEnabled());
    }

    @Test
    public void emptyCommentIsNotSent() {
        Activity detail = openDetail("n2");
        // With nothing typed, a send click must leave the button enabled.
        click(detail, R.id.text_send);
        assertTrue(detail.findViewById(R.id.text_send).isEnabled());
    }
}
