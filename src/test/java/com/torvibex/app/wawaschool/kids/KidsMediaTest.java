package com.torvibex.app.wawaschool.kids;

import static com.torvibex.app.wawaschool.kids.KidsTestSupport.actorIntent;
import static com.torvibex.app.wawaschool.kids.KidsTestSupport.click;
import static com.torvibex.app.wawaschool.kids.KidsTestSupport.clickItem;
import static com.torvibex.app.wawaschool.kids.KidsTestSupport.follow;
import static com.torvibex.app.wawaschool.kids.KidsTestSupport.lastToast;
import static com.torvibex.app.wawaschool.kids.KidsTestSupport.signIn;
import static com.torvibex.app.wawaschool.kids.KidsTestSupport.start;
import static com.torvibex.app.wawaschool.kids.KidsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.TestServer;
import com.torvibex.app.wawaschool.actor.activitys.ActorCommonActivity;
import com.torvibex.app.wawaschool.fragment.ProfessionVideoFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J8: profession videos (list, detail with comments). */
@RunWith(RobolectricTestRunner.class)
public class KidsMediaTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        signIn("m1");
    }

    private static Activity openFirstProfessionVideo() throws Exception {
        ActorCommonActivity list = start(ActorCommonActivity.class, actorIntent(ProfessionVideoFragment.class, null));
        ListView listView = (ListView) list.findViewById(R.id.list_view);
        waitFor("the profession videos", () -> listView.getAdapter() != null && listView.getAdapter().getCount() >= 2);
        clickItem(listView, 0);
        return follow(list);
    }

    private static int commentCount(ExpandableListView comments) {
        return comments.getExpandableListAdapter() == null ? 0 : comments.getExpandableListAdapter().getGroupCount();
    }

    @Test
    public void professionVideoOpensAndTakesAComment() throws Exception {
        Activity detail = openFirstProfessionVideo();
        assertEquals("少儿表演基础：眼神训练", ((TextView) detail.findViewById(R.id.topic_title)).getText().toString());
        ExpandableListView comments = (ExpandableListView) detail.findViewById(R.id.listview);
        waitFor("the comments", () -> commentCount(comments) >= 1);
        int before = commentCount(comments);

        ((EditText) detail.findViewById(R.id.comment_layout)).setText("很有帮助");
        click(detail, R.id.send_btn);
        waitFor("the new comment", () -> commentCount(comments) == before + 1);
    }

    @Test
    public void emptyCommentIsNotSent() throws Exception {
        Activity detail = openFirstProfessionVideo();
        click(detail, R.id.send_btn);
        assertEquals(detail.getString(R.string.text_cannot_be_empty), lastToast());
    }
}
