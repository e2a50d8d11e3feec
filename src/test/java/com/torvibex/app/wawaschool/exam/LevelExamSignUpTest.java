/*
 * Walks the level-exam sign-up screens with TestServer running and m1 signed in. Tapping go_buy on
 * LevelExaminationActivity runs a server check, then starts ActorCommonActivity with
 * SelectLevelSortFragment chosen through the toWhere extra. Other tests start the sign-up form
 * (AsignDetailFragment) directly, with a SelectDistrictLevelItem under the extra key the region
 * screen uses. One of them hands the sex picker's result back to the form by hand. A member
 * without a check record, k22, gets a refusal toast and no new screen.
 */
package com.torvibex.app.wawaschool.exam;

import static com.torvibex.app.wawaschool.AppTestSupport.actorIntent;
import static com.torvibex.app.wawaschool.AppTestSupport.click;
import static com.torvibex.app.wawaschool.AppTestSupport.clickRow;
import static com.torvibex.app.wawaschool.AppTestSupport.idle;
import static com.torvibex.app.wawaschool.AppTestSupport.lastToast;
import static com.torvibex.app.wawaschool.AppTestSupport.signIn;
import static com.torvibex.app.wawaschool.AppTestSupport.start;
import static com.torvibex.app.wawaschool.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.LevelExaminationActivity;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.TestServer;
import com.torvibex.app.wawaschool.actor.activitys.ActorCommonActivity;
import com.torvibex.app.wawaschool.actor.entitys.SelectDistrictLevelItem;
import com.torvibex.app.wawaschool.actor.fragments.AsignDetailFragment;
import com.torvibex.app.wawaschool.actor.fragments.SelectSexBirthFragment;
import com.torvibex.app.wawaschool.fragment.SelectLevelSortFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sign up from the level exam page; the level screen needs a level before going on. */
@RunWith(RobolectricTestRunner.class)
public class LevelExamSignUpTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        // m1 is signed in with no nickname and with a name. The form's second row is expected to
        // show that name.
        signIn("m1", null, "林晓雪");
    }

    @Test
    public void signUpOpensLevelChoiceWhichNeedsALevel() {
        LevelExaminationActivity activity = start(LevelExaminationActivity.class, null);
        click(activity, R.id.go_buy);
        // Polled because the sign-up check answers after the click, before anything is started.
        waitFor("the sign-up check", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // ActorCommonActivity picks the fragment it shows from the toWhere extra, so this check
        // names the level screen.
        assertEquals(SelectLevelSortFragment.class, next.getSerializableExtra("toWhere"));
        ActorCommonActivity levels = start(ActorCommonActivity.class, next);
        // Going on without choosing a level shows the toast and opens nothing.
        click(levels, R.id.function_btn);
        assertEquals("请选择考试级别", lastToast());
        assertNull(shadowOf(levels).getNextStartedActivity());
    }

    @Test
    public void signUpFormShowsItsRowsBelowTheTitle() {
        SelectDistrictLevelItem level = new SelectDistrictLevelItem();
        level.setLevelName("三级");
        level.setProvinceName("浙江省");
        // As SelectExamRegionFragment opens the form once a school is chosen.
        Bundle extras = new Bundle();
        extras.putSerializable("SelectDistrictLevelItem", level);
        // actorIntent builds the intent that makes ActorCommonActivity host the form fragment with
        // these extras.
        ActorCommonActivity form = start(ActorCommonActivity.class, actorIntent(AsignDetailFragment.class, extras));
        ListView rows = (ListView) form.findViewById(R.id.listview);
        // The list gets room on the screen: its first rows are laid out.
        assertTrue(rows.getChildCount() >= 3);
        // Row 1 shows the signed-in member's name.
        assertEquals("林晓雪", ((TextView) rows.getChildAt(1).findViewById(R.id.content)).getText().toString());
    }

    @Test
    public void sexRowOpensThePickerForAMemberWithoutSex() {
        Bundle extras = new Bundle();
        // An empty SelectDistrictLevelItem is enough for this test, since only the sex row is
        // used.
        extras.putSerializable("SelectDistrictLevelItem", new SelectDistrictLevelItem());
        ActorCommonActivity form = start(ActorCommonActivity.class, actorIntent(AsignDetailFragment.class, extras));
        // Row 3 is the sex row. For a member without sex it starts SelectSexBirthFragment with
        // seletctWhat set to 1.
        clickRow((ListView) form.findViewById(R.id.listview), 3);
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(SelectSexBirthFragment.class, next.getSerializableExtra("toWhere"));
        assertEquals(1, next.getIntExtra("seletctWhat", 0));

        // 女 chosen there shows, and opens the picker again with 女 (0) marked
        ActorCommonActivity picker = start(ActorCommonActivity.class, next);
        // Chooses 女, then confirms with the title button, which sets the picker's result.
        click(picker, R.id.female_layout);
        click(picker, R.id.title_btn);
        // The form gets the picker's result code and intent through receiveResult, as the reply to
        // the intent it started.
        shadowOf(form).receiveResult(next, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
        // clickRow returns the row it tapped, so the same click both reads the shown sex and
        // starts the picker again.
        View row = clickRow((ListView) form.findViewById(R.id.listview), 3);
        assertEquals("女", ((TextView) row.findViewById(R.id.content)).getText().toString());
        // The default of -1 separates a missing extra from 0, the value sent for 女.
        assertEquals(0, shadowOf(form).getNextStartedActivity().getIntExtra("sex", -1));
    }

    @Test
    public void memberWithoutACheckRecordIsRefused() {
        // Signing in k22 replaces the m1 signed in by setUp.
        signIn("k22");
        LevelExaminationActivity activity = start(LevelExaminationActivity.class, null);
        click(activity, R.id.go_buy);
        // Polls the last toast until it reads the refusal, since the check answers after the
        // click.
        waitFor("the check's refusal", () -> "暂无报名资格".equals(lastToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
