package com.calnolix.apps.iemaker.base;

import static com.torvibex.app.wawaschool.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.calnolix.apps.icoursebase.R;

import com.calnolix.apps.iemaker.base.data.AudioEntry;
import com.calnolix.apps.iemaker.base.data.NoteData;
import com.calnolix.apps.iemaker.base.recording.output.CourseWriter;
import com.calnolix.apps.iemaker.base.widget.SeekbarView;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * J26: a recorded course on the device is opened: its index is read, its length shown, and each
 * page shown in it becomes a section mark of the seek bar.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaybackActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static AudioEntry page(String track, long time, String name) throws Exception {
        AudioEntry e = new AudioEntry();
        e.fileName = track;
        e.time = time;
        e.content = new JSONObject().put("sortid", "pdfpage").put("pagename", name).toString();
        return e;
    }

    /** A course of two audio tracks (3 s and 5 s) showing three pages. */
    static File makeCourse(File dir) throws Exception {
        new File(dir, "Pdf").mkdirs();
        new File(dir, "Audio").mkdirs();
        for (String name : new String[]{"p1.jpg", "p2.jpg", "p3.jpg"}) {
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            try (FileOutputStream out = new FileOutputStream(new File(dir, "Pdf/" + name))) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
        }
        ArrayList<NoteData> tracks = new ArrayList<NoteData>();
        for (String[] t : new String[][]{{"track.mp3", "3000"}, {"track_1.mp3", "5000"}}) {
            NoteData track = new NoteData();
            track.fileName = t[0];
            track.duration = Long.parseLong(t[1]);
            tracks.add(track);
            new File(dir, "Audio/" + t[0]).createNewFile();
        }
        ArrayList<AudioEntry> events = new ArrayList<AudioEntry>();
        events.add(page("track.mp3", 0, "p1.jpg"));
        events.add(page("track.mp3", 1500, "p2.jpg"));
        events.add(page("track_1.mp3", 1000, "p3.jpg"));
        AudioEntry pen = new AudioEntry();
        pen.fileName = "track_1.mp3";
        pen.time = 2000;
        pen.content = new JSONObject().put("sortid", "startpen").toString();
        events.add(pen);
        CourseWriter writer = new CourseWriter(RuntimeEnvironment.getApplication(), dir.getPath(), "Demo", 800, 600);
        writer.writeCourse("Demo", events, tracks, 8000, "", "", dir.getPath());
        return dir;
    }

    @Test
    public void recordedCourseOpensWithItsLengthAndSections() throws Exception {
        File dir = makeCourse(folder.newFolder("course"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaybackActivity.class)
                .putExtra("path", dir.getPath())
                .putExtra("title", "Demo")
                .putExtra("orientation", 0)
                .putExtra("playback_type", 16);
        PlaybackActivity activity = Robolectric.buildActivity(PlaybackActivity.class, intent).setup().get();
        for (int i = 0; i < 30; i++) {
            idle();
            Thread.sleep(50);
        }
        TextView total = (TextView) activity.findViewById(R.id.total_time);
        assertEquals("0:08", total.getText().toString());
        SeekbarView seekBar = (SeekbarView) activity.findViewById(R.id.seekbar_view);
        assertNotNull(seekBar);
        assertEquals(8000, seekBar.getMax());
        // page sections start at 0, 1500 and 3000 + 1000 on the course's timeline
        assertEquals(3, seekBar.getMarks().size());
        assertEquals(Long.valueOf(4000), seekBar.getMarks().get(2));
    }
}
