/*
 * Robolectric tests for task screens against the local test server, with member "m1" signed in
 * under two names before each test. Two tests cover a discussion task: loading, posting and
 * replying to comments, and a post that fails while the server is down. A longer test follows a
 * teacher from a course's chapter list through section resources, the task form and the class
 * picker, and then finds the new task in one class's homework and opens it. The helpers classTasks
 * and position let that test open a class's homework list and look up a task by title. The last
 * test opens a discussion task from the homework picker.
 */
package com.torvibex.app.wawaschool.study;

import static com.torvibex.app.wawaschool.AppTestSupport.follow;
import static com.torvibex.app.wawaschool.AppTestSupport.idle;
import static com.torvibex.app.wawaschool.AppTestSupport.signIn;
import static com.torvibex.app.wawaschool.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import android.support.design.widget.TabLayout;

import com.galtalin.intleducation.module.discovery.ui.CourseDetailsActivity;
import com.solmevik.common.MOOCHelper;
import com.torvibex.app.wawaschool.AppTestSupport;
import com.torvibex.app.wawaschool.ContactsPickerActivity;
import com.torvibex.app.wawaschool.HomeworkPickerActivity;
import com.torvibex.app.wawaschool.IntroductionForReadCourseActivity;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.TestServer;
import com.torvibex.app.wawaschool.TopicDiscussionActivity;
import com.torvibex.app.wawaschool.actor.activitys.ActorCommonActivity;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.common.DateUtils;
import com.torvibex.app.wawaschool.pojo.LookResDto;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.torvibex.app.wawaschool.upload.UploadManager;
import com.torvibex.app.wawaschool.fragment.TopicDiscussionFragment;
import com.torvibex.app.wawaschool.pojo.CommentData;
import com.torvibex.app.wawaschool.pojo.HomeworkListInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.net.URLEncoder;
import java.util.Date;

