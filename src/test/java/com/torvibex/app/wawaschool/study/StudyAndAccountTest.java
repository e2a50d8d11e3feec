/*
 * Robolectric tests that drive the app's screens against a local test server, with member "m1"
 * signed in before each test. One test follows a teaching resource from its list row to the detail
 * screen, into the download queue, and on to a finished file in the download list. Other tests
 * check that low free storage stops a download, and that the homework finish status fills and
 * folds its grids. They also open a guidance task with its tabs and recording popup, open a book
 * chapter, bind a mobile number, and cancel a resumable download. The tests that download call two
 * helpers before building the detail activity: one registers the download service's binder and the
 * other fakes free external storage.
 */
package com.torvibex.app.wawaschool.study;

import static com.torvibex.app.wawaschool.AppTestSupport.idle;
import static com.torvibex.app.wawaschool.AppTestSupport.signIn;
import static com.torvibex.app.wawaschool.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galtalin.libs.filedownloader.DownloadService;
import com.galtalin.libs.filedownloader.FileInfo;
import com.galtalin.libs.filedownloader.database.DownloadDatabaseHelper;
import com.galtalin.libs.mediapaper.RecordPopupWindow;
import com.torvibex.app.wawaschool.HomeworkFinishStatusActivity;
import com.torvibex.app.wawaschool.MyTeachResourceDownloadListActivity;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.common.HomeworkNavigator;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.TeachResourceActivity;
import com.torvibex.app.wawaschool.TestServer;
import com.torvibex.app.wawaschool.actor.activitys.ActorCommonActivity;
import com.torvibex.app.wawaschool.actor.activitys.BindNewMobileActivity;
import com.torvibex.app.wawaschool.actor.activitys.SingleBookChapterDetailActivity;
import com.torvibex.app.wawaschool.fragment.SingleBookFragment;
import com.torvibex.app.wawaschool.pojo.HomeworkListInfo;
import com.torvibex.app.wawaschool.pojo.download.BreakActivity;
import com.torvibex.app.wawaschool.fragment.TeachResourceDetailFragment;
import com.torvibex.app.wawaschool.pojo.actor.TeachingResourceItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Teaching resources and downloads, binding a mobile number. */
@RunWith(RobolectricTestRunner.class)
public class StudyAndAccountTest {

