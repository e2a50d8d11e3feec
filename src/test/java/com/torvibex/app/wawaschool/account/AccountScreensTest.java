/*
 * Covers the password change, the do-not-disturb switch, the avatar picked from the album and the
 * customer-service screen, each as a signed-in member against the test backend server. The
 * password test changes the stored password on the server and then changes it back. The avatar
 * test walks the album pick and the crop in order by handing results to the activity through
 * Robolectric's shadow, then fetches the uploaded file back over HTTP. FileProvider's cache of
 * resolved roots is cleared before and after every test.
 */
package com.torvibex.app.wawaschool.account;

import static com.torvibex.app.wawaschool.AppTestSupport.idle;
import static com.torvibex.app.wawaschool.AppTestSupport.signIn;
import static com.torvibex.app.wawaschool.AppTestSupport.start;
import static com.torvibex.app.wawaschool.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torvibex.app.wawaschool.AccountActivity;
import com.torvibex.app.wawaschool.CustomerServiceActivity;
import com.torvibex.app.wawaschool.ModifyPasswordActivity;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.NoticeAvoidDisturbActivity;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.TestServer;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.common.HomeworkMarkStore;
import com.torvibex.app.wawaschool.fragment.account.CustomerServiceFragment;
import com.torvibex.app.wawaschool.fragment.account.OnlineServiceFragment;
import com.torvibex.app.wawaschool.fragment.account.UserInfoFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;

