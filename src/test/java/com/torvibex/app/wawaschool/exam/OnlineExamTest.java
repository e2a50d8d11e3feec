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
}
