/*
 * Tests publishing a local course through the share helper on a bare host activity, against the
 * test server. The first test walks the share popup: six entries with save-to-resource first, then
 * the title dialog pre-filled from the course. After confirming, the host must finish with
 * RESULT_OK, carry the course path back as save_path, hold one local database row for the member
 * and show the save-success toast. The second test starts an upload of a course and then publishes
 * it again, which must be refused with the already-uploading toast, with no dialog, no finish and
 * no database row. course() writes a real one-page course folder so the helper has files to read
 * and send.
 */
package com.torvibex.app.wawaschool.share;

import static com.torvibex.app.wawaschool.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.TestServer;
import com.torvibex.app.wawaschool.common.MediaUploadManager;
import com.torvibex.app.wawaschool.common.ResourceShareHelper;
import com.torvibex.app.wawaschool.common.SharePopupHelper;
import com.torvibex.app.wawaschool.db.LocalCourseDao;
import com.torvibex.app.wawaschool.pojo.UploadParameter;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.torvibex.app.wawaschool.pojo.weike.LocalCourseInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

/** Publish a local course through the share popup; "save to resource" keeps it and hands its path back. */
@RunWith(RobolectricTestRunner.class)
public class CoursePublisherTest {

    @Test
    public void savesALocalCourseToResourcesAndReturnsItsPath() throws Exception {
        TestServer.start();
        // A plain Activity is enough as the host; the helper finishes it and sets its result, and
        // the shadow records both.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final UserInfo user = user("cp-1");
        final LocalCourseInfo course = course("lesson1", 1);
        final ResourceShareHelper helper = new ResourceShareHelper(host);
        helper.setLocal(true);
        helper.setTempData(true);
        // The popup reports the tapped entry's type here, and the test publishes with that type,
        // the way a screen using the helper would.
        helper.setItemCommitListener(new SharePopupHelper.NoteCommitListener() {
            @Override
            public void noteCommit(int type) {
                helper.publishCourse(user, course, null, type);
            }
        });

        helper.showPopup(host.getWindow().getDecorView(), null);
        idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView grid = (GridView) popup.getContentView().findViewById(R.id.share_gridView);
        // Six share targets are offered, with save-to-resource at position 0.
        assertEquals(6, grid.getAdapter().getCount());
        TextView first = (TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.textView1);
        assertEquals(host.getString(R.string.save_to_resource), first.getText().toString());
        // Clicking position 0 picks save-to-resource and opens the title dialog read next.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        idle();

        // The title box offers the course title; the entered one is checked on the server, then saved.
        Dialog input = ShadowDialog.getLatestDialog();
        EditText title = (EditText) input.findViewById(R.id.contacts_dialog_input);
        // Pre-filled with the mTitle that course() sets.
        assertEquals("Lesson", title.getText().toString());
        title.setText("Spring show");
        input.findViewById(R.id.contacts_dialog_right_button).performClick();
        // Polls at most 50 times, 100 ms apart, so about five seconds in all, calling idle() each
        // time, because the server title check and the save complete asynchronously.
        for (int i = 0; i < 50 && !host.isFinishing(); i++) {
            idle();
            Thread.sleep(100);
        }

        assertTrue(host.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(host).getResultCode());
        assertEquals(course.mPath, shadowOf(host).getResultIntent().getStringExtra("save_path"));
        // The save stores exactly one course row under member cp-1 for this path.
        assertEquals(1, new LocalCourseDao(host).getLocalCourseByPath("cp-1", course.mPath).size());
        assertEquals(host.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCourseStillUploadingIsNotOfferedAgain() throws Exception {
        TestServer.start();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // 2 * 1024 * 1024 gives 2,097,152 bytes for the single page file.
        LocalCourseInfo course = course("lesson2", 2 * 1024 * 1024);
        ResourceShareHelper helper = new ResourceShareHelper(host);
        helper.setLocal(true);
        // The upload names the same member and the same course path that is published below.
        UploadParameter upload = new UploadParameter();
        upload.setMemberId("cp-2");
        upload.setFileName(course.mTitle);
        upload.setFilePath(course.mPath);
        // A large course takes a while to zip and send, so it is still in flight below.
        MediaUploadManager.getInstance(host).uploadAsync(host, upload, null);

        // 13 is passed directly as the share type, without going through the popup.
        helper.publishCourse(user("cp-2"), course, null, 13);
        idle();

        assertEquals(host.getString(R.string.text_already_uploading), ShadowToast.getTextOfLatestToast());
        // No title dialog appeared, so the refusal comes before the naming and saving steps.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(host.isFinishing());
        // Nothing was saved for cp-2.
        assertEquals(0, new LocalCourseDao(host).getLocalCourseByPath("cp-2", course.mPath).size());
    }

    /**
     * A member with only an id and a nickname set; the id keys the saved course rows.
     */
    private static UserInfo user(String memberId) {
        UserInfo user = new UserInfo();
        user.setMemberId(memberId);
        user.setNickName("Ann");
        return user;
    }

    /** A course folder with its page index and a page of the given size. */
    private static LocalCourseInfo course(String name, int pageBytes) throws Exception {
        // The folder is courses/<name> under the app's files directory; mkdirs also succeeds when
        // the folder already exists.
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "courses/" + name);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "page_index.xml"))) {
            out.write("<pages><page index=\"0\"/></pages>".getBytes("UTF-8"));
        }
        byte[] page = new byte[pageBytes];
        // The fixed seed fills the page with the same bytes on every run.
        new Random(7).nextBytes(page);
        try (FileOutputStream out = new FileOutputStream(new File(dir, "page0.jpg"))) {
            out.write(page);
        }
        // The title Lesson is what the title dialog offers, and one page matches the single page
        // file written above.
        LocalCourseInfo course = new LocalCourseInfo();
        course.mPath = dir.getAbsolutePath();
        course.mParentPath = dir.getParent();
        course.mTitle = "Lesson";
        course.mPageCount = 1;
        return course;
    }
}
