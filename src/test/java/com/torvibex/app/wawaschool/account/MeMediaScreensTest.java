/*
 * Covers three screens reached from the member's space: member t1's own media grid, m1's contacts
 * list, and the reading-course task form opened through UploadManager. Each test builds its intent
 * with the extra keys the opening screen uses and runs it with Robolectric against the test
 * backend server. Each then checks the intent that is started next, so the key names on both sides
 * have to match.
 */
package com.torvibex.app.wawaschool.account;

import static com.torvibex.app.wawaschool.AppTestSupport.clickRow;
import static com.torvibex.app.wawaschool.AppTestSupport.idle;
import static com.torvibex.app.wawaschool.AppTestSupport.signIn;
import static com.torvibex.app.wawaschool.AppTestSupport.start;
import static com.torvibex.app.wawaschool.AppTestSupport.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.torvibex.app.wawaschool.ContactsActivity;
import com.torvibex.app.wawaschool.ContactsMainActivity;
import com.torvibex.app.wawaschool.ContactsPickerActivity;
import com.torvibex.app.wawaschool.ContactsSearchFriendActivity;
import com.torvibex.app.wawaschool.IntroductionForReadCourseActivity;
import com.torvibex.app.wawaschool.MediaMainActivity;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.TestServer;
import com.torvibex.app.wawaschool.pojo.LookResDto;
import com.torvibex.app.wawaschool.pojo.UploadParameter;
import com.torvibex.app.wawaschool.upload.UploadManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** My media, contacts main, the reading-course task form opened by UploadManager. */
@RunWith(RobolectricTestRunner.class)
public class MeMediaScreensTest {

    private MyApplication app;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        app = (MyApplication) RuntimeEnvironment.getApplication();
        signIn("m1");
    }

    @After
    public void tearDown() {
        // UploadManager is a singleton whose draft outlives any one activity, so resetting it
        // after every test keeps one test's draft out of the next.
        UploadManager.getInstance().reset();
    }

    @Test
    public void myMediaListsTheMembersMicroLessonsAndPlaysOne() {
        // Switches to member t1, whose media holds the one micro lesson the grid is expected to
        // show.
        signIn("t1");
        // As MyPersonalSpaceFragment.enterMediaMainActivity builds it.
        Bundle bundle = new Bundle();
        // Media type, title and flags are the values the personal space passes; the screen's title
        // comes from media_name.
        bundle.putInt("media_type", 10);
        bundle.putString("media_name", "创建微课");
        bundle.putBoolean("is_remote", false);
        bundle.putBoolean("is_show_lq_tools", true);
        Intent intent = new Intent(app, MediaMainActivity.class).putExtras(bundle);
        Activity activity = Robolectric.buildActivity(MediaMainActivity.class, intent).setup().get();

        // Waits for the grid to show its row.
        AdapterView<?> grid = waitForRows(activity, R.id.grid_view, 1);
        assertEquals("创建微课", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        View row = grid.getAdapter().getView(0, null, grid);
        assertEquals("微课：小红帽台词示范",
                ((TextView) row.findViewById(R.id.resource_title)).getText().toString());

        // Tapping the lesson starts a player whose path extra ends with the course video's
        // relative path.
        clickRow(grid, 0);
        Intent played = shadowOf(activity).getNextStartedActivity();
        assertTrue(played.getStringExtra("path").endsWith("files/course/red_hood_lines.mp4"));
    }

    @Test
    public void contactsListTheMembersClassesAndOpenOneOrFindAFriend() {
        Activity activity = Robolectric.buildActivity(ContactsMainActivity.class).setup().get();
        // Three rows are expected; the first is class c1.
        AdapterView<?> list = waitForRows(activity, R.id.list_view, 3);

        // Opening a class passes its id and its school name to the member list.
        clickRow(list, 0);
        Intent members = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContactsActivity.class.getName(), members.getComponent().getClassName());
        assertEquals("c1", members.getStringExtra("classId"));
        assertEquals("星光艺术学校", members.getStringExtra("schoolName"));

        // The confirm button opens friend search, whichever rows are shown.
        activity.findViewById(R.id.confirm_btn).performClick();
        assertEquals(ContactsSearchFriendActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void readCourseTaskFormKeepsThePickedSectionsAndGoesToThePicker() {
        // The draft UploadManager.addResources leaves: today to today, one picked section.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        UploadParameter draft = new UploadParameter();
        draft.setStartDate(today);
        draft.setEndDate(today);
        List<LookResDto> picked = new ArrayList<LookResDto>();
        LookResDto section = new LookResDto();
        section.setResTitle("第一课 台词基础");
        picked.add(section);
        draft.setLookResDtoList(picked);
        // The draft is placed in the singleton before openIntroduction builds the form's intent.
        UploadManager.getInstance().setUploadParameter(draft);

        // A plain Activity is enough to start the form from, and its shadow records the intent.
        Activity course = Robolectric.buildActivity(Activity.class).setup().get();
        UploadManager.getInstance().openIntroduction(course);
        Intent opened = shadowOf(course).getNextStartedActivity();
        // Starting the form from the intent UploadManager built checks the extras it put in.
        Activity activity = start(IntroductionForReadCourseActivity.class, opened);

        ((EditText) activity.findViewById(R.id.edit_content)).setText("读《小红帽》");
        ((CheckBox) activity.findViewById(R.id.check_submit_mode1)).setChecked(true);
        // Submitting with content text and the first submit mode sends the task on to contact
        // picking.
        activity.findViewById(R.id.button_submit).performClick();
        idle();

        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContactsPickerActivity.class.getName(), picker.getComponent().getClassName());
        // The task is passed to the picker under UploadParameter's simple class name as its key.
        UploadParameter task = (UploadParameter) picker.getSerializableExtra(
                UploadParameter.class.getSimpleName());
        // The task carries the form's fixed type, the typed content as its file name, and the one
        // picked section from the draft.
        assertEquals(16, task.getTaskType());
        assertEquals("读《小红帽》", task.getFileName());
        assertEquals(1, task.getLookResDtoList().size());
    }
}
