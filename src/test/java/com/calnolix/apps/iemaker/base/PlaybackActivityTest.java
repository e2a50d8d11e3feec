/*
 * Builds recorded courses on disk and plays them in PlaybackActivity. makeCourse writes three
 * solid-colour page images, two empty audio files and an index of timed entries through
 * CourseWriter, and each test's media info provider fixes how long every audio source lasts.
 * shownColor and waitForPage watch the centre pixel of the shown page while the main looper runs,
 * so the showing page is known by its colour. The tests cover total time and seek bar marks, a
 * course ending in an audio play, a drag past the last mark, a course opened from the collection
 * list, and CourseCache refusing overlapping page tasks.
 */
package com.calnolix.apps.iemaker.base;

import static com.torvibex.app.wawaschool.AppTestSupport.idle;
import static com.torvibex.app.wawaschool.AppTestSupport.signIn;
import static com.torvibex.app.wawaschool.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calnolix.apps.icoursebase.R;

import com.calnolix.apps.iemaker.base.cache.CourseCache;
import com.calnolix.apps.iemaker.base.data.AudioEntry;
import com.calnolix.apps.iemaker.base.data.NoteData;
import com.calnolix.apps.iemaker.base.data.SyncRecord;
import com.calnolix.apps.iemaker.base.recording.output.CourseWriter;
import com.calnolix.apps.iemaker.base.widget.SeekbarView;
import com.calnolix.apps.iemaker.base.widget.TouchView;

