package com.torvibex.app.wawaschool.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.OnlineExaminationActivity;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.TestServer;
import com.torvibex.app.wawaschool.pojo.UserInfo;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J13: the online exam paper loads its groups; only the first unanswered item may be taken. */
@RunWith(RobolectricTestRunner.class)
public class OnlineExamTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        UserInfo user = new UserInfo();
        user.setMemberId("m1");
        user.setUserName("xiaoyu");
        ((MyApplication) RuntimeEnvironment.getApplication()).setUserInfo(user);
    }

    @Test
    public void paperLoadsAndLaterItemIsLocked() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlineExaminationActivity.class);
        intent.putExtra("paperId", 1);
        intent.putExtra("signupId", 7);
        OnlineExaminationActivity activity =
                Robolectric.buildActivity(OnlineExaminationActivity.class, intent).setup().get();
        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.listView);
        long deadline = System.currentTimeMillis() + 10000;
        while (list.getExpandableListAdapter() == null
                || list.getExpandableListAdapter().getGroupCount() != 2) {
            if (System.currentTimeMillis() > deadline) {
                fail("paper did not load");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // The second group's item is not the first unanswered one, so it cannot be taken yet.
        View child = adapter.getChildView(1, 0, true, null, list);
        child.findViewById(R.id.item_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.cannot_submit), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void ownPaidSignUpEntersItsExamWithItsTimeLimit() throws Exception {
        TestServer.start().call("api/signup/Add", "{\"id\":71,\"memberId\":\"k21\",\"name\":\"冯考生\",\"levelName\":\"二级\","
                + "\"type\":0,\"examType\":0,\"examStatus\":0,\"payed\":true,\"paperId\":1,\"timeLimit\":30,\"startTime\":\"\"}");
        UserInfo user = new UserInfo();
        user.setMemberId("k21");
        ((MyApplication) RuntimeEnvironment.getApplication()).setUserInfo(user);
        android.os.Bundle extras = new android.os.Bundle();
        extras.putSerializable("toWhere", com.torvibex.app.wawaschool.actor.fragments.SiginResultListFragment.class);
        android.app.Activity results = Robolectric.buildActivity(com.torvibex.app.wawaschool.actor.activitys.ActorCommonActivity.class,
                new Intent().putExtras(extras)).setup().get();
        android.widget.GridView grid = (android.widget.GridView) results.findViewById(R.id.gridview);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent open = shadowOf(results).getNextStartedActivity();
        android.app.Activity detail = Robolectric.buildActivity(com.torvibex.app.wawaschool.actor.activitys.ActorCommonActivity.class, open).setup().get();
        android.widget.TextView enter = (android.widget.TextView) detail.findViewById(R.id.pay_btn);
        waitFor(() -> detail.getString(R.string.enter_exam_for_result).contentEquals(enter.getText()));
        enter.performClick();

        Intent exam = shadowOf(detail).getNextStartedActivity();
        OnlineExaminationActivity paper = Robolectric.buildActivity(OnlineExaminationActivity.class, exam).setup().get();
        ExpandableListView list = (ExpandableListView) paper.findViewById(R.id.listView);
        waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 2);
        list.getExpandableListAdapter().getChildView(0, 0, true, null, list).findViewById(R.id.item_btn).performClick();
        Intent item = shadowOf(paper).getNextStartedActivityForResult().intent;
        assertEquals(71, item.getIntExtra("signupId", 0));
        assertEquals(true, item.getIntExtra("examTime", 0) > 29 * 60);
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
