package com.torvibex.app.wawaschool.kids;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;

import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.actor.activitys.ActorCommonActivity;
import com.torvibex.app.wawaschool.pojo.UserInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Shared steps of the kids job tests: signing in, opening screens, waiting for answers. */
final class KidsTestSupport {

    private KidsTestSupport() {
    }

    static void signIn(String memberId) {
        UserInfo user = new UserInfo();
        user.setMemberId(memberId);
        user.setNickName("tester");
        user.setRealName("测试");
        user.setRoles("2");
        ((MyApplication) RuntimeEnvironment.getApplication()).setUserInfo(user);
    }

    /** The intent the app builds to show a fragment in ActorCommonActivity. */
    static Intent actorIntent(Class<?> fragment, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActorCommonActivity.class);
        Bundle bundle = extras == null ? new Bundle() : extras;
        bundle.putSerializable("toWhere", fragment);
        intent.putExtras(bundle);
        return intent;
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Starts the activity that the screen asked for last, as Android would. */
    static Activity follow(Activity from) throws Exception {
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

    static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        idle();
    }

    /** Taps a row of a list as the user would: through the row's own view. */
    static void clickItem(AdapterView<?> list, int position) {
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        if (row == null) {
            row = list.getAdapter().getView(position, null, list);
        }
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        idle();
    }

    /** Taps the confirm (right) button of the app's message or input dialog shown last. */
    static void confirmDialog() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.findViewById(com.torvibex.app.wawaschool.R.id.contacts_dialog_right_button).performClick();
        idle();
    }

    /** The text box of the app's input dialog shown last. */
    static android.widget.EditText dialogInput() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.FrameLayout content = (android.widget.FrameLayout) dialog.findViewById(
                com.torvibex.app.wawaschool.R.id.contacts_dialog_content);
        return (android.widget.EditText) content.getChildAt(0);
    }

    /** The fragment of the type shown in the activity, looked up also among nested fragments. */
    static <T extends android.support.v4.app.Fragment> T fragment(android.support.v4.app.FragmentActivity activity,
                                                                  Class<T> type) {
        java.util.Deque<android.support.v4.app.Fragment> todo =
                new java.util.ArrayDeque<>(activity.getSupportFragmentManager().getFragments());
        while (!todo.isEmpty()) {
            android.support.v4.app.Fragment f = todo.poll();
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            todo.addAll(f.getChildFragmentManager().getFragments());
        }
        fail("no " + type.getSimpleName());
        return null;
    }

    static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, at most 10 s of real time. */
    static void waitFor(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        idle();
    }
}
