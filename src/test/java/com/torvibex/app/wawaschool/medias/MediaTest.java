/*
 * Drives the app's media screens under Robolectric. Each test builds an activity or popup from an
 * intent shaped like its caller, clicks its controls, idles the main looper, then checks the
 * views, the started intents or the result intent left behind. Files go onto emulated external
 * storage, or into a temporary folder for the scanner, through touch, whose fixed modification
 * times set the expected order. The two tests that use recordOneSecondAndStop then pass the
 * activity to closeAndCheckReceiverReleased. One test also sets the static remaining time held by
 * ExamTimerTask.
 */
package com.torvibex.app.wawaschool.medias;

import static com.torvibex.app.wawaschool.AppTestSupport.idle;
import static com.torvibex.app.wawaschool.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.VideoView;

import com.galtalin.libs.mediapaper.RecordPopupWindow;
import com.galtalin.libs.videorecorder.SimpleVideoRecorder;
import com.galtalin.libs.videorecorder.VideoRecorder;
import com.galtalin.intleducation.glide.MediaLauncher;
import com.torvibex.app.wawaschool.actor.activitys.ActorUniversalVideoRecorder;
import com.torvibex.app.wawaschool.actor.activitys.ActorUniversalVideoRecorderActivityNew;
import com.libs.yilib.pickimages.ScanLocalMediaController;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.common.DateUtils;
import com.torvibex.app.wawaschool.common.VideoPlayRequest;
import com.torvibex.app.wawaschool.exam.ExamTimerTask;
import com.torvibex.app.wawaschool.medias.activity.MediaPlayerActivity;
import com.torvibex.app.wawaschool.medias.activity.MyLocalPictureListActivity;
import com.torvibex.app.wawaschool.medias.activity.VodPlayActivity;
import com.torvibex.app.wawaschool.pojo.MediaInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Play an audio or a video, pick local pictures, record audio, record a video; the scan rules. */
@RunWith(RobolectricTestRunner.class)
public class MediaTest {

    @Test
    public void picksLocalPicturesForAGuidanceTask() throws Exception {
        // Two pictures with different times go into two folders. The text file and the file under
        // a dot folder are there to be left out, so the grid must settle at exactly 2 items.
        File root = Environment.getExternalStorageDirectory();
        File older = touch(new File(root, "DCIM/older.jpg"), 1000000L);
        File newer = touch(new File(root, "Pictures/newer.PNG"), 2000000L);
        touch(new File(root, "Pictures/notes.txt"), 3000000L);
        touch(new File(root, ".thumbnails/hidden.jpg"), 4000000L);

        // As GuidanceTaskDetailFragment opens it
        Intent intent = new Intent().putExtra("media_name", "本地图片").putExtra("is_pick", true)
                .putExtra("from_guidance_study_task_pick", true);
        MyLocalPictureListActivity activity = Robolectric.buildActivity(MyLocalPictureListActivity.class,
                intent).setup().get();
        idle();
        assertEquals("本地图片", ((TextView) activity.findViewById(R.id.header_title)).getText().toString());
        final GridView grid = (GridView) activity.findViewById(R.id.grid_view_container);
        // The scan finishes after setup returns, so the count is polled rather than read once.
        // Reaching 2 means the upper-case PNG extension still counts.
        waitFor("the scanned pictures", () -> grid.getAdapter().getCount() == 2);

        ListAdapter adapter = grid.getAdapter();
        // Rows come newest first: newer was stamped 2000000 ms and older 1000000 ms, so newer is
        // item 0.
        assertEquals(newer.getAbsolutePath(), ((MediaInfo) adapter.getItem(0)).getPath());
        assertEquals(older.getAbsolutePath(), ((MediaInfo) adapter.getItem(1)).getPath());

        // Confirming with nothing picked keeps the screen open
        activity.findViewById(R.id.right_btn).performClick();
        idle();
        assertFalse(activity.isFinishing());

        // The row view is built from the adapter for position 0, the newer picture, and clicking
        // it picks that picture.
        grid.performItemClick(adapter.getView(0, null, grid), 0, 0);
        idle();
        activity.findViewById(R.id.right_btn).performClick();
        idle();
        // With one item picked, confirm finishes the screen with RESULT_OK and a serializable list
        // under mediaInfos.
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        @SuppressWarnings("unchecked")
        List<MediaInfo> picked = (List<MediaInfo>) shadow.getResultIntent().getSerializableExtra("mediaInfos");
        assertEquals(1, picked.size());
        assertEquals(newer.getAbsolutePath(), picked.get(0).getPath());
        // The title is the bare file name with its extension kept, and the media type for this
        // picture is 2.
        assertEquals("newer.PNG", picked.get(0).getTitle());
        assertEquals(2, picked.get(0).getMediaType());
    }