    /**
     * Set in setUp and used as the context for component names and hand-built intents.
     */
    private MyApplication app;

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each one starts with the server up and member "m1" signed in.
        TestServer.start();
        app = (MyApplication) RuntimeEnvironment.getApplication();
        signIn("m1");
    }

    @Test
    public void teachResourceRowOpensDetailAndDownloadQueuesTheFile() throws Exception {
        // setup() takes the activity through create, start and resume; idle() then lets posted
        // work and server answers run before the list is read.
        TeachResourceActivity menu = Robolectric.buildActivity(TeachResourceActivity.class).setup().get();
        idle();
        ListView courseware = (ListView) menu.findViewById(R.id.lst_courseware);
        // The server's data gives this list four courseware rows.
        assertEquals(4, courseware.getAdapter().getCount());
        // getView supplies a row view for position 0 so the click goes through the list's item
        // listener.
        courseware.performItemClick(courseware.getAdapter().getView(0, null, courseware), 0, 0);
        idle();
        // Under Robolectric the click only records the intent it starts; the test reads it here
        // and builds the detail activity from it by hand.
        Intent detailIntent = shadowOf(menu).getNextStartedActivity();
        assertEquals(ActorCommonActivity.class.getName(), detailIntent.getComponent().getClassName());

        // Both helpers run before the detail activity is built, so its download button finds the
        // service binder and 400 MB of free storage.
        answerDownloadServiceBind();
        freeSpaceMegabytes(400);
        Activity detail = Robolectric.buildActivity(ActorCommonActivity.class, detailIntent).setup().get();
        idle();
        assertEquals("基础发声练习课件", ((TextView) detail.findViewById(R.id.tv_course_name)).getText().toString());

        // The first tap shows a dialog and records the file as waiting in the downloader's
        // database.
        detail.findViewById(R.id.btn_normal_download).performClick();
        idle();
        assertNotNull(ShadowDialog.getLatestDialog());
        // The record is read from a FileDownloader folder beside the external cache directory,
        // keyed by member "m1" and the server path of the file.
        File dir = new File(detail.getExternalCacheDir().getParentFile(), "FileDownloader");
        FileInfo info = new DownloadDatabaseHelper(detail, dir).getFileInfoDao()
                .getUserFile("m1", "files/teach/voice_basic.pdf");
        assertNotNull(info);
        assertTrue(info.isDownloadWaiting());

        // A second tap finds the queued file and only says so.
        ShadowDialog.reset();
        detail.findViewById(R.id.btn_normal_download).performClick();
        idle();
        // The expected text comes from a string resource, so the check holds in any locale.
        assertEquals(detail.getString(R.string.file_info_downloading_txt), ShadowToast.getTextOfLatestToast());

        // The download list (the dialog's OK opens it) fetches the file from the server.
        Activity downloads = Robolectric.buildActivity(MyTeachResourceDownloadListActivity.class).setup().get();
        // The download list is built directly, and the test polls it because the fetch runs
        // asynchronously.
        final ListView done = (ListView) downloads.findViewById(R.id.listView_downloaded);
        waitFor("the finished download", () -> done.getAdapter() != null && done.getAdapter().getCount() == 1);
        FileInfo fetched = new DownloadDatabaseHelper(detail, dir).getFileInfoDao()
                .getUserFile("m1", "files/teach/voice_basic.pdf");
        assertTrue(fetched.isDownloaded());
        // The saved file holds the server's content for this path: the course name and a newline,
        // read as UTF-8.
        assertEquals("基础发声练习课件\n",
                new String(java.nio.file.Files.readAllBytes(new File(fetched.getFilePath()).toPath()), "UTF-8"));
        TextView state = (TextView) done.getAdapter().getView(0, null, done).findViewById(R.id.txt_status);
        assertEquals(downloads.getString(R.string.download_finished), state.getText().toString());
    }

    /** The download service answers a bind with its binder. */
    private void answerDownloadServiceBind() {
        // create() runs the service's onCreate; the binder from onBind is handed to every
        // bindService call that names this component.
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(app, DownloadService.class), service.onBind(null));
    }

    /**
     * Fakes mounted external storage with the given number of free megabytes. ShadowStatFs uses
     * 4096-byte blocks, so 256 blocks make one megabyte. For example, 400 gives 102400 blocks for
     * the total, free and available counts, which is 400 MB.
     */
    private static void freeSpaceMegabytes(int mb) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), mb * 256, mb * 256, mb * 256);
    }

    @Test
    public void fullStorageStopsTheDownloadWithAWarning() {
        // With only 10 MB free, the test expects the download to be refused.
        freeSpaceMegabytes(10);
        answerDownloadServiceBind();
        // The intent carries the extras the detail fragment reads: the fragment class to show, the
        // title, and the server path of the file.
        Intent intent = new Intent(app, ActorCommonActivity.class)
                .putExtra("toWhere", TeachResourceDetailFragment.class)
                .putExtra("title", "形体训练教案").putExtra("downloadPath", "files/teach/body_training.doc");
        Activity detail = Robolectric.buildActivity(ActorCommonActivity.class, intent).setup().get();
        idle();
        detail.findViewById(R.id.btn_normal_download).performClick();
        idle();
        // A dialog still appears, but the null record below shows that nothing was queued.
        assertNotNull(ShadowDialog.getLatestDialog());
        File dir = new File(detail.getExternalCacheDir().getParentFile(), "FileDownloader");
        assertNull(new DownloadDatabaseHelper(detail, dir).getFileInfoDao()
                .getUserFile("m1", "files/teach/body_training.doc"));
    }

    @Test
    public void finishStatusShowsWhoFinishedAndFolds() {
        // Task t1, with type 1, is looked up on the server by its id.
        Intent intent = new Intent(app, HomeworkFinishStatusActivity.class)
                .putExtra("taskId", "t1").putExtra("taskTitle", "朗诵作业").putExtra("taskType", 1);
        Activity activity = Robolectric.buildActivity(HomeworkFinishStatusActivity.class, intent).setup().get();
        final GridView unfinished = (GridView) activity.findViewById(R.id.gv_unfinish_status);
        // Polls until two members are listed as unfinished; one member has finished, and the
        // header text is formatted with that count.
        waitFor("the finish status", () -> unfinished.getAdapter() != null && unfinished.getAdapter().getCount() == 2);
        GridView finished = (GridView) activity.findViewById(R.id.gv_finish_status);
        assertEquals(1, finished.getAdapter().getCount());
        assertEquals(activity.getString(R.string.homework_class_finish_status, 1),
                ((TextView) activity.findViewById(R.id.finish_status)).getText().toString());

        // Tapping the finished header folds that grid, so it becomes GONE.
        activity.findViewById(R.id.layout_finish).performClick();
        idle();
        assertEquals(View.GONE, finished.getVisibility());
    }

    @Test
    public void guidanceTaskOpensWithItsTabsAndRequirementAndTakesAnAudioAnswer() throws Exception {
        // The task is added to the server through a GET request whose j parameter is the
        // URL-encoded JSON. Opening and closing the stream only sends the request. Its id 9061 and
        // type 16 match the task object built below.
        String info = "{\"TaskId\":\"9061\",\"TaskInfo\":{\"TaskId\":\"9061\",\"TaskTitle\":\"朗诵作业\","
                + "\"TaskType\":16,\"SubmitMode\":\"3\",\"StartTime\":\"2026-12-14\",\"EndTime\":\"2026-12-20\"}}";
        new URL(ApiUrls.BASE_URL + "api/homework_task/Add?j=" + URLEncoder.encode(info, "UTF-8")).openStream().close();
        HomeworkListInfo task = new HomeworkListInfo();
        task.setTaskId("9061");
        task.setTaskType("16");
        task.setTaskTitle("朗诵作业");
        task.setDiscussContent("背诵第一段并录音");
        // As a student's task list opens a guidance task.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        HomeworkNavigator.openHomeworkDetails(list, task, 1, false, "m1", "m1", null, null, false);
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(ActorCommonActivity.class.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(ActorCommonActivity.class, intent).setup().get();
        idle();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tab_layout);
        // Type 16 opens with four tabs. The requirement text is the discuss content set on the
        // task object above, not text from the server.
        assertEquals(4, tabs.getTabCount());
        TextView requirement = (TextView) activity.findViewById(R.id.content_textview);
        assertEquals("背诵第一段并录音", requirement.getText().toString());

        TextView title = (TextView) activity.findViewById(R.id.homework_title);
        // The title arrives later from the server, so the test polls for it before submitting.
        waitFor("the task", () -> "朗诵作业".contentEquals(title.getText()));
        // Submitting this task opens a recording popup, and it must be showing.
        activity.findViewById(R.id.btn_submit).performClick();
        idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup instanceof RecordPopupWindow);
        assertTrue(popup.isShowing());
    }

    @Test
    public void bookPageListsItsChaptersAndOpensOne() {
        // Only the id and the name are set; the chapter list is fetched for id 5.
        TeachingResourceItem book = new TeachingResourceItem();
        book.setId(5);
        book.setName("舞台表演");
        Intent intent = new Intent(app, ActorCommonActivity.class)
                .putExtra("toWhere", SingleBookFragment.class).putExtra(SingleBookFragment.ITEM, book);
        Activity activity = Robolectric.buildActivity(ActorCommonActivity.class, intent).setup().get();
        final GridView chapters = (GridView) activity.findViewById(R.id.gv_chapter_list);
        // The server gives this book two chapters.
        waitFor("the chapters", () -> chapters.getAdapter() != null && chapters.getAdapter().getCount() == 2);
        View row = chapters.getAdapter().getView(0, null, chapters);
        assertEquals("第一章 认识舞台", ((TextView) row.findViewById(R.id.title_text)).getText().toString());
        chapters.performItemClick(row, 0, 0);
        idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SingleBookChapterDetailActivity.class.getName(), next.getComponent().getClassName());
        // The chapter screen receives the book's name under chapter_title.
        assertEquals("舞台表演", next.getStringExtra("chapter_title"));
    }

    @Test
    public void bindMobileNeedsANumberThenBindsAndReturnsIt() {
        BindNewMobileActivity activity = Robolectric.buildActivity(BindNewMobileActivity.class).setup().get();
        idle();
        // Confirming with an empty number is refused with the empty-mobile toast.
        activity.findViewById(R.id.right_layout_text).performClick();
        idle();
        assertEquals(activity.getString(R.string.empty_mobile_tag), ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.bind_mobile_edit)).setText("13900000002");
        activity.findViewById(R.id.get_verification_btn).performClick();
        final TextView codeButton = (TextView) activity.findViewById(R.id.get_verification_btn);
        // A disabled button means the code countdown has started after the request was sent.
        waitFor("the code countdown", () -> !codeButton.isEnabled());

        ((EditText) activity.findViewById(R.id.verification_edit)).setText("1234");
        activity.findViewById(R.id.right_layout_text).performClick();
        // The activity finishes once the server accepts the bind, and returns RESULT_OK with the
        // bound number under "mobile".
        waitFor("the bind answer", activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("13900000002", shadowOf(activity).getResultIntent().getStringExtra("mobile"));
    }

    @Test
    public void resumableDownloadCancelledBeforeItStartsResetsItsProgress() {
        BreakActivity activity = Robolectric.buildActivity(BreakActivity.class).setup().get();
        // Cancelling before any download has started resets the progress text and deselects the
        // download button.
        activity.findViewById(R.id.cancle_btn).performClick();
        assertEquals("--/--", ((TextView) activity.findViewById(R.id.down_str)).getText().toString());
        assertFalse(activity.findViewById(R.id.down_btn).isSelected());
    }
}
