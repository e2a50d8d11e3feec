/*
 * Walks a pen note from creation to its saved images: the create entry of PersonalMomentFragment
 * starts PenNoteImageActivity with a note folder, the pen service binder connects the pen
 * remembered by preparePen, and writeStroke pushes device points through RobotPenService. The test
 * then checks stroke counts on the canvas, adding and switching pages through the indicator, and
 * that confirming through the dialog finishes with a JSON array of saved image paths inside the
 * note folder. preparePen and writeStroke are shared with the recognizer test.
 */
package com.calnolix.apps.iemaker.base.pennote;

import static com.torvibex.app.wawaschool.AppTestSupport.idle;
import static com.torvibex.app.wawaschool.AppTestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import cn.renrador.model.DevicePoint;
import cn.renrador.model.symbol.DeviceType;
import cn.renrador.pen.RobotPenService;

import com.calnolix.apps.icoursebase.R;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.torvibex.app.wawaschool.actor.activitys.ActorCommonActivity;
import com.torvibex.app.wawaschool.actor.fragments.PersonalMomentFragment;
import com.torvibex.app.wawaschool.common.CommonUtils;

import java.io.File;

/**
 * The create entry of the personal moments opens a new pen note; the pen service connects the last used pen, the pen's points draw on the canvas page, a new
 * page is added, and confirming returns the saved page image.
 */
@RunWith(RobolectricTestRunner.class)
public class PenNoteImageActivityTest {
    /** Binds the pen service stand-in and remembers a paired pen, as the connect screen does. */
    static void preparePen() {
        Context app = RuntimeEnvironment.getApplication();
        // Binding to RobotPenService hands out the shared binder that the test also queries for
        // the connected device.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(app, RobotPenService.class), RobotPenService.getBinder());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // commit writes the address synchronously, so it is there before the activity reads the
        // paired pen.
        app.getSharedPreferences("sp_paird", Context.MODE_PRIVATE).edit().putString("address", "AA:BB:CC:DD:EE:FF").commit();
    }

    /** A pen stroke of a few points, then the pen lifts. */
    static void writeStroke(float x, float y) {
        // Five pen-down points from (x, y) stepping 400 and 300 units; for (3000, 3000) they run
        // to (4600, 4200).
        for (int i = 0; i < 5; i++) {
            RobotPenService.reportPoint(new DevicePoint(DeviceType.T9A, x + i * 400, y + i * 300, 600, DevicePoint.POINT_STATE_DOWN));
        }
        // The up point at x + 2000, y + 1500 lifts the pen and ends the stroke.
        RobotPenService.reportPoint(new DevicePoint(DeviceType.T9A, x + 2000, y + 1500, 0, DevicePoint.POINT_STATE_UP));
        // Lets the reported points reach the canvas on the main looper before the caller checks
        // it.
        idle();
    }

    @Test
    public void penStrokesBecomePageImages() throws Exception {
        preparePen();
        // the personal moments' create entry opens a new note in the notes folder
        startServer();
        Intent host = new Intent(RuntimeEnvironment.getApplication(), ActorCommonActivity.class)
                .putExtra("toWhere", PersonalMomentFragment.class).putExtra("isTeacher", false);
        Activity moments = Robolectric.buildActivity(ActorCommonActivity.class, host).setup().get();
        idle();
        moments.findViewById(com.torvibex.app.wawaschool.R.id.tv_create).performClick();
        Intent intent = shadowOf(moments).getNextStartedActivity();
        assertEquals(PenNoteImageActivity.class.getName(), intent.getComponent().getClassName());
        // The note gets its own folder inside CommonUtils.notesDir; saved images must land in it.
        File dir = new File(intent.getStringExtra("noteImageDir"));
        assertEquals(new File(CommonUtils.notesDir).getPath(), dir.getParent());
        ActivityController<PenNoteImageActivity> controller = Robolectric.buildActivity(PenNoteImageActivity.class, intent).setup();
        idle();
        PenNoteImageActivity activity = controller.get();

        // the saved pen was connected through the service
        assertNotNull(RobotPenService.getBinder().getConnectedDevice());
        // The connected pen's address is the one preparePen stored.
        assertEquals("AA:BB:CC:DD:EE:FF", RobotPenService.getBinder().getConnectedDevice().getAddress());

        PenNoteImageCanvasView canvas = (PenNoteImageCanvasView) activity.findViewById(R.id.canvas_view);
        writeStroke(3000, 3000);
        assertEquals(1, canvas.getCanvasContext().getStrokeCount());

        // After a new page the canvas starts with no strokes and the indicator reads current over
        // total pages, 2/2.
        activity.findViewById(R.id.new_btn).performClick();
        idle();
        assertEquals("2/2", ((TextView) activity.findViewById(R.id.page_indicator)).getText().toString());
        assertEquals(0, canvas.getCanvasContext().getStrokeCount());
        // the written page was saved when the new one was added
        assertEquals(1, canvas.getPageImagePathList().size());

        // Going back to page 1 brings its one stroke back onto the canvas.
        activity.findViewById(R.id.prev_btn).performClick();
        assertEquals("1/2", ((TextView) activity.findViewById(R.id.page_indicator)).getText().toString());
        assertEquals(1, canvas.getCanvasContext().getStrokeCount());

        activity.findViewById(R.id.confirm_btn).performClick();
        idle();
        // Confirming asks first; the positive button of the latest dialog accepts.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        JSONArray images = new JSONArray(shadowOf(activity).getResultIntent().getStringExtra("noteImages"));
        // Two pages were made but one image path comes back.
        assertEquals(1, images.length());
        File image = new File(images.getString(0));
        // The image lies under the note folder and is not empty.
        assertTrue(image.getPath().startsWith(dir.getPath()));
        assertTrue(image.length() > 0);
    }
}
