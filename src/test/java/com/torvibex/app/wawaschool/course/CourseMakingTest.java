/*
 * Drives the course-making flows end to end under Robolectric. Each test signs in or seeds the
 * test server, runs the launching screen, takes the intent that screen starts and checks its
 * extras, then builds SlideActivityNew from that same intent. The helpers must run in order:
 * openEditor or openTaskCourse gives a running editor, record starts and stops a recording and
 * returns the new session folder, and saveDialogButton then finds Save or Send in the SaveDialog
 * that record left showing. Results are checked on disk (course_index.xml), in LocalCourseDao rows
 * for m1, and by building PlaybackActivity from the path or intent the editor produced. Work
 * finishes after the click, so most checks poll with waitFor.
 */
package com.torvibex.app.wawaschool.course;

import static com.torvibex.app.wawaschool.AppTestSupport.clickRow;
import static com.torvibex.app.wawaschool.AppTestSupport.idle;
import static com.torvibex.app.wawaschool.AppTestSupport.settle;
import static com.torvibex.app.wawaschool.AppTestSupport.signIn;
import static com.torvibex.app.wawaschool.AppTestSupport.start;
import static com.torvibex.app.wawaschool.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnolix.apps.iemaker.base.PlaybackActivity;
import com.calnolix.apps.iemaker.base.PlaybackActivityTest;
import com.calnolix.apps.iemaker.base.SlideManager;
import com.calnolix.apps.iemaker.base.widget.SaveDialog;
import com.calnolix.apps.iemaker.base.interactionlayer.data.SlideInputParam;
import com.lecloud.xutils.cache.MD5FileNameGenerator;
import com.libs.gallery.ImageInfo;
import com.torvibex.app.wawaschool.MediaMainActivity;
import com.torvibex.app.wawaschool.MyStudyTaskActivity;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.TestServer;
import com.torvibex.app.wawaschool.common.CommonUtils;
import com.torvibex.app.wawaschool.common.CourseLauncher;
import com.torvibex.app.wawaschool.db.LocalCourseDao;
import com.torvibex.app.wawaschool.medias.activity.MyLocalPictureListActivity;
import com.torvibex.app.wawaschool.pojo.HomeworkListInfo;
import com.torvibex.app.wawaschool.pojo.MediaInfo;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import com.galtalin.tools.ResourceHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * CourseLauncher (also from the micro-lesson screen's 新建课件 tool) imports a member's
 * pictures into a new course of his own, records it and opens it in SlideActivityNew, whose
 * editor (iemaker's SlideManager) loads them as its pages and records into the member's recorded
 * courses; saving writes and lists the recorded course, which
 * plays back.
 * A reading task's course opens (from the Me tab's tasks) with its pages in the editor; the
 * pages read aloud are evaluated against the course's texts and sending opens the report.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseMakingTest {

    @Test
    public void importedPicturesOpenInTheSlideEditor() throws Exception {
        // openEditor caches exactly two pictures for this title, so the editor should hold pages 0
        // and 1 and nothing at index 2.
        SlideActivityNew slides = openEditor("Spring show");
        SlideManager editor = slides.getSlideManager();
        // Each page name ends with the title folder and pdf_page_N.jpg, which shows the cached
        // pictures were copied into the new course folder named after the title and numbered from
        // 1.
        assertTrue(editor.getPageInfo(0).name.endsWith("Spring show/pdf_page_1.jpg"));
        assertTrue(editor.getPageInfo(1).name.endsWith("Spring show/pdf_page_2.jpg"));
        // A null third page shows that only the two imported pictures became pages.
        assertNull(editor.getPageInfo(2));

        // Recording: the editor records into the course's folder; stopping asks how to keep it.
        File session = record(slides);
        // Saving writes the recorded course into its session folder, lists it and it plays back.
        saveDialogButton(R.string.save).performClick();
        File index = new File(session, "course_index.xml");
        // Polled because saving completes after the click. Both the index file and m1's
        // local-course row for this session folder must be present before playback is tried.
        waitFor("the saved course", () -> index.exists() && listed(slides, session));
        // The player is given the same session folder that record returned, so it plays exactly
        // what was just saved.
        Intent play = new Intent(slides, PlaybackActivity.class).putExtra("path", session.getPath())
                .putExtra("playback_type", 16);
        // Every source the shadow media player opens reports a 3000 ms duration and no preparation
        // delay, so playback can proceed without real audio data.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(3000, 0));
        PlaybackActivity player = Robolectric.buildActivity(PlaybackActivity.class, play).setup().get();
        // Waits until PlaybackActivityTest.shownColor reports a value other than 0 for the player.
        waitFor("a recorded page", () -> PlaybackActivityTest.shownColor(player) != 0);
    }

    @Test
    public void theStateButtonClosesTheEraserSettingsNotThePage() throws Exception {
        // A title of its own gives this test a separate course folder and a separate picture
        // cache, because both paths are built from the title.
        SlideActivityNew slides = openEditor("Autumn show");
        // The eraser item of the editor's menu, then the next page: the state button shows the eraser.
        int eraser = ResourceHelper.getDrawableId(slides, "ecourse_menu_earser");
        menuItem(slides.getWindow().getDecorView(), eraser).performClick();
        slides.getSlideManager().turnPage(2);
        idle();
        // Both views are looked up by name at run time, like the eraser icon, rather than through
        // R ids.
        View layer = slides.findViewById(ResourceHelper.getViewId(slides, "touch_view_layer"));
        View settings = slides.findViewById(ResourceHelper.getViewId(slides, "toolbarContainer"));
        assertEquals(View.VISIBLE, settings.getVisibility());
        // The state button must hide only the eraser settings panel. The touch_view_layer view has
        // to stay visible.
        slides.findViewById(ResourceHelper.getViewId(slides, "state_button")).performClick();
        idle();
        assertEquals(View.GONE, settings.getVisibility());
        assertEquals(View.VISIBLE, layer.getVisibility());
    }

    /**
     * Depth-first search from view for the first ImageView whose drawable was created from
     * resource id icon. Returns null when nothing matches. The loop condition also stops at once
     * for views that are not groups, so leaves need no separate check.
     */
    private static View menuItem(View view, int icon) {
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null
                && shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId() == icon) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = menuItem(((ViewGroup) view).getChildAt(i), icon);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aReadingTasksPagesReadAloudAreEvaluatedAndReported() throws Exception {
        // The server is seeded in order: the course, then its two page images and two texts filed
        // under 7301-5 (the key the editor's intent must carry, checked below), then a type 8 task
        // that points at the course through ResId.
        BackendServer server = TestServer.start();
        // A reading task (type 8) of our own: its course, the course's pages and their texts.
        server.call("api/course/Add", "{\"id\":\"7301\",\"courseId\":\"7301\",\"certificationId\":\"\",\"type\":5,"
                + "\"nickname\":\"Morning\",\"resourceurl\":\"{base}files/course/morning.zip\",\"screentype\":0}");
        server.call("api/course_image/Add", "{\"courseId\":\"7301-5\",\"images\":[\"{base}img/m7301a.png\","
                + "\"{base}img/m7301b.png\"],\"course\":[{\"id\":\"7301\",\"type\":5,\"nickname\":\"Morning\","
                + "\"resourceurl\":\"{base}files/course/morning.zip\",\"screentype\":0}]}");
        // Two texts, so the editor's evaluate results are expected to reach a size of 2 before
        // recording.
        server.call("api/course_text/Add", "{\"courseId\":\"7301-5\",\"textContent\":"
                + "[{\"text\":\"good morning teacher\"},{\"text\":\"thank you\"}]}");
        server.call("api/homework/Add", "{\"TaskId\":\"7302\",\"StudentId\":\"s7301\",\"TaskType\":\"8\","
                + "\"TaskTitle\":\"跟读：早安\",\"ResId\":\"7301\"}");
        signIn("m1");

        // openTaskCourse reaches the editor through the task list, so the intent it checks is the
        // one the app builds from the task.
        SlideActivityNew slides = openTaskCourse("7302");
        assertEquals("7301-5", slides.getIntent().getStringExtra("courseKey"));
        waitFor("the pages", () -> slides.getSlideManager().getPageInfo(1) != null);
        // Recording starts only after both texts have arrived, so the evaluation has something to
        // compare the reading against.
        waitFor("the texts", () -> slides.getSlideManager().getEvaluateResults().size() == 2);
        record(slides);
        // Sending the recording evaluates the reading and opens the report.
        saveDialogButton(R.string.str_send).performClick();
        // Send starts the report activity. Peeking leaves the intent in the queue, so the next
        // line can take it.
        waitFor("the report", () -> shadowOf(slides).peekNextStartedActivity() != null);
        Intent report = shadowOf(slides).getNextStartedActivity();
        assertEquals(PlaybackActivity.class.getName(), report.getComponent().getClassName());
        // The report intent must carry evaluateSchemeId 3. The default of 0 passed to getIntExtra
        // means a missing extra fails the check.
        assertEquals(3, report.getIntExtra("evaluateSchemeId", 0));
        PlaybackActivity player = Robolectric.buildActivity(PlaybackActivity.class, report).setup().get();
        TextView result = (TextView) player.findViewById(ResourceHelper.getViewId(player, "evaluate_result"));
        waitFor("the page's result", () -> result.getVisibility() == android.view.View.VISIBLE);
        // The result view shows the first text, good morning teacher, rather than the second.
        assertEquals("good morning teacher", result.getText().toString());
    }

    /** The Me tab's 学习任务: tapping the task opens its course in the slide editor. */
    private static SlideActivityNew openTaskCourse(String taskId) {
        // The task list is started through the shared start helper with an explicit intent.
        Activity tasks = start(MyStudyTaskActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyStudyTaskActivity.class));
        AdapterView<?> list = (AdapterView<?>) tasks.findViewById(R.id.pull_refresh_list);
        // The row appears only once the list has loaded, so its position is looked up by task id
        // on every poll instead of being assumed.
        waitFor("the task", () -> position(list, taskId) >= 0);
        clickRow(list, position(list, taskId));
        // The editor is started for a result, so it is read from the for-result queue.
        waitFor("the slide editor", () -> shadowOf(tasks).peekNextStartedActivityForResult() != null);
        Intent open = shadowOf(tasks).getNextStartedActivityForResult().intent;
        // Also takes the next plain started activity off the queue, so later peeks on this
        // activity do not see the editor's intent again.
        shadowOf(tasks).getNextStartedActivity();
        assertEquals(SlideActivityNew.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(SlideActivityNew.class, open).setup().get();
    }

    /** A task's course without pictures starts on a whiteboard; saving keeps what was recorded. */
    @Test
    public void recordingOnAWhiteboardIsKeptWhenSaved() throws Exception {
        // Same seeding as the reading test but with an empty images list, which is what makes the
        // opened course start without pages.
        BackendServer server = TestServer.start();
        server.call("api/course/Add", "{\"id\":\"7311\",\"courseId\":\"7311\",\"certificationId\":\"\",\"type\":5,"
                + "\"nickname\":\"Evening\",\"resourceurl\":\"{base}files/course/evening.zip\",\"screentype\":0}");
        server.call("api/course_image/Add", "{\"courseId\":\"7311-5\",\"images\":[],\"course\":[{\"id\":\"7311\",\"type\":5,"
                + "\"nickname\":\"Evening\",\"resourceurl\":\"{base}files/course/evening.zip\",\"screentype\":0}]}");
        server.call("api/homework/Add", "{\"TaskId\":\"7312\",\"StudentId\":\"s7311\",\"TaskType\":\"8\","
                + "\"TaskTitle\":\"跟读：晚安\",\"ResId\":\"7311\"}");
        signIn("m1");
        SlideActivityNew slides = openTaskCourse("7312");
        // The start choice appears as a dialog. Its content view's first child holds the options,
        // and child 1 must read 白板 before it is clicked.
        ViewGroup start = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("白板", ((TextView) start.getChildAt(1)).getText().toString());
        start.getChildAt(1).performClick();
        // Choosing the whiteboard gives the editor a first page, which recording needs.
        waitFor("the whiteboard", () -> slides.getSlideManager().getPageInfo(0) != null);
        File session = record(slides);
        saveDialogButton(R.string.save).performClick();
        // In this flow saving finishes the editor, so isFinishing marks the point after which the
        // index file and the local-course row are each checked once.
        waitFor("the saved slide", slides::isFinishing);
        assertTrue(new File(session, "course_index.xml").exists());
        assertTrue(listed(slides, session));
    }

    /**
     * Returns the index of the HomeworkListInfo row whose task id equals taskId. It returns -1
     * while the adapter is null or has no such row. Items of any other type are skipped and never
     * match.
     */
    private static int position(AdapterView<?> list, String taskId) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof HomeworkListInfo && taskId.equals(((HomeworkListInfo) item).getTaskId())) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void microLessonToolMakesACourseOfPickedPictures() throws Exception {
        // Only the server is needed here. No course is seeded, because the pictures come from
        // local storage.
        TestServer.start();
        signIn("m1");
        // As MyPersonalSpaceFragment.enterMediaMainActivity opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaMainActivity.class)
                .putExtra("media_type", 10).putExtra("media_name", "制作微课")
                .putExtra("is_remote", false).putExtra("is_show_lq_tools", true);
        Activity media = Robolectric.buildActivity(MediaMainActivity.class, intent).setup().get();
        TextView tool = (TextView) media.findViewById(R.id.tv_create);
        assertEquals("新建课件", tool.getText().toString());
        tool.performClick();
        idle();
        // Tapping 新建课件 starts the local picture list for a result, with is_pick set to true.
        Intent picker = shadowOf(media).getNextStartedActivityForResult().intent;
        assertEquals(MyLocalPictureListActivity.class.getName(),
                picker.getComponent().getClassName());
        assertTrue(picker.getBooleanExtra("is_pick", false));

        // The picker answers with one local picture.
        File picture = new File(android.os.Environment.getExternalStorageDirectory(), "DCIM/my stage.jpg");
        writeJpeg(picture);
        MediaInfo picked = new MediaInfo();
        picked.setPath(picture.getPath());
        // Answers the picker's own intent with RESULT_OK and a mediaInfos list holding one
        // MediaInfo that carries only the picture's path.
        shadowOf(media).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("mediaInfos", new ArrayList<>(Arrays.asList(picked))));
        waitFor("the slide editor", () -> shadowOf(media).peekNextStartedActivityForResult() != null);
        Intent open = shadowOf(media).getNextStartedActivityForResult().intent;
        assertEquals(SlideActivityNew.class.getName(), open.getComponent().getClassName());
        File course = new File(open.getStringExtra("load_file_path"));
        // The new course folder sits directly in m1's folder from createFolderPath("m1", 0,
        // false), the same parent that openEditor checks.
        assertEquals(new File(CommonUtils.createFolderPath("m1", 0, false)), course.getParentFile());
        // One picked picture gives one page, stored in the course folder as pdf_page_1.jpg.
        assertEquals(1, open.getIntExtra("load_file_pages", 0));
        assertTrue(new File(course, "pdf_page_1.jpg").isFile());
        SlideActivityNew slides = Robolectric.buildActivity(SlideActivityNew.class, open).setup().get();
        waitFor("the page", () -> slides.getSlideManager().getPageInfo(0) != null);
    }

    /**
     * CourseLauncher imports the member's fetched pictures into a new course and opens it in
     * SlideActivityNew (without a course key: one's own pictures have no texts to read).
     */
    private static SlideActivityNew openEditor(String title) throws Exception {
        signIn("m1");
        // A bare Activity hosts CourseLauncher, so the intents it starts can be read from the
        // host's shadow.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        // The pictures were fetched before: ImageDownloadTask finds them in the course's cache.
        String courseUrl = "http://localhost/res/" + title + ".zip";
        List<String> urls = Arrays.asList("http://localhost/res/p1.jpg?t=1", "http://localhost/res/p2.jpg");
        MD5FileNameGenerator md5 = new MD5FileNameGenerator();
        File cache = new File(CommonUtils.onlineDir + md5.generate(courseUrl));
        for (String url : urls) {
            writeJpeg(new File(cache, md5.generate(url.split("\\?")[0]) + ".jpg"));
        }
        ImageInfo image = new ImageInfo();
        image.setResourceUrl(courseUrl);
        image.setTitle(title);

        // importFromImage gets remote URLs only. It must find the matching files in the cache
        // written above.
        new CourseLauncher(host).importFromImage(urls, image, 0, 0);
        waitFor("the slide editor", () -> shadowOf(host).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult open = shadowOf(host).getNextStartedActivityForResult();
        assertNotNull("SlideActivityNew was not started", open);
        // Drains the plain started-activity queue, as openTaskCourse does.
        shadowOf(host).getNextStartedActivity();
        Intent intent = open.intent;
        assertEquals(SlideActivityNew.class.getName(), intent.getComponent().getClassName());
        assertEquals(0, open.requestCode);
        String coursePath = intent.getStringExtra("load_file_path");
        // The course path is m1's course folder joined with the title, so the title becomes a
        // folder name.
        assertEquals(new File(CommonUtils.createFolderPath("m1", 0, false), title).getPath(), coursePath);
        // Two cached pictures give a page count of 2.
        assertEquals(2, intent.getIntExtra("load_file_pages", 0));
        assertEquals(1, intent.getIntExtra("course_type", 0));
        assertEquals(100, intent.getIntExtra("courseTypeFrom", 0));
        // SlideInputParam is stored under its simple class name as the extra key, and it must
        // carry the signed-in member id.
        SlideInputParam param = intent.getParcelableExtra(SlideInputParam.class.getSimpleName());
        assertEquals("m1", param.user.memberId);
        // The new course is one of the member's local courses.
        assertEquals(1, new LocalCourseDao(host).getLocalCourseByPath("m1", coursePath).size());

        // No courseKey, so this editor has no texts to evaluate, unlike the task course.
        assertNull(intent.getStringExtra("courseKey"));
        SlideActivityNew slides = Robolectric.buildActivity(SlideActivityNew.class, intent).setup().get();
        // Waits for page 1, so callers receive an editor with both pages loaded.
        waitFor("the second page", () -> slides.getSlideManager().getPageInfo(1) != null);
        return slides;
    }

    /** Records a while and stops; returns the recording's folder (in the member's recorded courses). */
    private static File record(SlideActivityNew slides) throws Exception {
        // Grants audio permission, mounts external storage and registers space on it before
        // recording. ShadowStatFs takes block count, free blocks and available blocks, all 100000
        // here.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        // Recorded courses live in createFolderPath("m1", 1, true). Names present before the click
        // are kept, so the new session folder is the only entry left after filtering.
        File recorded = new File(CommonUtils.createFolderPath("m1", 1, true));
        List<String> before = Arrays.asList(recorded.list());
        slides.findViewById(ResourceHelper.getViewId(slides, "record_btn")).performClick();
        idle();
        // A visible pause button confirms that recording has started.
        assertEquals(android.view.View.VISIBLE, slides.findViewById(ResourceHelper.getViewId(slides, "pause_btn")).getVisibility());
        File[] sessions = recorded.listFiles(f -> !before.contains(f.getName()));
        // Exactly one new session folder must appear. The folder is found here, before stopping.
        assertEquals(1, sessions.length);
        // settle(500) lets the recording run before the second click on the same button stops it.
        settle(500);
        slides.findViewById(ResourceHelper.getViewId(slides, "record_btn")).performClick();
        idle();
        // Stopping must leave a SaveDialog as the latest dialog, which saveDialogButton then
        // reads.
        assertTrue(ShadowDialog.getLatestDialog() instanceof SaveDialog);
        return sessions[0];
    }

    /** Whether the course is one of m1's local courses. */
    private static boolean listed(Activity activity, File course) {
        try {
            // A count of exactly 1 is required, so a duplicate row for the same path reads as not
            // listed.
            return new LocalCourseDao(activity).getLocalCourseByPath("m1", course.getPath()).size() == 1;
        } catch (java.sql.SQLException e) {
            // The checked SQLException becomes an AssertionError, so callers, including waitFor
            // conditions, need not handle it.
            throw new AssertionError(e);
        }
    }

    /** The save dialog's button that reads the given text, as a user finds it. */
    private static android.view.View saveDialogButton(int text) {
        // Must follow record, which leaves the SaveDialog as the latest dialog.
        SaveDialog save = (SaveDialog) ShadowDialog.getLatestDialog();
        // Buttons are found from the title field. Its parent is the dialog's form, and the form's
        // child at index 3 holds the buttons, which are compared by their shown text with the
        // string resource.
        android.view.ViewGroup form = (android.view.ViewGroup) save.getTitleEdit().getParent();
        android.view.ViewGroup buttons = (android.view.ViewGroup) form.getChildAt(3);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (save.getContext().getString(text).equals(((TextView) buttons.getChildAt(i)).getText().toString())) {
                return buttons.getChildAt(i);
            }
        }
        // Fails with the label that was looked for, rather than returning null.
        throw new AssertionError("no button " + save.getContext().getString(text));
    }

    /**
     * Creates the parent folders, then writes a fresh 40x30 ARGB bitmap as a JPEG at quality 80.
     * Any file the image decoder can read is enough for these tests.
     */
    private static void writeJpeg(File file) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
    }
}
