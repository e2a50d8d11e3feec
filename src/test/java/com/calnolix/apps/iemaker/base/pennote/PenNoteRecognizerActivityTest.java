package com.calnolix.apps.iemaker.base.pennote;

import static com.torvibex.app.wawaschool.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import backend.BackendServer;
import cn.renrador.pen.http.HttpConfig;

import com.calnolix.apps.icoursebase.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;

/**
 * Notes written with the pen on three pages are recognized by the cloud server replacement:
 * each page becomes a block, its strokes are uploaded, recognition is started and the block's text
 * is fetched; the joined text is the screen's result. The server has no text for the third page's
 * block and answers with the block itself, so that page adds nothing.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PenNoteRecognizerActivityTest {
    private BackendServer server;
    private String savedBaseUrl;

    @Before
    public void startServer() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        server = BackendServer.start(port, "src/test/resources/iemaker/pen_cloud.json");
        savedBaseUrl = HttpConfig.baseUrl;
        HttpConfig.baseUrl = "http://127.0.0.1:" + port + "/";
    }

    @After
    public void stopServer() {
        HttpConfig.baseUrl = savedBaseUrl;
        server.stop();
    }

    /** Runs the main looper while answers come from the server and the recognizer's thread. */
    private static void settle(Activity activity, int rounds) throws InterruptedException {
        for (int i = 0; i < rounds && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            Thread.sleep(50);
        }
    }

    @Test
    public void handwritingOfThreePagesIsRecognized() throws Exception {
        PenNoteImageActivityTest.preparePen();
        PenNoteRecognizerActivity activity = Robolectric.buildActivity(PenNoteRecognizerActivity.class).setup().get();
        settle(activity, 10);

        PenNoteImageActivityTest.writeStroke(3000, 3000);
        activity.findViewById(R.id.new_btn).performClick();
        settle(activity, 10);
        PenNoteImageActivityTest.writeStroke(5000, 4000);
        activity.findViewById(R.id.new_btn).performClick();
        settle(activity, 10);
        PenNoteImageActivityTest.writeStroke(4000, 6000);

        activity.findViewById(R.id.confirm_btn).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle(activity, 100);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("hello pen\nsecond page\n", shadowOf(activity).getResultIntent().getStringExtra("noteResult"));
    }
}