    @Test
    public void playsAnAudioAndAVideoThroughThePlayRequest() {
        // A bare Activity serves as the launcher; shadowOf(host) records each intent the builder
        // starts instead of launching it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Play mode 1 with a URL goes to VodPlayActivity, which shows the title and hands the path
        // unchanged to its VideoView.
        new VideoPlayRequest.Builder(host).setPlayMode(1).setTitle("朗读")
                .setVideoPath("http://127.0.0.1/audio/1.mp3").build();
        Intent audio = shadowOf(host).getNextStartedActivity();
        assertEquals(VodPlayActivity.class.getName(), audio.getComponent().getClassName());
        VodPlayActivity player = Robolectric.buildActivity(VodPlayActivity.class, audio).setup().get();
        assertEquals("朗读", ((TextView) player.findViewById(R.id.media_title)).getText().toString());
        assertEquals("http://127.0.0.1/audio/1.mp3",
                shadowOf((VideoView) player.findViewById(R.id.media_video_view)).getVideoPath());

        // Play mode 2 with a local path goes to MediaPlayerActivity instead. The first intent was
        // already consumed, so the next call returns this one.
        new VideoPlayRequest.Builder(host).setPlayMode(2).setTitle("片段")
                .setVideoPath("/sdcard/videos/VID_1.mp4").build();
        Intent video = shadowOf(host).getNextStartedActivity();
        assertEquals(MediaPlayerActivity.class.getName(), video.getComponent().getClassName());
        MediaPlayerActivity local = Robolectric.buildActivity(MediaPlayerActivity.class, video).setup().get();
        assertEquals("/sdcard/videos/VID_1.mp4",
                shadowOf((VideoView) local.findViewById(R.id.media_video_view)).getVideoPath());
    }

    @Test
    public void recordsAudioAndHandsThePathToTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File dir = new File(Environment.getExternalStorageDirectory(), "audios");
        final List<String> uploaded = new ArrayList<>();
        // The popup writes into dir, passed with a trailing slash, and hands a finished file to
        // uploaded::add when upload is pressed.
        RecordPopupWindow popup = new RecordPopupWindow(activity, dir.getAbsolutePath() + "/",
                uploaded::add, true, true);
        // toggleAt shows the popup anchored on the decor view; upload stays hidden until a
        // recording exists.
        popup.toggleAt(activity.getWindow().getDecorView());
        idle();
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        assertEquals(View.GONE, content.findViewById(R.id.upload_btn).getVisibility());

