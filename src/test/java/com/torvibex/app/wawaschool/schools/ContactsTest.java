/*
 * Exercises the contacts screens against the shared test server: picking classes to send to,
 * searching classes and friends, choosing a head teacher, forbidding a member, and showing QR
 * codes and the family list. The server starts once for the class, and m1 is signed in before each
 * test. Screens are started with extras shaped as their callers pass them. Lists are awaited until
 * they reach the row count the server's data gives.
 */
package com.torvibex.app.wawaschool.schools;

import static com.torvibex.app.wawaschool.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.torvibex.app.wawaschool.ContactsPickerActivity;
import com.torvibex.app.wawaschool.ContactsQrCodeDetailsActivity;
import com.torvibex.app.wawaschool.ContactsSearchClassActivity;
import com.torvibex.app.wawaschool.ContactsSearchFriendActivity;
import com.torvibex.app.wawaschool.ContactsSelectClassHeadTeacherActivity;
import com.torvibex.app.wawaschool.ForbidClassMemberActivity;
import com.torvibex.app.wawaschool.MyFamilyActivity;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.TestServer;
import com.torvibex.app.wawaschool.actor.activitys.ActorCommonActivity;
import com.torvibex.app.wawaschool.actor.fragments.CheckQrcodeFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Contacts — pick classes to send to, search, QR codes, head teacher, forbidding, family. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Before
    public void user() {
        // Runs before each test, so every screen sees m1 signed in.
        signIn("m1", "小雨", "李小雨");
    }

    private static String text(int resId) {
        // Resolves a string resource through the application, for comparing toasts without an
        // activity at hand.
        return RuntimeEnvironment.getApplication().getString(resId);
    }

    @Test
    public void picksClassesAndSendsTheResource() {
        Bundle extras = new Bundle();
        extras.putString("Title", "小红帽");
        extras.putInt("groupType", 0);
        extras.putString("confirmButtonText", "发送");
        ContactsPickerActivity activity = start(ContactsPickerActivity.class,
                intent(ContactsPickerActivity.class, extras));
        AdapterView<?> list = waitForRows(activity, R.id.list_view, 2);

        // Confirming before any class is checked only toasts the select-class tip.
        click(activity, R.id.confirm_btn);
        assertEquals(text(R.string.select_class_tip), lastToast());

        clickRow(list, 1);
        // getView with a null convert view builds a fresh row from the adapter's data, so the
        // checkbox shows the stored pick rather than an old view's state.
        assertTrue(((CheckBox) list.getAdapter().getView(1, null, list).findViewById(R.id.item_check)).isChecked());
        click(activity, R.id.confirm_btn);
        // Sending goes over the network, so the finish is awaited before the publish-done toast is
        // checked.
        waitFor("sent", activity::isFinishing);
        assertEquals(text(R.string.sc_publish_done), lastToast());
    }

    @Test
    public void extendedPickerAlsoOffersSchoolGroups() {
        Bundle extras = new Bundle();
        // useExtended with TargetType 14 gives three rows, one more than the plain picker's two.
        extras.putBoolean("useExtended", true);
        extras.putInt("TargetType", 14);
        ContactsPickerActivity activity = start(ContactsPickerActivity.class,
                intent(ContactsPickerActivity.class, extras));
        waitForRows(activity, R.id.list_view, 3);
    }

    @Test
    public void searchesClassesAndFriends() {
        Activity classes = start(ContactsSearchClassActivity.class, intent(ContactsSearchClassActivity.class, null));
        type(classes, R.id.search_input, "舞蹈");
        click(classes, R.id.search_btn);
        clickRow(waitForRows(classes, R.id.list_view, 1), 0);
        Intent next = shadowOf(classes).getNextStartedActivity();
        assertEquals(ActorCommonActivity.class.getName(), next.getComponent().getClassName());
        // One class matches the search; its row opens ActorCommonActivity carrying class_id c2.
        assertEquals("c2", next.getStringExtra("class_id"));

        Activity friends = start(ContactsSearchFriendActivity.class, intent(ContactsSearchFriendActivity.class, null));
        type(friends, R.id.search_input, "张");
        click(friends, R.id.search_btn);
        clickRow(waitForRows(friends, R.id.list_view, 1), 0);
        // The friend row sends a request over the network, so the toast is awaited.
        waitFor("request sent", () -> text(R.string.sc_friend_request_sent).equals(lastToast()));
    }

    @Test
    public void setsHeadTeacherAndForbidsMember() {
        Bundle extras = new Bundle();
        extras.putString("classId", "c1");
        Activity teachers = start(ContactsSelectClassHeadTeacherActivity.class,
                intent(ContactsSelectClassHeadTeacherActivity.class, extras));
        // Row 1 is picked; the screen finishes with RESULT_OK and headTeacherId t2.
        clickRow(waitForRows(teachers, R.id.list_view, 2), 1);
        waitFor("head teacher set", teachers::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(teachers).getResultCode());
        assertEquals("t2", shadowOf(teachers).getResultIntent().getStringExtra("headTeacherId"));
        // A fresh screen for the same class reads the choice back: row 1 checked, row 0 not.
        Activity again = start(ContactsSelectClassHeadTeacherActivity.class,
                intent(ContactsSelectClassHeadTeacherActivity.class, extras));
        AdapterView<?> rows = waitForRows(again, R.id.list_view, 2);
        assertTrue(((CheckBox) rows.getAdapter().getView(1, null, rows).findViewById(R.id.item_check)).isChecked());
        assertTrue(!((CheckBox) rows.getAdapter().getView(0, null, rows).findViewById(R.id.item_check)).isChecked());

        Activity forbid = start(ForbidClassMemberActivity.class, intent(ForbidClassMemberActivity.class, extras));
        AdapterView<?> members = waitForRows(forbid, R.id.list_view, 4);
        // Forbidding is saved asynchronously, so a freshly built row's checkbox is polled until it
        // turns checked.
        clickRow(members, 2);
        waitFor("member forbidden", () -> ((CheckBox) members.getAdapter().getView(2, null, members)
                .findViewById(R.id.item_check)).isChecked());
    }

    @Test
    public void showsQrCodesAndFamily() {
        Bundle extras = new Bundle();
        extras.putString("title", "我的二维码");
        extras.putInt("type", 0);
        extras.putString("id", "m1");
        extras.putString("name", "小雨");
        Activity card = start(ContactsQrCodeDetailsActivity.class, intent(ContactsQrCodeDetailsActivity.class, extras));
        ImageView code = (ImageView) card.findViewById(R.id.qrcode_image);
        // The code image is set some time after start, so the ImageView is polled until it holds a
        // bitmap.
        waitFor("generated QR code", () -> code.getDrawable() instanceof BitmapDrawable);

        Bundle url = new Bundle();
        url.putString("qrcode_url", "http://example.com/school/s1");
        // CheckQrcodeFragment, hosted in ActorCommonActivity, draws a code image for the given
        // URL.
        Activity check = start(ActorCommonActivity.class, actorIntent(CheckQrcodeFragment.class, url));
        ImageView image = (ImageView) check.findViewById(R.id.qrcode_image);
        waitFor("school QR code", () -> image.getDrawable() instanceof BitmapDrawable);

        Activity family = start(MyFamilyActivity.class, intent(MyFamilyActivity.class, null));
        // The family list must reach two rows.
        waitForRows(family, R.id.list_view, 2);
    }
}
