/*
 * Drives three account list screens as member m1 against the test backend server: the member's
 * messages, the devices signed in to the account, and sharing to a screen. Each test builds its
 * activity with Robolectric and waits for the rows the server returns. It then clicks rows and
 * dialog buttons and checks the list, toasts, dialogs and notifications. Expected titles and
 * counts come from the server's data file. Deleting a message and signing out a device change that
 * server state for the rest of the run, because start() leaves an already running server as it is.
 */
package com.torvibex.app.wawaschool.account;

import static com.torvibex.app.wawaschool.AppTestSupport.clickDialogButton;
import static com.torvibex.app.wawaschool.AppTestSupport.clickRow;
import static com.torvibex.app.wawaschool.AppTestSupport.row;
import static com.torvibex.app.wawaschool.AppTestSupport.signIn;
import static com.torvibex.app.wawaschool.AppTestSupport.waitFor;
import static com.torvibex.app.wawaschool.AppTestSupport.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.torvibex.app.wawaschool.DeviceManagementActivity;
import com.torvibex.app.wawaschool.MyMessageListActivity;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.ShareScreenActivity;
import com.torvibex.app.wawaschool.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The member's messages, the devices signed in to the account, sharing to a screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountListsTest {

    @Before
    public void setUp() throws Exception {
        // Only the first call in a run starts the server; later calls return the running one, so
        // changes made by earlier tests can still be present.
        TestServer.start();
        // Each test signs in as m1, so every screen loads that member's data.
        signIn("m1");
    }

    /**
     * Reads the text of one TextView in a list row; the cast fails if the id names some other kind
     * of view.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * A row counts as unread when its info text begins with the unread label from the app's
     * resources, so the check holds in any resource language.
     */
    private static boolean unread(View row) {
        return text(row, R.id.item_info).startsWith(
                RuntimeEnvironment.getApplication().getString(R.string.me_message_unread));
    }

    @Test
    public void messageOpensMarksReadAndDeletes() {
        // setup() takes the activity through create, start, resume and visible, so its list
        // request is already under way.
        Activity activity = Robolectric.buildActivity(MyMessageListActivity.class).setup().get();
        // Two messages are expected: the unread one first, then a read one.
        AdapterView<?> list = waitForRows(activity, R.id.list_view, 2);
        assertEquals("上课时间调整", text(row(list, 0), R.id.item_name));
        assertTrue(unread(row(list, 0)));
        assertFalse(unread(row(list, 1)));

        // Tapping the unread message opens a dialog with its full text, and the wait below shows
        // that the row is then marked read.
        clickRow(list, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's content group holds the message body as its first child.
        assertEquals("周六戏剧班改到下午两点上课，请准时到校。",
                ((TextView) ((android.view.ViewGroup) dialog.findViewById(R.id.contacts_dialog_content))
                        .getChildAt(0)).getText().toString());
        // Marking a message read does not happen at once, so the test waits for the unread marker
        // to go instead of checking right away.
        waitFor("message read", () -> !unread(row(list, 0)));

        // The dialog's left button deletes the open message, which leaves one row: the read
        // message.
        clickDialogButton(R.id.contacts_dialog_left_button);
        waitFor("message deleted", () -> list.getAdapter().getCount() == 1);
        assertEquals("作业已批改", text(row(list, 0), R.id.item_name));

        // The server keeps the change: a new screen shows the one left.
        Activity again = Robolectric.buildActivity(MyMessageListActivity.class).setup().get();
        // A fresh activity reloads from the server, so one row here shows the deletion was stored
        // there and not only in the adapter.
        waitForRows(again, R.id.list_view, 1);
    }

    @Test
    public void otherDeviceIsSignedOutAfterConfirmButCurrentOneStays() {
        Activity activity = Robolectric.buildActivity(DeviceManagementActivity.class).setup().get();
        // Three devices are listed, and the current one comes first, marked with the
        // current-device label.
        AdapterView<?> list = waitForRows(activity, R.id.list_view, 3);
        assertTrue(text(row(list, 0), R.id.item_name).contains(activity.getString(R.string.me_device_current)));

        // Clearing the last recorded dialog lets the next assert show that tapping the current
        // device opens no dialog at all.
        ShadowDialog.reset();
        clickRow(list, 0);
        assertEquals(null, ShadowDialog.getLatestDialog());

        // On another device, the left button of the confirm dialog cancels, and all three rows
        // stay.
        clickRow(list, 1);
        clickDialogButton(R.id.contacts_dialog_left_button);
        assertEquals(3, list.getAdapter().getCount());

        clickRow(list, 1);
        // The right button confirms; the row goes only after the server answers, and a toast then
        // reports the sign-out.
        clickDialogButton(R.id.contacts_dialog_right_button);
        waitFor("device signed out", () -> list.getAdapter().getCount() == 2);
        assertEquals(activity.getString(R.string.me_device_signed_out), ShadowToast.getTextOfLatestToast());
        // With the second device removed, the former third device moves up to the second row.
        assertEquals("Windows 电脑", text(row(list, 1), R.id.item_name));
    }

    @Test
    public void sharesToOneScreenAtATimeWithANotification() {
        Activity activity = Robolectric.buildActivity(ShareScreenActivity.class).setup().get();
        // Two screens are listed, and the stop button stays hidden until something is shared.
        AdapterView<?> list = waitForRows(activity, R.id.list_view, 2);
        View stop = activity.findViewById(R.id.confirm_btn);
        assertEquals(View.GONE, stop.getVisibility());
        // Robolectric's shadow of this manager records each notification posted, so the counts
        // below show when one is shown or cancelled.
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);

        // Sharing to the first screen checks its row, shows the stop button and posts one
        // notification.
        clickRow(list, 0);
        waitFor("shared", () -> ((CheckBox) row(list, 0).findViewById(R.id.item_check)).isChecked());
        assertEquals(View.VISIBLE, stop.getVisibility());
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());

        // Only one share runs at a time: a second screen is refused with the busy toast and stays
        // unchecked.
        clickRow(list, 1);
        assertEquals(activity.getString(R.string.me_share_screen_busy), ShadowToast.getTextOfLatestToast());
        assertFalse(((CheckBox) row(list, 1).findViewById(R.id.item_check)).isChecked());

        // Opened again (as from the notification) the screen still shows the share.
        Activity again = Robolectric.buildActivity(ShareScreenActivity.class).setup().get();
        // The new activity has to rebuild the share state from what it loads, because it does not
        // have the first activity's views.
        AdapterView<?> shown = waitForRows(again, R.id.list_view, 2);
        waitFor("share shown", () -> again.findViewById(R.id.confirm_btn).getVisibility() == View.VISIBLE);
        assertTrue(((CheckBox) row(shown, 0).findViewById(R.id.item_check)).isChecked());

        // Stopping through the first activity unchecks its row, hides the button again and cancels
        // the notification.
        stop.performClick();
        waitFor("stopped", () -> !((CheckBox) row(list, 0).findViewById(R.id.item_check)).isChecked());
        assertEquals(View.GONE, stop.getVisibility());
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
    }
}