/** Changing the password, message do-not-disturb, customer service. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    /**
     * The running application, cast so the tests can reach its mark store and the current user's
     * info.
     */
    private MyApplication app;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        app = (MyApplication) RuntimeEnvironment.getApplication();
        signIn("m1");
    }

    /**
     * The two annotations make this run both before and after each test.
     */
    @Before
    @After
    public void forgetFileProviderRoots() throws Exception {
        // FileProvider keeps the roots it resolved for the rest of the process, but each test has
        // its own storage folders: no other test's roots may reach the avatar crop, nor its roots
        // later tests.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static field, so reflection has to open it first; because it is
        // static, get takes null as its target.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Fills the form and taps confirm. */
    private static void submit(Activity activity, String oldPassword, String newPassword, String confirm) {
        ((EditText) activity.findViewById(R.id.old_password_edit)).setText(oldPassword);
        ((EditText) activity.findViewById(R.id.new_password_edit)).setText(newPassword);
        ((EditText) activity.findViewById(R.id.confirm_password_edit)).setText(confirm);
        // Callers wait after the tap: idle() for a check the form makes by itself, waitFor when
        // the answer comes from the server.
        activity.findViewById(R.id.modify_password_btn).performClick();
    }

    /**
     * Runs a successful change from start to end: the screen finishes with RESULT_OK only once the
     * server has accepted the old password.
     */
    private static Activity changePassword(String oldPassword, String newPassword) {
        Activity activity = start(ModifyPasswordActivity.class, null);
        submit(activity, oldPassword, newPassword, newPassword);
        // Finishing is the sign of success; if the server refuses, this wait is the step that
        // fails.
        waitFor("the password change", activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return activity;
    }

    @Test
    public void passwordChangeRefusesAMismatchAndAWrongOldPassword() {
        final Activity activity = start(ModifyPasswordActivity.class, null);
        // The new password and its confirmation differ in their last digit, so the form refuses
        // with the mismatch toast.
        submit(activity, "123456", "654321", "654320");
        idle();
        assertEquals(activity.getString(R.string.password_not_same), ShadowToast.getTextOfLatestToast());

        // A wrong old password reaches the server, whose refusal appears as a toast while the form
        // stays open.
        submit(activity, "000000", "654321", "654321");
        final String wrong = activity.getString(R.string.error_password);
        waitFor("the wrong-password answer", () -> wrong.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());

        // The new password is in force: changing it back needs it as the old one.
        changePassword("123456", "654321");
        // Changing back restores 123456, the password this test found in force, so later sign-ins
        // as m1 meet the same server state.
        Activity back = changePassword("654321", "123456");
        assertEquals(back.getString(R.string.modify_password_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void avoidDisturbSilencesNotificationsAndIsKept() {
        Activity activity = Robolectric.buildActivity(NoticeAvoidDisturbActivity.class).setup().get();
        CheckBox avoidDisturb = (CheckBox) activity.findViewById(R.id.avoid_disturb_switch);
        // The switch starts off.
        assertFalse(avoidDisturb.isChecked());
        // One tap turns do-not-disturb on, and that clears both the sound flag and the vibrate
        // flag in the application's mark store.
        avoidDisturb.performClick();
        HomeworkMarkStore store = app.getHomeworkMarkStore();
        assertFalse(store.isSoundEnabled());
        assertFalse(store.isVibrateEnabled());

        // A fresh activity shows the switch on, read back from what was kept; tapping it again
        // sets both flags once more.
        Activity again = Robolectric.buildActivity(NoticeAvoidDisturbActivity.class).setup().get();
        CheckBox shown = (CheckBox) again.findViewById(R.id.avoid_disturb_switch);
        assertTrue(shown.isChecked());
        shown.performClick();
        assertTrue(store.isSoundEnabled());
        assertTrue(store.isVibrateEnabled());
    }

    @Test
    public void avatarPickedFromTheAlbumIsCroppedAndUploaded() throws Exception {
        // Signs in as a different member, m72, so the avatar change lands on that member's record.
        signIn("m72", null, "陈一鸣");
        // As the Me tab's settings icon opens the account page.
        Intent intent = new Intent(app, AccountActivity.class)
                .putExtra(AccountActivity.EXTRA_FRAGMENT_TAG, UserInfoFragment.TAG)
                .putExtra(AccountActivity.EXTRA_LOGIN_FLAG, false);
        // The extras choose which fragment the account page shows, here the user-info one.
        AccountActivity page = Robolectric.buildActivity(AccountActivity.class, intent).setup().get();
        idle();
        page.findViewById(R.id.user_icon).performClick();
        idle();
        // Tapping the avatar opens a popup of picture sources; its album button starts a pick for
        // a result.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.image_fetch_photo_btn).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // The picked file's bytes are never compared: the upload is checked against the crop
        // output written below.
        File picture = new File(app.getCacheDir(), "album_m72.jpg");
        Files.write(picture.toPath(), new byte[] {1, 2, 3, 4});
        // Returning the pick result with the file's Uri makes the page ask for a crop next.
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        idle();
        ShadowActivity.IntentForResult crop = shadowOf(page).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The cropper writes the square picture where it was asked to.
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The test acts as the cropper. It writes five known bytes to the output Uri the page
        // chose, and getPath only works if that Uri is a file path.
        Files.write(new File(output.getPath()).toPath(), new byte[] {5, 6, 7, 8, 9});
        // The crop result carries no data; the page takes the picture from the output it named.
        shadowOf(page).receiveResult(crop.intent, Activity.RESULT_OK, null);

        // The uploaded picture becomes the member's header picture, shown on the page.
        waitFor("the new avatar", () -> app.getUserInfo().getHeaderPic() != null);
        // The header picture is a path relative to the server's base URL, so fetching it shows the
        // server stored exactly the cropped bytes.
        try (InputStream in = new URL(ApiUrls.BASE_URL + app.getUserInfo().getHeaderPic()).openStream()) {
            assertArrayEquals(new byte[] {5, 6, 7, 8, 9}, in.readAllBytes());
        }
    }

    @Test
    public void customerServiceListsTheWaysAndOpensThem() {
        CustomerServiceActivity activity = Robolectric.buildActivity(CustomerServiceActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.customer_service_list);
        // The list is ready once its adapter holds the two service options.
        waitFor("the service list", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // The toolbar leaves the list room for its rows.
        assertEquals(2, list.getChildCount());
        assertEquals("在线客服", ((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.item_title)).getText().toString());

        // Tapping the second row, the phone option, only starts a dial intent with the number and
        // does not place a call.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-1234", dial.getData().toString());

        // The first row, online service, swaps the online-service fragment into view.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(OnlineServiceFragment.TAG));
        // Back pops only that fragment: the activity stays open and the list fragment returns.
        activity.onBackPressed();
        idle();
        assertFalse(activity.isFinishing());
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(CustomerServiceFragment.TAG));
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag(OnlineServiceFragment.TAG));
    }
}
