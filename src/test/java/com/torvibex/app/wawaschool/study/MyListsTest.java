/*
 * Tests the member's own lists against the test server with m1 signed in: collected resources,
 * collected books, own resources, downloads and study tasks. Removal goes through
 * longPressAndConfirm, which calls the list's long-click listener directly and confirms the dialog
 * it raises; the test then waits for the row count to drop. The downloads test first seeds the
 * file downloader's database and a real file, so the list has one finished and one waiting entry.
 * It then checks that deleting the finished entry removes the file and flags its record. Task and
 * collection rows also check the intents that a tap starts.
 */
package com.torvibex.app.wawaschool.study;

import static com.torvibex.app.wawaschool.AppTestSupport.clickRow;
import static com.torvibex.app.wawaschool.AppTestSupport.confirmDialog;
import static com.torvibex.app.wawaschool.AppTestSupport.idle;
import static com.torvibex.app.wawaschool.AppTestSupport.row;
import static com.torvibex.app.wawaschool.AppTestSupport.signIn;
import static com.torvibex.app.wawaschool.AppTestSupport.waitFor;
import static com.torvibex.app.wawaschool.AppTestSupport.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.galtalin.libs.filedownloader.FileInfo;
import com.galtalin.libs.filedownloader.database.DownloadDatabaseHelper;
import com.galtalin.libs.filedownloader.database.FileInfoDao;
import com.torvibex.app.wawaschool.BookDetailActivity;
import com.torvibex.app.wawaschool.HomeworkCommitActivity;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.MyCollectionBookListActivity;
import com.torvibex.app.wawaschool.MyCollectionListActivity;
import com.torvibex.app.wawaschool.MyDownloadListActivity;
import com.torvibex.app.wawaschool.MyResourceListActivity;
import com.torvibex.app.wawaschool.MyTaskListActivity;
import com.torvibex.app.wawaschool.MyTeachResourceDownloadListActivity;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.TestServer;
import com.torvibex.app.wawaschool.fragment.BookDetailFragment;
import com.torvibex.app.wawaschool.pojo.HomeworkListInfo;
import com.torvibex.app.wawaschool.pojo.NewResourceInfo;
import com.torvibex.app.wawaschool.pojo.actor.TeachingResourceItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** Collections and own resources, my downloads, my study tasks. */
@RunWith(RobolectricTestRunner.class)
public class MyListsTest {

