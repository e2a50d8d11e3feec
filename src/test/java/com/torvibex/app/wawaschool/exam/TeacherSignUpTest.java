/*
 * Exercises the teacher sign-up screens with TestServer running and m1 signed in. Each screen is
 * hosted in ActorCommonActivity through actorIntent. The form (TeacherSignUpFragment) refuses the
 * online submit without pinyin. The review (TeacherSignUpBrowseFragment) gets a TeacherSignupItem
 * in its extras, and the form's nationality row opens SelectedNationalityActivity with the list
 * the server sent.
 */
package com.torvibex.app.wawaschool.exam;

import static com.torvibex.app.wawaschool.AppTestSupport.actorIntent;
import static com.torvibex.app.wawaschool.AppTestSupport.click;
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

import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.TestServer;
import com.torvibex.app.wawaschool.actor.activitys.ActorCommonActivity;
import com.torvibex.app.wawaschool.actor.activitys.SelectedNationalityActivity;
import com.torvibex.app.wawaschool.actor.entitys.AsiginDetailItem;
import com.torvibex.app.wawaschool.actor.entitys.NationalityArray;
import com.torvibex.app.wawaschool.fragment.TeacherSignUpBrowseFragment;
import com.torvibex.app.wawaschool.fragment.TeacherSignUpFragment;
import com.torvibex.app.wawaschool.pojo.TeacherSignupItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The teacher sign-up form starts from the profile and refuses to submit without pinyin. */
@RunWith(RobolectricTestRunner.class)
public class TeacherSignUpTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        // Signs in m1 with two extra names, as in the certificate tests.
        signIn("m1", "小雨", "李小雨");
    }

    @Test
    public void formShowsRowsAndSubmitNeedsPinyin() {
        // The intent FirstPageFragment builds for the teacher exam entry.
        ActorCommonActivity activity = start(ActorCommonActivity.class,
                actorIntent(TeacherSignUpFragment.class, null));
        ListView rows = (ListView) activity.findViewById(R.id.listview);
        // The form builds its rows when it starts, so no waiting is needed before reading the
        // count.
        assertTrue(rows.getAdapter().getCount() > 0);

        // With the rows left unfilled, tapping the online sign-up area must toast the pinyin
        // request and start nothing.
        click(activity, R.id.teacher_signup_online_layer);
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.text_input_pinyin)));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void reviewShowsEachFieldInItsOwnRowAndReturns() {
        TeacherSignupItem item = new TeacherSignupItem();
        // Only the name is set after reset. The review still lists 10 rows, and the name must
        // appear in the first one.
        item.reset();
        item.setName("赵小川");
        // As TeacherSignUpFragment opens the review once the form is complete.
        Bundle extras = new Bundle();
        extras.putSerializable("TeacherSignupItem", item);
        ActorCommonActivity review = start(ActorCommonActivity.class, actorIntent(TeacherSignUpBrowseFragment.class, extras));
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

    @Test
    public void nationalityRowOffersTheServersList() throws Exception {
        ActorCommonActivity activity = start(ActorCommonActivity.class, actorIntent(TeacherSignUpFragment.class, null));
        ListView rows = (ListView) activity.findViewById(R.id.listview);
        int found = 0;
        // Scans items from 0 until one reports isNationality. The loop has no upper bound, so the
        // form must contain such a row.
        while (!((AsiginDetailItem) rows.getAdapter().getItem(found)).isNationality()) {
            found++;
        }
        // Copied into a final local so that the waitFor lambda can use it.
        final int row = found;
        // The row opens the list once the server's nationalities have arrived.
        Intent[] pick = new Intent[1];
        // Each poll clicks the row again and takes the intent it started. The extras list stays
        // null until the nationalities have arrived, so the poll repeats until it is present.
        waitFor("the nationality list", () -> {
            rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
            pick[0] = shadowOf(activity).getNextStartedActivityForResult().intent;
            return pick[0].getParcelableArrayListExtra("extras") != null;
        });
        SelectedNationalityActivity list = start(SelectedNationalityActivity.class, pick[0]);
        ListView nationalities = (ListView) list.findViewById(R.id.listView);
        // The picker lists what the server holds: three entries, with 中国 first by its cn field.
        assertEquals(3, nationalities.getAdapter().getCount());
        assertEquals("中国", ((NationalityArray)
                nationalities.getAdapter().getItem(0)).cn);
    }
}
