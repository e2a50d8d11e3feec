package com.torvibex.app.wawaschool.account;

import static com.torvibex.app.wawaschool.AppTestSupport.idle;
import static com.torvibex.app.wawaschool.AppTestSupport.signIn;
import static com.torvibex.app.wawaschool.AppTestSupport.start;
import static com.torvibex.app.wawaschool.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.CustomerServiceActivity;
import com.torvibex.app.wawaschool.ModifyPasswordActivity;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.NoticeAvoidDisturbActivity;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.TestServer;
import com.torvibex.app.wawaschool.common.HomeworkMarkStore;
import com.torvibex.app.wawaschool.fragment.account.CustomerServiceFragment;
import com.torvibex.app.wawaschool.fragment.account.OnlineServiceFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J21: changing the password, message do-not-disturb, customer service. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    private MyApplication app;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        app = (MyApplication) RuntimeEnvironment.getApplication();
        signIn("m1");
    }

    /** Fills the form and taps confirm. */
    private static void submit(Activity activity, String oldPassword, String newPassword, String confirm) {
        ((EditText) activity.findViewById(R.id.old_password_edit)).setText(oldPassword);
        ((EditText) activity.findViewById(R.id.new_password_edit)).setText(newPassword);
        ((EditText) activity.findViewById(R.id.confirm_password_edit)).setText(confirm);
        activity.findViewById(R.id.modify_password_btn).performClick();
    }

    private static Activity changePassword(String oldPassword, String newPassword) {
        Activity activity = start(ModifyPasswordActivity.class, null);
        submit(activity, oldPassword, newPassword, newPassword);
        waitFor("the password change", activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return activity;
    }

    @Test
    public void passwordChangeRefusesAMismatchAndAWrongOldPassword() {
        final Activity activity = start(ModifyPasswordActivity.class, null);
        submit(activity, "123456", "654321", "654320");
        idle();
        assertEquals(activity.getString(R.string.password_not_same), ShadowToast.getTextOfLatestToast());

        submit(activity, "000000", "654321", "654321");
        final String wrong = activity.getString(R.string.error_password);
        waitFor("the wrong-password answer", () -> wrong.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());

        // The new password is in force: changing it back needs it as the old one.
        changePassword("123456", "654321");
        Activity back = changePassword("654321", "123456");
        assertEquals(back.getString(R.string.modify_password_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void avoidDisturbSilencesNotificationsAndIsKept() {
        Activity activity = Robolectric.buildActivity(NoticeAvoidDisturbActivity.class).setup().get();
        CheckBox avoidDisturb = (CheckBox) activity.findViewById(R.id.avoid_disturb_switch);
        assertFalse(avoidDisturb.isChecked());
        avoidDisturb.performClick();
        HomeworkMarkStore store = app.getHomeworkMarkStore();
        assertFalse(store.isSoundEnabled());
        assertFalse(store.isVibrateEnabled());

        Activity again = Robolectric.buildActivity(NoticeAvoidDisturbActivity.class).setup().get();
        CheckBox shown = (CheckBox) again.findViewById(R.id.avoid_disturb_switch);
        assertTrue(shown.isChecked());
        shown.performClick();
        assertTrue(store.isSoundEnabled());
        assertTrue(store.isVibrateEnabled());
    }

    @Test
    public void customerServiceListsTheWaysAndOpensThem() {
        CustomerServiceActivity activity = Robolectric.buildActivity(CustomerServiceActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.customer_service_list);
        waitFor("the service list", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("在线客服", ((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.item_title)).getText().toString());

        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-1234", dial.getData().toString());

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(OnlineServiceFragment.TAG));
        activity.onBackPressed();
        idle();
        assertFalse(activity.isFinishing());
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(CustomerServiceFragment.TAG));
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag(OnlineServiceFragment.TAG));
    }
}