    /**
     * The application, used for file paths and for opening the download database.
     */
    private MyApplication app;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        app = (MyApplication) RuntimeEnvironment.getApplication();
        signIn("m1");
    }

    /**
     * Calls the listener with the row's view and with the position as both position and id instead
     * of simulating a press; idle() runs the queued work so the confirm dialog exists before
     * confirmDialog.
     */
    private static void longPressAndConfirm(AdapterView<?> list, int position) {
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, position), position, position);
        idle();
        confirmDialog();
    }

    @Test
    public void collectionsShowTheMembersAndLeaveOneOnRemove() {
        Activity activity = Robolectric.buildActivity(MyCollectionListActivity.class).setup().get();
        AdapterView<?> grid = waitForRows(activity, R.id.grid_view, 2);
        // The first collected resource is the rehearsal video whose path is checked below.
        assertEquals("小红帽排练视频", ((NewResourceInfo) grid.getAdapter().getItem(0)).getTitle());

        clickRow(grid, 0);
        Intent played = shadowOf(activity).getNextStartedActivity();
        // Tapping the video starts a player carrying its path; only the end of the path is
        // compared.
        assertTrue(played.getStringExtra("path").endsWith("files/course/red_hood.mp4"));

        longPressAndConfirm(grid, 1);
        waitForRows(activity, R.id.grid_view, 1);
        // The server no longer has it either.
        Activity again = Robolectric.buildActivity(MyCollectionListActivity.class).setup().get();
        // A fresh screen reloads from the server, so one row here shows the removal reached it.
        waitForRows(again, R.id.grid_view, 1);
    }

    @Test
    public void bookShelfListsTheCollectedBooksAndOpensOne() {
        Activity activity = Robolectric.buildActivity(MyCollectionBookListActivity.class).setup().get();
        AdapterView<?> grid = waitForRows(activity, R.id.grid_view, 2);
        assertEquals("舞台表演", ((TextView) row(grid, 0).findViewById(R.id.book_name)).getText().toString());

        clickRow(grid, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The book goes under BookDetailFragment's EXTRA_BOOK key; 5 is the id of the first book
        // on the shelf.
        assertEquals(5, ((TeachingResourceItem) detail.getSerializableExtra(BookDetailFragment.Constants.EXTRA_BOOK)).getId());

        longPressAndConfirm(grid, 1);
        waitForRows(activity, R.id.grid_view, 1);
    }

    @Test
    public void ownResourcesCarryTheDeleteIconAndDeleteAfterTheWarning() {
        Activity activity = Robolectric.buildActivity(MyResourceListActivity.class).setup().get();
        AdapterView<?> grid = waitForRows(activity, R.id.library_listview, 2);
        // Row order is not fixed, so the notes resource is found by title: position 0 if the first
        // row is it, otherwise 1.
        int notes = "台词练习笔记".equals(((NewResourceInfo) grid.getAdapter().getItem(0)).getTitle()) ? 0 : 1;
        View deleteIcon = row(grid, notes).findViewById(R.id.resource_delete);
        assertEquals(View.VISIBLE, deleteIcon.getVisibility());

        deleteIcon.performClick();
        idle();
        // The warning dialog's confirm button carries out the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        waitForRows(activity, R.id.library_listview, 1);
        // The remaining row must be the other own resource.
        assertEquals("我的表演日记", ((NewResourceInfo) grid.getAdapter().getItem(0)).getTitle());
    }

    @Test
    public void downloadsShowTheirStateAndOpenOrGoOn() throws Exception {
        // The downloader folder is FileDownloader next to the external cache directory, and the
        // download database is opened on that same folder.
        File dir = new File(app.getExternalCacheDir().getParentFile(), "FileDownloader");
        dir.mkdirs();
        File pdf = new File(dir, "body_training.pdf");
        try (FileOutputStream out = new FileOutputStream(pdf)) {
            // 2048 zero bytes, the size the records below give.
            out.write(new byte[2048]);
        }
        FileInfoDao dao = new DownloadDatabaseHelper(app, dir).getFileInfoDao();
        // State 4 with a real path and state 1 with an empty path, which the list shows as
        // downloaded and waiting.
        dao.addOrUpdateFile(record("files/teach/body_training.pdf", "形体训练教案", pdf.getAbsolutePath(), 4));
        dao.addOrUpdateFile(record("files/teach/voice_basic.mp3", "基础发声练习", "", 1));

        Activity activity = Robolectric.buildActivity(MyDownloadListActivity.class).setup().get();
        AdapterView<?> list = waitForRows(activity, R.id.list_view, 2);
        assertEquals(activity.getString(R.string.my_downloaded),
                ((TextView) row(list, 0).findViewById(R.id.txt_status)).getText().toString());
        assertEquals(activity.getString(R.string.my_download_waiting),
                ((TextView) row(list, 1).findViewById(R.id.txt_status)).getText().toString());

        clickRow(list, 0);
        Intent open = shadowOf(activity).getNextStartedActivity();
        // A finished download opens through a generic VIEW intent, while a waiting one opens the
        // teaching-resource download screen.
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        clickRow(list, 1);
        assertEquals(MyTeachResourceDownloadListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        longPressAndConfirm(list, 0);
        waitForRows(activity, R.id.list_view, 1);
        // Deleting removes the file from disk but keeps the record for this member and URL,
        // flagged as deleted.
        assertFalse(pdf.exists());
        assertTrue(dao.getUserFile("m1", "files/teach/body_training.pdf").isDownloadDeleted());
    }

    /**
     * Builds a download record for m1 with the URL as both file id and address and a fixed size of
     * 2048 bytes.
     */
    private static FileInfo record(String url, String name, String path, int state) {
        FileInfo info = new FileInfo();
        info.setFileId(url);
        info.setUserId("m1");
        info.setFileName(name);
        info.setFileUrl(url);
        info.setFilePath(path);
        info.setFileSize(2048);
        info.setDownloadState(state);
        return info;
    }

    @Test
    public void tasksListTheMembersAndOpenTheCommitScreen() {
        Activity activity = Robolectric.buildActivity(MyTaskListActivity.class).setup().get();
        AdapterView<?> list = waitForRows(activity, R.id.list_view, 2);
        HomeworkListInfo first = (HomeworkListInfo) list.getAdapter().getItem(0);
        assertEquals("901", first.getTaskId());
        // Task 901 is unread, so its row shows the unread flag.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.homework_unread_flag).getVisibility());

        clickRow(list, 0);
        Intent commit = shadowOf(activity).getNextStartedActivity();
        assertNotNull(commit);
        assertEquals(HomeworkCommitActivity.class.getName(), commit.getComponent().getClassName());
        assertEquals("901", commit.getStringExtra("TaskId"));
        // The task passes its id and the signed-in member as StudentId to the commit screen.
        assertEquals("m1", commit.getStringExtra("StudentId"));
        // The tap also marks the task read once the server has it.
        waitFor("the read mark", first::isStudentIsRead);
    }
}