/** A discussion task's comments, and picking a homework of a class. */
@RunWith(RobolectricTestRunner.class)
public class TaskScreensTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        // The third name is the one shown as the creator of comments posted in these tests.
        signIn("m1", "小雨", "李小雨");
    }

    /** Opened as TodayHomeworkListFragment opens a discussion task (type 4). */
    @Test
    public void discussionShowsTheTaskCommentsAndPostsACommentAndAReply() {
        // The extras mirror the ones the homework list passes when it opens a discussion task.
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
        // The server holds two comments for task 902; the second one, group 1, already has one
        // reply.
        waitFor("the comments", () -> adapter.getGroupCount() == 2);
        assertEquals(1, adapter.getChildrenCount(1));
        // The commented flag is static, so it is cleared here; the check after posting then shows
        // that the post set it.
        TopicDiscussionFragment.setHasCommented(false);

        EditText msg = (EditText) activity.findViewById(R.id.msg_view);
        msg.setText("我喜欢大灰狼");
        activity.findViewById(R.id.text_send).performClick();
        // A new top-level comment is appended as group 2, which raises the count from 2 to 3.
        waitFor("the new comment", () -> adapter.getGroupCount() == 3);
        CommentData posted = (CommentData) adapter.getGroup(2);
        assertEquals("我喜欢大灰狼", posted.getContent());
        assertEquals("李小雨", posted.getCreateName());
        assertTrue(TopicDiscussionFragment.hasCommented());

        // Tapping 王乐乐's comment (row 2: the head view comes first) makes the post a reply to it.
        list.performItemClick(new View(activity), 2, 0);
        msg.setText("我也喜欢小红帽");
        activity.findViewById(R.id.text_send).performClick();
        // The reply becomes group 1's second child, and the group count stays at 3.
        waitFor("the reply", () -> adapter.getChildrenCount(1) == 2);
        assertEquals(3, adapter.getGroupCount());
        assertEquals("王乐乐", ((CommentData) adapter.getChild(1, 1)).getToName());
    }

    /** A post that fails on the network leaves the send button usable for another try. */
    @Test
    public void discussionPostThatFailsOnTheNetworkCanBeSentAgain() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDiscussionActivity.class);
        intent.putExtra("TaskId", 902);
        TopicDiscussionActivity activity = Robolectric.buildActivity(TopicDiscussionActivity.class, intent)
                .setup().get();
        ExpandableListAdapter adapter = ((ExpandableListView) activity.findViewById(R.id.list_view))
                .getExpandableListAdapter();
        // This test only needs the comments loaded, not a particular count.
        waitFor("the comments", () -> adapter.getGroupCount() > 0);
        ((EditText) activity.findViewById(R.id.msg_view)).setText("我喜欢小红帽");
        View send = activity.findViewById(R.id.text_send);
        // While the server is unreachable the post fails, and the test waits until the network
        // error toast has been shown.
        AppTestSupport.withServerDown(() -> {
            send.performClick();
            waitFor("the failure", () -> "网络错误".equals(AppTestSupport.lastToast()));
        });
        // After the failure, the send button is enabled again, so the post can be retried.
        assertTrue(send.isEnabled());
    }

    /**
     * A teacher taps a section of a course, ticks its resources (one of them added here), fills
     * the task form, picks a class, and the task is listed among the class's homework.
     */
    @Test
    public void teacherAssignsASectionsResourcesAsATaskToAClass() throws Exception {
        // The teacher role, "0", is set on the application and copied into the course module, so
        // both see the same signed-in user.
        UserInfo teacher = new UserInfo();
        teacher.setMemberId("m1");
        teacher.setRealName("张老师");
        teacher.setRoles("0");
        ((MyApplication) RuntimeEnvironment.getApplication()).setUserInfo(teacher);
        MOOCHelper.syncUserInfo(teacher);   // as the home page does for the signed-in user
        // Resetting the upload manager lets the final count of 0 show that sending the task
        // cleared the picked resources.
        UploadManager.getInstance().reset();
        // This adds resource 3009 to section 111, giving the section three resources with the
        // added one last.
        String added = "{\"sectionId\":\"111\",\"resId\":\"3009\",\"name\":\"走位示意\",\"resType\":1}";
        new URL(ApiUrls.BASE_URL + "api/section_res/Add?j=" + URLEncoder.encode(added, "UTF-8")).openStream().close();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailsActivity.class).putExtra("id", "1");
        CourseDetailsActivity course = Robolectric.buildActivity(CourseDetailsActivity.class, intent).setup().get();
        ((RadioGroup) course.findViewById(R.id.rg_tab)).check(R.id.rb_chapter);
        idle();
        ListView chapters = (ListView) course.getSupportFragmentManager().getFragments().get(1).getView()
                .findViewById(R.id.listView);
        waitFor("the chapters", () -> chapters.getAdapter().getCount() == 2);
        // Clicking position 1 (the section row) with a null view starts the lesson screen.
        chapters.performItemClick(null, 1, 0);
        Intent next = shadowOf(course).getNextStartedActivity();
        assertEquals(ActorCommonActivity.class.getName(), next.getComponent().getClassName());

        ActorCommonActivity lesson = Robolectric.buildActivity(ActorCommonActivity.class, next).setup().get();
        ListView resources = (ListView) lesson.findViewById(R.id.list_view);
        waitFor("the section's resources", () -> resources.getAdapter().getCount() == 3);
        // With nothing ticked, confirm only shows the pick tip and starts nothing.
        lesson.findViewById(R.id.confirm_tv).performClick();
        assertEquals(lesson.getString(R.string.lesson_res_pick_tip), ShadowToast.getTextOfLatestToast());
        // Rows 0 and 2 are ticked through their checkboxes. On the form, the two picks become
        // items 0 and 1, so the added resource from row 2 is item 1.
        for (int i : new int[]{0, 2}) {
            resources.getAdapter().getView(i, null, resources).findViewById(R.id.checkbox).performClick();
        }
        lesson.findViewById(R.id.confirm_tv).performClick();
        next = shadowOf(lesson).getNextStartedActivity();
        assertEquals(IntroductionForReadCourseActivity.class.getName(), next.getComponent().getClassName());

        IntroductionForReadCourseActivity form = Robolectric.buildActivity(IntroductionForReadCourseActivity.class, next)
                .setup().get();
        idle();
        GridView picked = (GridView) form.findViewById(R.id.gridview);
        assertEquals(2, picked.getAdapter().getCount());
        assertEquals("走位示意", ((LookResDto) picked.getAdapter().getItem(1)).getResTitle());
        ((EditText) form.findViewById(R.id.edit_content)).setText("小红帽分角色朗读");
        ((CheckBox) form.findViewById(R.id.check_submit_mode3)).setChecked(true);
        form.findViewById(R.id.button_submit).performClick();
        next = shadowOf(form).getNextStartedActivity();
        assertEquals(ContactsPickerActivity.class.getName(), next.getComponent().getClassName());

        ContactsPickerActivity picker = Robolectric.buildActivity(ContactsPickerActivity.class, next).setup().get();
        ListView classes = (ListView) picker.findViewById(R.id.list_view);
        // The test waits for more than one class because it picks the second row.
        waitFor("the classes", () -> classes.getAdapter() != null && classes.getAdapter().getCount() > 1);
        // The second class (c3, 周三声乐班) gets the task.
        classes.performItemClick(classes.getAdapter().getView(1, null, classes), 1, 0);
        picker.findViewById(R.id.confirm_btn).performClick();
        // Confirming sends the task. The picker and the form both finish, and the upload manager
        // is left with no resources.
        waitFor("the task sent", picker::isFinishing);
        assertTrue(form.isFinishing());
        assertEquals(0, UploadManager.getInstance().getResourceCount());

        // The task is listed in that class only, with its teacher, class and the form's dates.
        assertEquals(-1, position(classTasks("c1"), "小红帽分角色朗读"));
        ListView tasks = classTasks("c3");
        waitFor("the assigned task", () -> position(tasks, "小红帽分角色朗读") >= 0);
        int at = position(tasks, "小红帽分角色朗读");
        assertEquals("16", ((HomeworkListInfo) tasks.getAdapter().getItem(at)).getTaskType());
        View row = tasks.getAdapter().getView(at, null, tasks);
        assertEquals("张老师  周三声乐班", ((TextView) row.findViewById(R.id.homework_creator)).getText().toString());
        Date today = new Date();
        // The time row runs from today to the default end date for today, both formatted as
        // yyyy-MM-dd and joined by the range word.
        assertEquals(DateUtils.formatDate(today, "yyyy-MM-dd") + " 至 "
                        + DateUtils.formatDate(DateUtils.getDefaultEndDate(today), "yyyy-MM-dd"),
                ((TextView) row.findViewById(R.id.homework_time)).getText().toString());

        // Opening it shows the guidance task; its 学习任务 tab lists the task's resources.
        tasks.performItemClick(row, at, 0);
        // The homework list's own activity, reached through the list's context, is passed to
        // follow to get the detail screen.
        Activity detail = follow((Activity) tasks.getContext());
        ((TabLayout) detail.findViewById(R.id.tab_layout)).getTabAt(1).select();
        idle();
        ListView taskResources = (ListView) detail.findViewById(R.id.study_task_list_view);
        assertEquals(2, taskResources.getAdapter().getCount());
        View resourceRow = taskResources.getAdapter().getView(1, null, taskResources);
        assertEquals("走位示意", ((TextView) resourceRow.findViewById(R.id.title_text)).getText().toString());
    }

    /** The task list of a class, as the teacher's homework picker shows it. */
    private static ListView classTasks(String classId) {
        // This opens the teacher's homework picker (role 0, mode 1) for the class in school s1. It
        // polls until the list has at least one row and then returns the list.
        Intent list = new Intent(RuntimeEnvironment.getApplication(), HomeworkPickerActivity.class)
                .putExtra("roleType", 0).putExtra("classId", classId).putExtra("schoolId", "s1").putExtra("mode", 1);
        HomeworkPickerActivity homework = Robolectric.buildActivity(HomeworkPickerActivity.class, list).setup().get();
        ListView tasks = (ListView) homework.findViewById(R.id.list_view);
        waitFor("the class's tasks", () -> tasks.getAdapter() != null && tasks.getAdapter().getCount() > 0);
        return tasks;
    }

    /**
     * This scans the rows in order and returns the index of the first task with the given title,
     * or -1 when none matches. Every item is cast to HomeworkListInfo.
     */
    private static int position(ListView tasks, String title) {
        for (int i = 0; i < tasks.getAdapter().getCount(); i++) {
            if (title.equals(((HomeworkListInfo) tasks.getAdapter().getItem(i)).getTaskTitle())) {
                return i;
            }
        }
        return -1;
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
        // The test waits for at least three tasks so that task 902 can be among them.
        waitFor("the homework", () -> list.getAdapter() != null && list.getAdapter().getCount() >= 3);
        int row = -1;
        // There is no break, so row ends at the last row whose id is 902.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("902".equals(((HomeworkListInfo) list.getAdapter().getItem(i)).getTaskId())) {
                row = i;
            }
        }
        assertTrue(row >= 0);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TopicDiscussionActivity.class.getName(), started.getComponent().getClassName());
        // The discussion screen gets the task id as an int extra; the default of 0 would show the
        // extra was missing.
        assertEquals(902, started.getIntExtra("TaskId", 0));
    }
}
