package com.torvibex.app.wawaschool.exam;

import static com.torvibex.app.wawaschool.AppTestSupport.actorIntent;
import static com.torvibex.app.wawaschool.AppTestSupport.click;
import static com.torvibex.app.wawaschool.AppTestSupport.signIn;
import static com.torvibex.app.wawaschool.AppTestSupport.start;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.TestServer;
import com.torvibex.app.wawaschool.actor.activitys.ActorCommonActivity;
import com.torvibex.app.wawaschool.fragment.TeacherSignUpFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J16: the teacher sign-up form starts from the profile and refuses to submit without pinyin. */
@RunWith(RobolectricTestRunner.class)
public class TeacherSignUpTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        signIn("m1", "小雨", "李小雨");
    }

    @Test
    public void formShowsRowsAndSubmitNeedsPinyin() {
        // The intent FirstPageFragment builds for the teacher exam entry.
        ActorCommonActivity activity = start(ActorCommonActivity.class,
                actorIntent(TeacherSignUpFragment.class, null));
        ListView rows = (ListView) activity.findViewById(R.id.listview);
        assertTrue(rows.getAdapter().getCount() > 0);

        click(activity, R.id.teacher_signup_online_layer);
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.text_input_pinyin)));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
