package com.torvibex.app.wawaschool.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.torvibex.app.wawaschool.LevelExaminationActivity;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.TestServer;
import com.torvibex.app.wawaschool.actor.activitys.ActorCommonActivity;
import com.torvibex.app.wawaschool.fragment.SelectLevelSortFragment;
import com.torvibex.app.wawaschool.pojo.UserInfo;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J14: sign up from the level exam page; the level screen needs a level before going on. */
@RunWith(RobolectricTestRunner.class)
public class LevelExamSignUpTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        UserInfo user = new UserInfo();
        user.setMemberId("m1");
        ((MyApplication) RuntimeEnvironment.getApplication()).setUserInfo(user);
    }

    @Test
    public void signUpOpensLevelChoiceWhichNeedsALevel() {
        LevelExaminationActivity activity =
                Robolectric.buildActivity(LevelExaminationActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.go_buy).performClick();
        Intent next = null;
        long deadline = System.currentTimeMillis() + 10000;
        while ((next = shadowOf(activity).getNextStartedActivity()) == null) {
            if (System.currentTimeMillis() > deadline) {
                fail("sign-up check did not answer");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertEquals(SelectLevelSortFragment.class, next.getSerializableExtra("toWhere"));
        ActorCommonActivity levels = Robolectric.buildActivity(ActorCommonActivity.class, next)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        levels.findViewById(R.id.function_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请选择考试级别", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(levels).getNextStartedActivity());
    }

    @Test
    public void memberWithoutACheckRecordIsRefused() {
        UserInfo user = new UserInfo();
        user.setMemberId("k22");
        ((MyApplication) RuntimeEnvironment.getApplication()).setUserInfo(user);
        LevelExaminationActivity activity =
                Robolectric.buildActivity(LevelExaminationActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.go_buy).performClick();
        long deadline = System.currentTimeMillis() + 10000;
        while (!"暂无报名资格".equals(ShadowToast.getTextOfLatestToast())) {
            if (System.currentTimeMillis() > deadline) {
                fail("the check did not refuse");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
