package com.torvibex.app.wawaschool.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;

import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.TestServer;
import com.torvibex.app.wawaschool.actor.activitys.ActorCommonActivity;
import com.torvibex.app.wawaschool.fragment.TeacherSignUpFragment;
import com.torvibex.app.wawaschool.pojo.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J16: the teacher sign-up form starts from the profile and refuses to submit without pinyin. */
@RunWith(RobolectricTestRunner.class)
public class TeacherSignUpTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        UserInfo user = new UserInfo();
        user.setMemberId("m1");
        user.setRealName("李小雨");
        ((MyApplication) RuntimeEnvironment.getApplication()).setUserInfo(user);
    }

    @Test
    public void formShowsRowsAndSubmitNeedsPinyin() {
        // The intent FirstPageFragment builds for the teacher exam entry.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActorCommonActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("toWhere", TeacherSignUpFragment.class);
        intent.putExtras(bundle);
        ActorCommonActivity activity =
                Robolectric.buildActivity(ActorCommonActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView rows = (ListView) activity.findViewById(R.id.listview);
        assertTrue(rows.getAdapter().getCount() > 0);

        activity.findViewById(R.id.teacher_signup_online_layer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.text_input_pinyin)));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void nationalityRowOffersTheServersList() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActorCommonActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("toWhere", TeacherSignUpFragment.class);
        intent.putExtras(bundle);
        ActorCommonActivity activity =
                Robolectric.buildActivity(ActorCommonActivity.class, intent).setup().get();
        ListView rows = (ListView) activity.findViewById(R.id.listview);
        int row = 0;
        while (!((com.torvibex.app.wawaschool.actor.entitys.AsiginDetailItem) rows.getAdapter().getItem(row)).isNationality()) {
            row++;
        }
        Intent pick = null;
        for (int i = 0; i < 200 && (pick == null || pick.getParcelableArrayListExtra("extras") == null); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(20);
            rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
            pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        }
        android.app.Activity list = Robolectric.buildActivity(
                com.torvibex.app.wawaschool.actor.activitys.SelectedNationalityActivity.class, pick).setup().get();
        ListView nationalities = (ListView) list.findViewById(R.id.listView);
        assertEquals(3, nationalities.getAdapter().getCount());
        assertEquals("中国", ((com.torvibex.app.wawaschool.actor.entitys.NationalityArray)
                nationalities.getAdapter().getItem(0)).cn);
    }
}
