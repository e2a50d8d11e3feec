package com.torvibex.app.wawaschool.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.TestServer;
import com.torvibex.app.wawaschool.actor.activitys.ActorCommonActivity;
import com.torvibex.app.wawaschool.fragment.TeacherSignUpBrowseFragment;
import com.torvibex.app.wawaschool.fragment.TeacherSignUpFragment;
import com.torvibex.app.wawaschool.pojo.TeacherSignupItem;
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
    public void reviewShowsEachFieldInItsOwnRowAndReturns() {
        TeacherSignupItem item = new TeacherSignupItem();
        item.reset();
        item.setName("赵小川");
        // As TeacherSignUpFragment opens the review once the form is complete.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActorCommonActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("toWhere", TeacherSignUpBrowseFragment.class);
        intent.putExtras(bundle);
        intent.putExtra("TeacherSignupItem", item);
        ActorCommonActivity review = Robolectric.buildActivity(ActorCommonActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView rows = (ListView) review.findViewById(R.id.listview);
        assertEquals(10, rows.getAdapter().getCount());
        View first = rows.getChildAt(0);
        assertEquals("赵小川", ((TextView) first.findViewById(R.id.content)).getText().toString());
        // A row holds the field only, not the screen's buttons.
        assertNull(first.findViewById(R.id.return_layout));
        assertNull(first.findViewById(R.id.exam_immediately_btn));

        review.findViewById(R.id.return_layout).performClick();
        assertTrue(review.isFinishing());
    }
}
