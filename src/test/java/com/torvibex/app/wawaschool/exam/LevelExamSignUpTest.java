package com.torvibex.app.wawaschool.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.LevelExaminationActivity;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.TestServer;
import com.torvibex.app.wawaschool.actor.activitys.ActorCommonActivity;
import com.torvibex.app.wawaschool.actor.entitys.SelectDistrictLevelItem;
import com.torvibex.app.wawaschool.actor.fragments.AsignDetailFragment;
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
        user.setRealName("林晓雪");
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
    public void signUpFormShowsItsRowsBelowTheTitle() {
        SelectDistrictLevelItem level = new SelectDistrictLevelItem();
        level.setLevelName("三级");
        level.setProvinceName("浙江省");
        // As SelectExamRegionFragment opens the form once a school is chosen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActorCommonActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("toWhere", AsignDetailFragment.class);
        intent.putExtras(bundle);
        intent.putExtra("SelectDistrictLevelItem", level);
        ActorCommonActivity form = Robolectric.buildActivity(ActorCommonActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView rows = (ListView) form.findViewById(R.id.listview);
        // The list gets room on the screen: its first rows are laid out.
        assertTrue(rows.getChildCount() >= 3);
        assertEquals("林晓雪", ((TextView) rows.getChildAt(1).findViewById(R.id.content)).getText().toString());
    }
}
