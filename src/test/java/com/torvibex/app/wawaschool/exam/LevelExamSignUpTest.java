package com.torvibex.app.wawaschool.exam;

import static com.torvibex.app.wawaschool.AppTestSupport.click;
import static com.torvibex.app.wawaschool.AppTestSupport.lastToast;
import static com.torvibex.app.wawaschool.AppTestSupport.signIn;
import static com.torvibex.app.wawaschool.AppTestSupport.start;
import static com.torvibex.app.wawaschool.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.torvibex.app.wawaschool.LevelExaminationActivity;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.TestServer;
import com.torvibex.app.wawaschool.actor.activitys.ActorCommonActivity;
import com.torvibex.app.wawaschool.fragment.SelectLevelSortFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J14: sign up from the level exam page; the level screen needs a level before going on. */
@RunWith(RobolectricTestRunner.class)
public class LevelExamSignUpTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        signIn("m1");
    }

    @Test
    public void signUpOpensLevelChoiceWhichNeedsALevel() {
        LevelExaminationActivity activity = start(LevelExaminationActivity.class, null);
        click(activity, R.id.go_buy);
        waitFor("the sign-up check", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectLevelSortFragment.class, next.getSerializableExtra("toWhere"));
        ActorCommonActivity levels = start(ActorCommonActivity.class, next);
        click(levels, R.id.function_btn);
        assertEquals("请选择考试级别", lastToast());
        assertNull(shadowOf(levels).getNextStartedActivity());
    }
}
