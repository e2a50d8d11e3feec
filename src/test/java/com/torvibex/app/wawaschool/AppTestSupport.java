package com.torvibex.app.wawaschool;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.galtalin.intleducation.area.CurrentUser;
import com.galtalin.intleducation.module.user.vo.UserInfoVo;
import com.torvibex.app.wawaschool.actor.activitys.ActorCommonActivity;
import com.torvibex.app.wawaschool.pojo.UserInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * The steps the tests share: the backend stand-in, signing in, running the paused main looper,
 * opening screens and following what they start, tapping views and rows.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** The shared backend stand-in (started once per run, ApiUrls pointed at it). */
    public static BackendServer startServer() throws Exception {
        return TestServer.start();
    }

    /**
     * Runs the steps while the backend is down: the shared server is stopped and a fresh one is
     * started on the same port afterwards.
     */
    public static void withServerDown(Runnable steps) throws Exception {
        TestServer.start();
        TestServer.stop();
        try {
            steps.run();
        } finally {
            TestServer.start();
        }
    }

    /** Signs the app in as the member (a parent named 测试), or signs out for null. */
    public static void signIn(String memberId) {
        signIn(memberId, "tester", "测试");
    }

    /** Signs the app in as the member (a parent) with the names the screens show; null signs out. */
    public static void signIn(String memberId, String nickName, String realName) {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        if (memberId == null) {
            app.setUserInfo(null);
            return;
        }
        UserInfo user = new UserInfo();
        user.setMemberId(memberId);
        user.setNickName(nickName);
        user.setRealName(realName);
        user.setRoles("2");
        app.setUserInfo(user);
    }

    /** Signs in the app and the course module's CurrentUser (as MOOCHelper.syncUserInfo does). */
    public static void signIn(String memberId, String name) {
        signIn(memberId, null, name);
        UserInfoVo vo = new UserInfoVo();
        vo.setUserId(memberId);
        vo.setUserName(name);
        CurrentUser.setUserInfo(vo);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (advancing its clock) until the condition holds, at most 20 s. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what + "; last toast: " + lastToast());
            }
            step();
        }
        idle();
    }

    /** Runs the main looper for about ms of real time, letting pending answers arrive. */
    public static void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            step();
        }
    }

    private static void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The intent the app builds to show a fragment in ActorCommonActivity. */
    public static Intent actorIntent(Class<?> fragment, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActorCommonActivity.class);
        Bundle bundle = extras == null ? new Bundle() : extras;
        bundle.putSerializable("toWhere", fragment);
        intent.putExtras(bundle);
        return intent;
    }

    public static Intent intent(Class<? extends Activity> type, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        intent.putExtras(extras == null ? new Bundle() : extras);
        return intent;
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Starts the activity that the screen asked for last, as Android would. */
    public static Activity follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            fail("no activity started");
        }
        // An implicit intent goes to the activity whose intent filter takes it.
        String name = next.getComponent() != null ? next.getComponent().getClassName()
                : from.getPackageManager().resolveActivity(next, 0).activityInfo.name;
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        return start(type, next);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        idle();
    }

    /** Waits until the list of the screen is there and shows count rows, then returns it. */
    public static AdapterView<?> waitForRows(Activity activity, int listId, int count) {
        waitFor(count + " rows", () -> {
            AdapterView<?> list = (AdapterView<?>) activity.findViewById(listId);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() == count;
        });
        return (AdapterView<?>) activity.findViewById(listId);
    }

    /** The row view the list's adapter makes for the position. */
    public static View row(AdapterView<?> list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** Taps a row as the user would: the row view the adapter makes, then the click. */
    public static View clickRow(AdapterView<?> list, int position) {
        View row = row(list, position);
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
        idle();
        return row;
    }

    /** Taps a row of a list through the row view it shows (or the adapter's, when off screen). */
    public static void clickItem(AdapterView<?> list, int position) {
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        if (row == null) {
            row = row(list, position);
        }
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        idle();
    }

    /** Taps a button of the dialog shown last. */
    public static void clickDialogButton(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle();
    }

    /** Taps the confirm (right) button of the app's message or input dialog shown last. */
    public static void confirmDialog() {
        clickDialogButton(R.id.contacts_dialog_right_button);
    }

    /** The text box of the app's input dialog shown last. */
    public static EditText dialogInput() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        FrameLayout content = (FrameLayout) dialog.findViewById(R.id.contacts_dialog_content);
        return (EditText) content.getChildAt(0);
    }

    /** The fragment of the type shown in the activity, looked up also among nested fragments. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        Deque<Fragment> todo = new ArrayDeque<>(activity.getSupportFragmentManager().getFragments());
        while (!todo.isEmpty()) {
            Fragment f = todo.poll();
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            todo.addAll(f.getChildFragmentManager().getFragments());
        }
        fail("no " + type.getSimpleName());
        return null;
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
