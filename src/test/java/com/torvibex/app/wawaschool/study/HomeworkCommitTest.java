/*
 * Drives the homework hand-in and finish-status screens against the test server with m1 signed in.
 * The first test opens the commit screen as a student, checks the existing hand-in row, presses
 * commit and answers the picture picker with two freshly written files through a faked activity
 * result. It then waits for the list to grow to three rows, with the two new rows owned by m1 on
 * task 901 and the static commented flag set. The second test opens the finish status of task 904,
 * taps a finished student's avatar and builds the started screen from that intent to check it
 * lists only that student's work.
 */
package com.torvibex.app.wawaschool.study;

import static com.torvibex.app.wawaschool.AppTestSupport.signIn;
import static com.torvibex.app.wawaschool.AppTestSupport.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.HomeworkCommitActivity;
import com.torvibex.app.wawaschool.HomeworkFinishStatusActivity;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.StudentFinishedHomeworkListActivity;
import com.torvibex.app.wawaschool.TestServer;
import com.torvibex.app.wawaschool.fragment.HomeworkCommitFragment;
import com.torvibex.app.wawaschool.medias.activity.MyLocalPictureListActivity;
import com.torvibex.app.wawaschool.pojo.HomeworkCommitListResult.HomeworkCommitInfo;
import com.torvibex.app.wawaschool.pojo.HomeworkListInfo;
import com.torvibex.app.wawaschool.pojo.MediaInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** Handing in a homework, and a student's finished homework opened from the finish status. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkCommitTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        signIn("m1");
    }

    @Test
    public void studentHandsInPicturesAndTheListThatOpenedItReloads() throws Exception {
        // The commented flag is static, so it is cleared first so that the final check can only
        // pass through this hand-in.
        HomeworkCommitFragment.setHasCommented(false);
        HomeworkListInfo info = new HomeworkListInfo();
        info.setTaskId("901");
        info.setTaskType("5");
        info.setTaskTitle("朗诵《春晓》并录音");
        // Opened as MyTaskListFragment / HomeworkNavigator open a task to hand in, for a student.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeworkCommitActivity.class);
        // roleType 1 is the student role here; TaskType goes as an int while the info object
        // carries the same type as a string.
        intent.putExtra("roleType", 1);
        intent.putExtra("TaskId", "901");
        intent.putExtra("TaskType", 5);
        intent.putExtra("TaskTitle", info.getTaskTitle());
        intent.putExtra("isHeadMaster", false);
        intent.putExtra(HomeworkListInfo.class.getSimpleName(), info);
        // Both student ids name the signed-in member.
        intent.putExtra("StudentId", "m1");
        intent.putExtra("sortStudentId", "m1");
        Activity activity = Robolectric.buildActivity(HomeworkCommitActivity.class, intent).setup().get();

        // One hand-in by another student is already on the server.
        AdapterView<?> list = waitForRows(activity, R.id.list_view, 1);
        assertEquals("王乐乐", ((HomeworkCommitInfo) list.getAdapter().getItem(0)).getStudentName());
        assertEquals("朗诵《春晓》并录音", ((TextView) activity.findViewById(R.id.title)).getText().toString());

        View commit = activity.findViewById(R.id.commit_btn);
        assertEquals(View.VISIBLE, commit.getVisibility());
        commit.performClick();
        // Commit starts the picture picker; the test never runs the picker but answers this
        // intent.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyLocalPictureListActivity.class.getName(), pick.getComponent().getClassName());

        ArrayList<MediaInfo> picked = new ArrayList<>();
        for (String name : new String[]{"chunxiao1.png", "chunxiao2.png"}) {
            // Each picture is a real four-byte file in the cache directory so the upload has
            // something to read.
            File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(picture)) {
                out.write(new byte[]{1, 2, 3, 4});
            }
            MediaInfo media = new MediaInfo();
            media.setTitle(name);
            media.setPath(picture.getPath());
            media.setMediaType(2);
            picked.add(media);
        }
        // Delivers RESULT_OK with the picked media under mediaInfos, as if the picker had
        // returned.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("mediaInfos", picked));

        // Both uploaded and committed to the task as m1, and the hand-in list reloads with them.
        waitForRows(activity, R.id.list_view, 3);
        // Only rows 1 and 2 are checked, leaving row 0 to the earlier hand-in.
        for (int i = 1; i < 3; i++) {
            HomeworkCommitInfo mine = (HomeworkCommitInfo) list.getAdapter().getItem(i);
            assertEquals("m1", mine.getStudentId());
            assertEquals("李小雨", mine.getStudentName());
            assertEquals("901", mine.getTaskId());
        }
        assertTrue(HomeworkCommitFragment.hasCommented());
    }

    @Test
    public void finishStatusOpensTheHomeworkOfOneStudent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeworkFinishStatusActivity.class);
        // roleType 0, with taskType 16 as an int; the extra keys here are lower camel case, unlike
        // the commit screen's.
        intent.putExtra("roleType", 0);
        intent.putExtra("taskId", "904");
        intent.putExtra("taskTitle", "看课件");
        intent.putExtra("taskType", 16);
        Activity activity = Robolectric.buildActivity(HomeworkFinishStatusActivity.class, intent).setup().get();
        // Two students have finished this task.
        GridView finished = (GridView) waitForRows(activity, R.id.gv_finish_status, 2);

        // A finished student's avatar on a type 16 task opens his finished homework.
        finished.getAdapter().getView(0, null, finished).findViewById(R.id.icon).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // A click that started nothing would leave this null.
        assertNotNull(opened);
        assertEquals(StudentFinishedHomeworkListActivity.class.getName(), opened.getComponent().getClassName());

        // The started intent is used as it is, so the student is identified only by what the
        // avatar click put in it.
        Activity student = Robolectric.buildActivity(StudentFinishedHomeworkListActivity.class, opened).setup().get();
        AdapterView<?> list = waitForRows(student, R.id.list_view, 2);
        for (int i = 0; i < 2; i++) {
            assertEquals("m2", ((HomeworkCommitInfo) list.getAdapter().getItem(i)).getStudentId());
        }
        // The title is the student's name, the same student as the existing hand-in row in the
        // first test.
        assertEquals("王乐乐", ((TextView) student.findViewById(R.id.title)).getText().toString());
    }
}