        content.findViewById(R.id.record_icon).performClick();   // start
        idle();
        content.findViewById(R.id.record_icon).performClick();   // stop
        idle();
        // Upload appears only after a start and a stop. One click must report exactly one path
        // inside dir that ends in .m4a.
        assertEquals(View.VISIBLE, content.findViewById(R.id.upload_btn).getVisibility());
        content.findViewById(R.id.upload_btn).performClick();
        assertEquals(1, uploaded.size());
        assertTrue(uploaded.get(0).startsWith(dir.getAbsolutePath()));
        assertTrue(uploaded.get(0).endsWith(".m4a"));
    }

    @Test
    public void recordsAVideoAndReturnsItsPath() {
        // As GuidanceTaskDetailFragment starts the recorder
        String path = new File(Environment.getExternalStorageDirectory(), "videos/VID_1.mp4").getAbsolutePath();
        // The recorder gets the output path and a videoDuration of 180, and the same path must
        // come back unchanged.
        Intent intent = new Intent().putExtra("videoPath", path).putExtra("videoDuration", 180);
        ActivityController<SimpleVideoRecorder> controller = Robolectric.buildActivity(SimpleVideoRecorder.class, intent).setup();
        SimpleVideoRecorder recorder = controller.get();
        View button = recorder.findViewById(R.id.vr_record_button);
        // The first click starts recording without finishing; the second stops it and finishes
        // with RESULT_OK.
        button.performClick();
        idle();
        assertTrue(recorder.getCameraView().isRecording());
        assertFalse(recorder.isFinishing());

        button.performClick();
        idle();
        assertFalse(recorder.getCameraView().isRecording());
        assertTrue(recorder.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(recorder).getResultCode());
        assertEquals(path, shadowOf(recorder).getResultIntent().getStringExtra("videoPath"));
    }

    @Test
    public void recordsAnExamVideoAndReturnsItWithTheExamTime() throws IOException {
        // As CameraVideo starts it: a 1 minute limit, no minimum, 60 s of exam left
        File file = new File(Environment.getExternalStorageDirectory(), "videos/VID_2.mp4");
        // timeLimit 1, minTimeLimit 0 and examTime 60 go in; the result must echo examTime 60 and
        // report no error.
        Intent intent = new Intent().putExtra("videoPath", file.getAbsolutePath())
                .putExtra("timeLimit", 1).putExtra("minTimeLimit", 0).putExtra("examTime", 60);
        ActorUniversalVideoRecorder recorder = Robolectric.buildActivity(ActorUniversalVideoRecorder.class,
                intent).setup().get();
        View button = recorder.findViewById(R.id.record_control);
        button.performClick();
        idle();
        assertTrue(recorder.getCameraView().isRecording());
        // touch also creates the videos folder below external storage.
        touch(file, 5000L);   // what the camera wrote
        // idleFor advances the paused main looper's clock by three seconds, running main-thread
        // work posted with a delay while recording, before the stop click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        button.performClick();
        idle();
        assertFalse(recorder.getCameraView().isRecording());
        assertTrue(recorder.isFinishing());
        Intent result = shadowOf(recorder).getResultIntent();
        assertEquals(file.getAbsolutePath(), result.getStringExtra("videoPath"));
        assertEquals(60, result.getIntExtra("examTime", 0));
        // The default passed here is true, so a missing hasError extra fails the check just as a
        // true one would.
        assertFalse(result.getBooleanExtra("hasError", true));
    }

    /**
     * TemporaryFolder gives each test a fresh directory and deletes it afterwards, so the scan
     * sees only the files made below.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void scanReportsMatchingFilesThenAnEmptyPath() throws Exception {
        // Only a/clip.MP4 is expected back: photo.jpg has no listed extension, demoapp matches the
        // skip key and .hidden is a dot folder.
        File root = folder.getRoot();
        touch(new File(root, "a/clip.MP4"), 1L);
        touch(new File(root, "a/photo.jpg"), 1L);
        touch(new File(root, "demoapp/cache.mp4"), 1L);
        touch(new File(root, ".hidden/secret.mp4"), 1L);
        // Results come through a callback that the test waits on with the latch, so the list is
        // synchronized for writes from another thread.
        final List<String> found = Collections.synchronizedList(new ArrayList<String>());
        final CountDownLatch done = new CountDownLatch(1);
        // An empty path is the end signal and releases the latch instead of being recorded. Every
        // call, the end signal included, must carry type 1, the type given to the constructor.
        ScanLocalMediaController controller = new ScanLocalMediaController(1,
                Arrays.asList("mp4", "3gp"), (path, type) -> {
                    assertEquals(1, type);
                    if (path.isEmpty()) {
                        done.countDown();
                    } else {
                        found.add(path);
                    }
                });
        controller.setSkipKeysOfFolder(Collections.singletonList("demoapp"));
        // The same folder twice is scanned once
        controller.start(Arrays.asList(root.getAbsolutePath(), root.getAbsolutePath() + "/."));
        // Ten seconds bound the wait, and a scan that never sends its empty path fails here.
        // clip.MP4 found once shows that an upper-case extension matches and that root and root/.
        // were not both walked.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(Collections.singletonList(new File(root, "a/clip.MP4").getAbsolutePath()), found);
    }

    /**
     * Makes parent folders, writes one byte and sets the modification time. setLastModified
     * reports failure only by returning false, so the result is asserted. Returns the file for use
     * inline.
     */
    private static File touch(File file, long modified) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(1);
        }
        assertTrue(file.setLastModified(modified));
        return file;
    }

    /**
     * Records for a second, stops (the screen stays, as in preview) and waits: the time left shows
     * one second less and stays so while stopped.
     */
    private static TextView recordOneSecondAndStop(VideoRecorder recorder, int buttonId, int timeId)
            throws InterruptedException {
        View button = recorder.findViewById(buttonId);
        TextView time = (TextView) recorder.findViewById(timeId);
        button.performClick();
        idle();
        assertTrue(recorder.getCameraView().isRecording());
        // Real time passes here. With a one-minute limit, the label must read 59 s about 1.5 s
        // later, one whole second used.
        Thread.sleep(1500);
        idle();
        assertEquals(DateUtils.formatDuration(59 * 1000L), time.getText().toString());
        // Advances the looper clock three seconds while still recording, so delayed main-thread
        // work runs before the stop click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        button.performClick();
        idle();
        assertFalse(recorder.getCameraView().isRecording());
        assertFalse(recorder.isFinishing());
        Thread.sleep(2500);
        idle();
        assertEquals(DateUtils.formatDuration(59 * 1000L), time.getText().toString());
        // The label is returned so a caller can record again and watch it reach 58 s.
        return time;
    }

    private static void closeAndCheckReceiverReleased(ActivityController<? extends VideoRecorder> controller) {
        // Runs the rest of the lifecycle, then asks the application shadow for receivers matching
        // ACTION_CLOSE_SYSTEM_DIALOGS. An empty list means any such receiver was unregistered by
        // destroy.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)).isEmpty());
    }

    @Test
    public void recordsTwiceWithoutExamTimeCountingOnlyWhileRecording() throws Exception {
        // As CameraVideo starts it when the exam has no time left, with the video previewed
        String path = new File(Environment.getExternalStorageDirectory(), "videos/VID_3.mp4").getAbsolutePath();
        // examTime 0 and previewOnRecorded true: the first take stops at 59 s and the screen stays
        // for a second take.
        Intent intent = new Intent().putExtra("videoPath", path).putExtra("timeLimit", 1)
                .putExtra("minTimeLimit", 0).putExtra("examTime", 0).putExtra("previewOnRecorded", true);
        ActivityController<ActorUniversalVideoRecorder> controller =
                Robolectric.buildActivity(ActorUniversalVideoRecorder.class, intent).setup();
        TextView time = recordOneSecondAndStop(controller.get(), R.id.record_control, R.id.current_time);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Recording again resumes from 59 s, and 1.5 s later the label reads 58 s. The stopped
        // interval did not count, and the new take did not reset the countdown.
        controller.get().findViewById(R.id.record_control).performClick();
        idle();
        Thread.sleep(1500);
        idle();
        assertEquals(DateUtils.formatDuration(58 * 1000L), time.getText().toString());
        closeAndCheckReceiverReleased(controller);
    }

    @Test
    public void newRecorderWithoutExamTimeRecordsAndLetsGoWhenClosed() throws Exception {
        // ExamTimerTask holds its remaining seconds statically, shared across tests; this intent
        // has no examTime extra, so zero is set before the recorder starts.
        ExamTimerTask.setRemainingSeconds(0);
        String path = new File(Environment.getExternalStorageDirectory(), "videos/VID_4.mp4").getAbsolutePath();
        Intent intent = new Intent().putExtra("videoPath", path).putExtra("timeLimit", 1)
                .putExtra("minTimeLimit", 0).putExtra("previewOnRecorded", true);
        ActivityController<ActorUniversalVideoRecorderActivityNew> controller =
                Robolectric.buildActivity(ActorUniversalVideoRecorderActivityNew.class, intent).setup();
        // The same helper runs with this screen's own button and countdown ids.
        recordOneSecondAndStop(controller.get(), R.id.recordButton, R.id.recordCountdownTextView);
        closeAndCheckReceiverReleased(controller);
    }

    @Test
    public void launcherPlaysALocalFileWithoutAPackageName() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String path = new File(Environment.getExternalStorageDirectory(), "videos/VID_5.mp4").getAbsolutePath();
        // Settings value 2 routes to the mediaplay library's MediaPlayerActivity, which gets the
        // path as video_path inside a data bundle, not as a top-level extra.
        new MediaLauncher.Builder(activity).withSettingsValue(2).withTitle("练习").withPath(path).start();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.libs.mediaplay.MediaPlayerActivity.class.getName(), started.getComponent().getClassName());
        Bundle data = started.getBundleExtra("data");
        assertEquals(path, data.getString("video_path"));
    }
}