import com.torvibex.app.wawaschool.MyCollectionListActivity;
import com.torvibex.app.wawaschool.TestServer;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * A recorded course on the device is opened: its index is read, its length shown, each page
 * shown in it becomes a section mark of the seek bar, and its pages show as its audio plays; a
 * course of the collection list is played from the course folder its url names.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaybackActivityTest {
    /**
     * A fresh folder per test keeps each test's course files apart and is removed after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Builds one page-change entry: at time ms into the named track the player is to show the page
     * image called name.
     */
    private static AudioEntry page(String track, long time, String name) throws Exception {
        AudioEntry e = new AudioEntry();
        e.fileName = track;
        e.time = time;
        e.content = new JSONObject().put("sortid", "pdfpage").put("pagename", name).put("direction", 0).toString();
        return e;
    }

    /** A course of two audio tracks (3 s and 5 s) showing three pages. */
    static File makeCourse(File dir, AudioEntry... more) throws Exception {
        // Pages live under Pdf and tracks under Audio inside the course folder; each page is a
        // solid 40 by 30 image in red, green or blue, so its centre pixel alone tells which page
        // is shown.
        new File(dir, "Pdf").mkdirs();
        new File(dir, "Audio").mkdirs();
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < colors.length; i++) {
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(colors[i]);
            try (FileOutputStream out = new FileOutputStream(new File(dir, "Pdf/p" + (i + 1) + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        // Track lengths are set here, not read from the audio files: 3000 and 5000 ms, 8000 ms in
        // all.
        ArrayList<NoteData> tracks = new ArrayList<NoteData>();
        for (String[] t : new String[][]{{"track.mp3", "3000"}, {"track_1.mp3", "5000"}}) {
            NoteData track = new NoteData();
            track.fileName = t[0];
            track.duration = Long.parseLong(t[1]);
            tracks.add(track);
            // The files stay empty; their played length comes from the media info provider each
            // test sets.
            new File(dir, "Audio/" + t[0]).createNewFile();
        }
        ArrayList<AudioEntry> events = new ArrayList<AudioEntry>();
        // Page times count from the start of their own track: p3 at 1000 ms into the second track
        // lands at 4000 ms on the course timeline, after the first track's 3000 ms.
        events.add(page("track.mp3", 0, "p1.png"));
        events.add(page("track.mp3", 1500, "p2.png"));
        events.add(page("track_1.mp3", 1000, "p3.png"));
        // A pen stroke start at 2000 ms into the second track; it is not a page change and is not
        // counted among the seek bar marks.
        AudioEntry pen = new AudioEntry();
        pen.fileName = "track_1.mp3";
        pen.time = 2000;
        pen.content = new JSONObject().put("sortid", "startpen").put("pencolor", 0xFF0000FFL).put("penwidth", 4)
                .put("penindex", 0).toString();
        events.add(pen);
        // Extra entries go after the four built in, so the first one added is entry index 4.
        events.addAll(Arrays.asList(more));
        CourseWriter writer = new CourseWriter(RuntimeEnvironment.getApplication(), dir.getPath(), "Demo", 800, 600);
        // 8000 is the course length handed to the writer, the sum of both tracks.
        writer.writeCourse("Demo", events, tracks, 8000, "", "", dir.getPath());
        return dir;
    }

    /** The colour in the middle of the page the player shows, 0 while none is shown. */
    public static int shownColor(PlaybackActivity activity) {
        Bitmap page = ((TouchView) activity.findViewById(R.id.touch_view)).getImageBitmap();
        // Red, green and blue are opaque and so never 0, which lets 0 stand for no page, a
        // recycled bitmap included.
        return page == null || page.isRecycled() ? 0 : page.getPixel(page.getWidth() / 2, page.getHeight() / 2);
    }

    /** Runs the player (its tracks play as silence of their length) until the page shows colour. */
    static void waitForPage(PlaybackActivity activity, int color) throws InterruptedException {
        // Up to 100 rounds of running the main looper and sleeping 50 ms, about five seconds,
        // before the check.
        for (int i = 0; i < 100 && shownColor(activity) != color; i++) {
            idle();
            Thread.sleep(50);
        }
        // Hex strings make a failure show the two colours readably.
        assertEquals(Integer.toHexString(color), Integer.toHexString(shownColor(activity)));
    }

    @Test
    public void recordedCourseOpensWithItsLengthAndSections() throws Exception {
        // Every media source here reports 3000 ms with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        File dir = makeCourse(folder.newFolder("course"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaybackActivity.class)
                .putExtra("path", dir.getPath())
                .putExtra("title", "Demo")
                .putExtra("orientation", 0)
                .putExtra("playback_type", 16);
        PlaybackActivity activity = Robolectric.buildActivity(PlaybackActivity.class, intent).setup().get();
        // the first page shows as the first track starts
        waitForPage(activity, Color.RED);
        TextView total = (TextView) activity.findViewById(R.id.total_time);
        // 8000 ms shows as minutes and seconds, 0:08.
        assertEquals("0:08", total.getText().toString());
        SeekbarView seekBar = (SeekbarView) activity.findViewById(R.id.seekbar_view);
        assertNotNull(seekBar);
        // The seek bar spans the whole 8000 ms course, not a single track's 3000 ms.
        assertEquals(8000, seekBar.getMax());
        // page sections start at 0, 1500 and 3000 + 1000 on the course's timeline
        assertEquals(3, seekBar.getMarks().size());
        assertEquals(Long.valueOf(4000), seekBar.getMarks().get(2));
        // the second page shows 1.5 s into it
        waitForPage(activity, Color.GREEN);
    }

    @Test
    public void courseEndingInAnAudioPlayKeepsPlaying() throws Exception {
        // Each source, a.mp3 included, reports 10000 ms.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        AudioEntry play = new AudioEntry();
        play.fileName = "track_1.mp3";
        // 2100 ms into the second track puts this entry after the pen entry at 2000 ms, making it
        // the course's last.
        play.time = 2100;
        play.content = new JSONObject().put("sortid", "audio_play").put("audio_path", "a.mp3").put("audio_position", "0").toString();
        File dir = makeCourse(folder.newFolder("course"), play);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaybackActivity.class)
                .putExtra("path", dir.getPath()).putExtra("title", "Demo").putExtra("orientation", 0)
                .putExtra("playback_type", 16);
        PlaybackActivity activity = Robolectric.buildActivity(PlaybackActivity.class, intent).setup().get();
        // the audio play is the course's last entry and has no stop after it
        waitFor("the audio play", () -> activity.playbackController.getCurrentActionIndex() == 4);
        // The activity must still be open once it has reached that final entry.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void courseOfTheListPlaysFromTheServer() throws Exception {
        // The collection list and the course it links to come from the test server, after signing
        // in as m1.
        TestServer.start();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        signIn("m1");
        Activity list = Robolectric.buildActivity(MyCollectionListActivity.class).setup().get();
        AdapterView<?> grid = (AdapterView<?>) list.findViewById(com.torvibex.app.wawaschool.R.id.grid_view);
        // Polls up to 100 rounds until the list's adapter exists and holds an item, so the click
        // below has a row.
        for (int i = 0; i < 100 && (grid.getAdapter() == null || grid.getAdapter().getCount() == 0); i++) {
            idle();
            Thread.sleep(50);
        }
        // Clicking the first course must start PlaybackActivity; its intent is then used to build
        // the player directly.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent played = shadowOf(list).getNextStartedActivity();
        assertEquals(PlaybackActivity.class.getName(), played.getComponent().getClassName());

        // the player downloads the course's folder from its url and plays its pages
        PlaybackActivity activity = Robolectric.buildActivity(PlaybackActivity.class, played).setup().get();
        // The served course's colours are not fixed by the test, so it waits for any page, then
        // for a different one.
        for (int i = 0; i < 100 && shownColor(activity) == 0; i++) {
            idle();
            Thread.sleep(50);
        }
        int first = shownColor(activity);
        assertNotEquals(0, first);
        assertFalse(activity.isFinishing());
        // 2000 ms is the length every source reports in this test.
        assertEquals(2000, ((SeekbarView) activity.findViewById(R.id.seekbar_view)).getMax());
        for (int i = 0; i < 100 && shownColor(activity) == first; i++) {
            idle();
            Thread.sleep(50);
        }
        assertNotEquals(first, shownColor(activity));
    }

    @Test
    public void dragPastTheLastSectionPlaysOn() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        File dir = makeCourse(folder.newFolder("course"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaybackActivity.class)
                .putExtra("path", dir.getPath()).putExtra("title", "Demo")
                .putExtra("orientation", 0).putExtra("playback_type", 16);
        PlaybackActivity activity = Robolectric.buildActivity(PlaybackActivity.class, intent).setup().get();
        waitForPage(activity, Color.RED);
        SeekbarView seekBar = (SeekbarView) activity.findViewById(R.id.seekbar_view);
        // The listener is taken from the shadow so the test can replay a user's drag: touch, move,
        // release.
        SeekBar.OnSeekBarChangeListener drag = shadowOf(seekBar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(seekBar);
        // let go at 6 s, after the last section's start (4 s)
        seekBar.setProgress(6000);
        drag.onStopTrackingTouch(seekBar);
        // Lets the work queued by the release run before the state is read.
        idle();
        assertEquals(1, activity.playbackController.getPlayState());
    }

    @Test
    public void pagesCacheBesideSectionsAndOnlyOnceAtATime() throws Exception {
        // Built from a context, a main-thread handler and a cache folder, with the other two
        // arguments null.
        CourseCache cache = new CourseCache(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()),
                null, folder.newFolder("cache").getPath(), null);
        // A section task and a page task are accepted together; only a second page task is turned
        // away.
        assertTrue(cache.cacheSections(new ArrayList<SyncRecord>(Arrays.asList(new SyncRecord())), null));
        assertTrue(cache.cachePages(Arrays.asList(new PageInfo()), false));
        // a second page task while the first runs is refused
        assertFalse(cache.cachePages(Arrays.asList(new PageInfo()), false));
    }
}
