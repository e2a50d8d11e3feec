package com.torvibex.app.wawaschool.study;

import static com.torvibex.app.wawaschool.AppTestSupport.signIn;
import static com.torvibex.app.wawaschool.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.torvibex.app.wawaschool.HomeworkPickerActivity;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.TestServer;
import com.torvibex.app.wawaschool.TopicDiscussionActivity;
import com.torvibex.app.wawaschool.fragment.TopicDiscussionFragment;
import com.torvibex.app.wawaschool.pojo.CommentData;
import com.torvibex.app.wawaschool.pojo.HomeworkListInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J17/J18: a discussion task's comments, and picking a homework of a class. */
@RunWith(RobolectricTestRunner.class)
public class TaskScreensTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        signIn("m1", "小雨", "李小雨");
    }

    /** Opened as TodayHomeworkListFragment opens a discussion task (type 4). */
    @Test
    public void discussionShowsTheTaskCommentsAndPostsACommentAndAReply() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDiscussionActivity.class);
        intent.putExtra("TaskId", 902);
        intent.putExtra("commentTitle", "说说你最喜欢的角色");
        intent.putExtra("commentContent", "选一个童话角色，说说为什么喜欢。");
        intent.putExtra("roleType", 1);
        intent.putExtra("fromType", "homeworkList");
        intent.putExtra("taskCreateId", "t1");
        TopicDiscussionActivity activity = Robolectric.buildActivity(TopicDiscussionActivity.class, intent)
                .setup().get();
        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.list_view);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        waitFor("the comments", () -> adapter.getGroupCount() == 2);
        assertEquals(1, adapter.getChildrenCount(1));
        TopicDiscussionFragment.setHasCommented(false);

        EditText msg = (EditText) activity.findViewById(R.id.msg_view);
        msg.setText("我喜欢大灰狼");
        activity.findViewById(R.id.text_send).performClick();
        waitFor("the new comment", () -> adapter.getGroupCount() == 3);
        CommentData posted = (CommentData) adapter.getGroup(2);
        assertEquals("我喜欢大灰狼", posted.getContent());
        assertEquals("李小雨", posted.getCreateName());
        assertTrue(TopicDiscussionFragment.hasCommented());

        // Tapping 王乐乐's comment (row 2: the head view comes first) makes the post a reply to it.
        list.performItemClick(new View(activity), 2, 0);
        msg.setText("我也喜欢小红帽");
        activity.findViewById(R.id.text_send).performClick();
        waitFor("the reply", () -> adapter.getChildrenCount(1) == 2);
        assertEquals(3, adapter.getGroupCount());
        assertEquals("王乐乐", ((CommentData) adapter.getChild(1, 1)).getToName());
    }

    /** Opened as TeacherHomeworkListTabFragment opens it; a discussion task opens its comments. */
    @Test
    public void homeworkPickerListsTheClassHomeworkAndOpensThePickedOne() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeworkPickerActivity.class);
        intent.putExtra("roleType", 0);
        intent.putExtra("classId", "c1");
        intent.putExtra("schoolId", "s1");
        intent.putExtra("isHeadMaster", false);
        intent.putExtra("mode", 1);
        HomeworkPickerActivity activity = Robolectric.buildActivity(HomeworkPickerActivity.class, intent)
                .setup().get();
        ListView list = (ListView) activity.findViewById(R.id.list_view);
        waitFor("the homework", () -> list.getAdapter() != null && list.getAdapter().getCount() >= 3);
        int row = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("902".equals(((HomeworkListInfo) list.getAdapter().getItem(i)).getTaskId())) {
                row = i;
            }
        }
        assertTrue(row >= 0);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TopicDiscussionActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(902, started.getIntExtra("TaskId", 0));
    }
}
