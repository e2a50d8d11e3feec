/*
 * Checks the online exam paper with TestServer running and m1 signed in. OnlineExaminationActivity
 * loads the paper for the paperId and signupId in its intent into an expandable list of groups.
 * Each item's button either refuses with a toast or starts the item for a result. The second test
 * goes from the member's sign-up results grid through the sign-up detail into the paper, and
 * checks that the sign-up id and time limit reach the started item.
 */
package com.torvibex.app.wawaschool.exam;

import static com.torvibex.app.wawaschool.AppTestSupport.actorIntent;
import static com.torvibex.app.wawaschool.AppTestSupport.follow;
import static com.torvibex.app.wawaschool.AppTestSupport.idle;
import static com.torvibex.app.wawaschool.AppTestSupport.lastToast;
import static com.torvibex.app.wawaschool.AppTestSupport.signIn;
import static com.torvibex.app.wawaschool.AppTestSupport.start;
import static com.torvibex.app.wawaschool.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.torvibex.app.wawaschool.OnlineExaminationActivity;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.TestServer;
import com.torvibex.app.wawaschool.actor.activitys.ActorCommonActivity;
import com.torvibex.app.wawaschool.actor.fragments.SiginResultListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The online exam paper loads its groups; only the first unanswered item may be taken. */
@RunWith(RobolectricTestRunner.class)
public class OnlineExamTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        signIn("m1");
    }

    @Test
    public void paperLoadsAndLaterItemIsLocked() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlineExaminationActivity.class);
        // paperId 1 matches the paper the sign-up in the second test points to, and signupId 7 is
        // passed through as given.
        intent.putExtra("paperId", 1);
        intent.putExtra("signupId", 7);
        OnlineExaminationActivity activity = start(OnlineExaminationActivity.class, intent);
        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.listView);
        // The paper counts as loaded once the adapter exists and reports two groups.
        waitFor("the paper", () -> list.getExpandableListAdapter() != null
                && list.getExpandableListAdapter().getGroupCount() == 2);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // The second group's item is not the first unanswered one, so it cannot be taken yet.
        View child = adapter.getChildView(1, 0, true, null, list);
        child.findViewById(R.id.item_btn).performClick();
        idle();
        assertEquals(activity.getString(R.string.cannot_submit), lastToast());
        // Nothing is started for a locked item, only the cannot_submit toast.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void ownPaidSignUpEntersItsExamWithItsTimeLimit() throws Exception {
        // Seeds a paid sign-up of k21 for paper 1 with timeLimit 30 and an empty start time. Its
        // id, 71, must reach the item intent.
        TestServer.start().call("api/signup/Add", "{\"id\":71,\"memberId\":\"k21\",\"name\":\"冯考生\",\"levelName\":\"二级\","
                + "\"type\":0,\"examType\":0,\"examStatus\":0,\"payed\":true,\"paperId\":1,\"timeLimit\":30,\"startTime\":\"\"}");
        // Signing in k21 replaces the m1 signed in by setUp, so the results grid shows k21's
        // single sign-up.
        signIn("k21");
        android.app.Activity results = start(ActorCommonActivity.class, actorIntent(SiginResultListFragment.class, null));
        android.widget.GridView grid = (android.widget.GridView) results.findViewById(R.id.gridview);
        waitFor("the sign-ups", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        // Clicks position 0 with a freshly built row view and id 0, as a tap on the grid would.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        android.app.Activity detail = follow(results);
        android.widget.TextView enter = (android.widget.TextView) detail.findViewById(R.id.pay_btn);
        // Waits until pay_btn's text equals enter_exam_for_result. contentEquals compares the
        // string with the view's CharSequence.
        waitFor("the sign-up's detail", () -> detail.getString(R.string.enter_exam_for_result).contentEquals(enter.getText()));
        enter.performClick();

        // The enter button starts the paper with an intent that carries this sign-up, rather than
        // the fixed ids of the first test.
        Intent exam = shadowOf(detail).getNextStartedActivity();
        OnlineExaminationActivity paper = start(OnlineExaminationActivity.class, exam);
        ExpandableListView list = (ExpandableListView) paper.findViewById(R.id.listView);
        waitFor("the sign-up's paper", () -> list.getExpandableListAdapter() != null
                && list.getExpandableListAdapter().getGroupCount() == 2);
        // Group 0's first item is the one that may be taken, so its button starts the item for a
        // result.
        list.getExpandableListAdapter().getChildView(0, 0, true, null, list).findViewById(R.id.item_btn).performClick();
        Intent item = shadowOf(paper).getNextStartedActivityForResult().intent;
        assertEquals(71, item.getIntExtra("signupId", 0));
        // examTime must exceed 29 × 60 = 1740, just below the 30 × 60 = 1800 that timeLimit 30
        // gives in seconds, which leaves room for time already counted.
        assertEquals(true, item.getIntExtra("examTime", 0) > 29 * 60);
    }
}
