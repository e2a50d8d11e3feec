package com.torvibex.app.wawaschool.exam;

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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J13: the online exam paper loads its groups; only the first unanswered item may be taken. */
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
        intent.putExtra("paperId", 1);
        intent.putExtra("signupId", 7);
        OnlineExaminationActivity activity = start(OnlineExaminationActivity.class, intent);
        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.listView);
        waitFor("the paper", () -> list.getExpandableListAdapter() != null
                && list.getExpandableListAdapter().getGroupCount() == 2);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // The second group's item is not the first unanswered one, so it cannot be taken yet.
        View child = adapter.getChildView(1, 0, true, null, list);
        child.findViewById(R.id.item_btn).performClick();
        idle();
        assertEquals(activity.getString(R.string.cannot_submit), lastToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
