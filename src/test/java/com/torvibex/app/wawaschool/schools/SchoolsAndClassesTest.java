/*
 * Drives the school screens end to end under Robolectric against a local test server, with a
 * member signed in before each test. The tests cover finding a school and walking down to a
 * class's member list, a search with no match, asking to join a class, the moment and feed lists,
 * and the joined and followed school lists. Each test starts a screen through the shared support
 * helpers and follows each started activity to the next screen. Lists and labels fill from server
 * replies, so every check first waits for the expected rows or text.
 */
package com.torvibex.app.wawaschool.schools;

import static com.torvibex.app.wawaschool.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torvibex.app.wawaschool.AttendOrAttentionSchoolActivity;
import com.torvibex.app.wawaschool.ContactsActivity;
import com.torvibex.app.wawaschool.MyAttendedSchoolListActivity;
import com.torvibex.app.wawaschool.QrcodeProcessActivity;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.SchoolClassListActivity;
import com.torvibex.app.wawaschool.TestServer;
import com.torvibex.app.wawaschool.actor.activitys.ActorCommonActivity;
import com.torvibex.app.wawaschool.actor.fragments.ActorSchoolFragment;
import com.torvibex.app.wawaschool.actor.fragments.ClassMomentFragment;
import com.torvibex.app.wawaschool.actor.fragments.ClassPageFragment;
import com.torvibex.app.wawaschool.actor.fragments.PersonalMomentFragment;
import com.torvibex.app.wawaschool.actor.fragments.SchoolMomentFragment;
import com.torvibex.app.wawaschool.fragment.SchoolDynamicFragment;
import com.torvibex.app.wawaschool.views.QRCodeDialog;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Schools and classes — search, school page, its classes, class page, moments, feed, my schools. */
@RunWith(RobolectricTestRunner.class)
public class SchoolsAndClassesTest {

    /**
     * Runs once before any test so the screens' requests have a server to answer.
     */
    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Before
    public void user() {
        // Repeated before every test, so the mid-test sign-in as another member in the last test
        // does not carry into later tests.
        signIn("m1", "小雨", "李小雨");
    }

    /**
     * Polls until the view's text equals the expected string, because the text arrives from a
     * server reply after the screen starts; the expected text doubles as the wait label.
     */
    private static void waitForText(Activity activity, int id, String text) {
        waitFor(text, () -> text.equals(((TextView) activity.findViewById(id)).getText().toString()));
    }

    @Test
    public void findsSchoolThenItsClassAndMembers() throws Exception {
        // The school search is the actor host activity showing the search fragment; null means the
        // fragment gets no extra arguments.
        Activity search = start(ActorCommonActivity.class, actorIntent(ActorSchoolFragment.class, null));
        // Two schools load before any query is typed; tapping the first opens that school's page.
        clickRow(waitForRows(search, R.id.lv_school_list_view, 2), 0);
        Activity school = follow(search);
        waitForText(school, R.id.school_name, "星光艺术学校");
        waitForRows(school, R.id.resource_grid_view, 2);
        click(school, R.id.btn_school_qrcode);
        assertTrue(ShadowDialog.getLatestDialog() instanceof QRCodeDialog);
        // Closed before moving on so the rest of the walk runs without the dialog open.
        ShadowDialog.getLatestDialog().dismiss();

        // On the school page this button leads on to the school's class list instead of closing
        // the page, as the instanceof check below asserts.
        click(school, R.id.btn_school_back);
        Activity classes = follow(school);
        assertTrue(classes instanceof SchoolClassListActivity);
        clickRow(waitForRows(classes, R.id.list_view, 2), 0);
        Activity page = follow(classes);
        waitForText(page, R.id.class_name_text, "周六表演一班");
        waitForRows(page, R.id.resource_list_preview, 2);

        // The class action opens the class contact list, which is expected to hold four rows.
        click(page, R.id.action_class_layout);
        Activity details = follow(page);
        assertTrue(details instanceof ContactsActivity);
        waitForRows(details, R.id.list_view, 4);
    }

    @Test
    public void searchWithoutMatchSaysSo() {
        Activity search = start(ActorCommonActivity.class, actorIntent(ActorSchoolFragment.class, null));
        waitForRows(search, R.id.lv_school_list_view, 2);
        // A school name the server has no match for, so searching must end in the no-such-content
        // toast.
        type(search, R.id.et_class_name, "没有这所学校");
        click(search, R.id.btn_search_class);
        waitFor("no match", () -> search.getString(R.string.tips_no_such_content).equals(lastToast()));
    }

    @Test
    public void outsiderAsksToJoinFromTheClassPage() throws Exception {
        // Class c2 is opened by a member outside it, so once it loads the page shows the join row.
        Bundle extras = new Bundle();
        extras.putString("class_id", "c2");
        Activity page = start(ActorCommonActivity.class, actorIntent(ClassPageFragment.class, extras));
        waitFor("join offered", () -> page.findViewById(R.id.join_class_layout).getVisibility() == View.VISIBLE);
        click(page, R.id.join_class_layout);
        Activity join = follow(page);
        assertTrue(join instanceof QrcodeProcessActivity);
        // Applying sends the request and closes the join screen; the toast then says the
        // application waits for confirmation.
        click(join, R.id.join_class_btn);
        waitFor("asked to join", join::isFinishing);
        assertEquals(join.getString(R.string.apply_sucsess_wait_for_confirm), lastToast());
    }

    @Test
    public void momentsShowTheirResources() {
        // Each moment screen is the same host activity with a different fragment, and each is
        // checked only for its row count or a label.
        Activity classMoment = start(ActorCommonActivity.class, actorIntent(ClassMomentFragment.class, null));
        waitForRows(classMoment, R.id.grid_view, 2);
        waitForText(classMoment, R.id.tv_class_name, "周六表演一班");

        Activity schoolMoment = start(ActorCommonActivity.class, actorIntent(SchoolMomentFragment.class, null));
        waitForRows(schoolMoment, R.id.grid_view, 1);
        // The school moment screen shows its create entry to this member.
        assertEquals(View.VISIBLE, schoolMoment.findViewById(R.id.tv_create).getVisibility());

        Bundle extras = new Bundle();
        // isTeacher false opens the personal moments in the non-teacher mode.
        extras.putBoolean("isTeacher", false);
        Activity personal = start(ActorCommonActivity.class, actorIntent(PersonalMomentFragment.class, extras));
        waitForRows(personal, R.id.grid_view, 1);

        Activity feed = start(ActorCommonActivity.class, actorIntent(SchoolDynamicFragment.class, null));
        // The school feed is expected to fill ten rows.
        waitForRows(feed, R.id.listview, 10);
    }

    @Test
    public void listsJoinedAndFollowedSchools() throws Exception {
        Bundle extras = new Bundle();
        // from=me lists the schools the member has joined; its one row is school s1, which the tap
        // passes on as school_id.
        extras.putString("from", "me");
        Activity joined = start(MyAttendedSchoolListActivity.class, intent(MyAttendedSchoolListActivity.class, extras));
        clickRow(waitForRows(joined, R.id.list_view, 1), 0);
        assertEquals("s1", shadowOf(joined).getNextStartedActivity().getStringExtra("school_id"));

        Bundle type = new Bundle();
        // type 1 selects the followed-school list; the same Bundle is reused for the second member
        // below.
        type.putInt("type", 1);
        Activity followed = start(AttendOrAttentionSchoolActivity.class, intent(AttendOrAttentionSchoolActivity.class, type));
        waitForRows(followed, R.id.list_view, 1);

        // A follow as the school page posts it (member and school ids) shows the school's name.
        TestServer.start().call("api/school_subscribe/Add", "{\"MemberId\":\"k95\",\"SchoolId\":\"s1\"}");
        // Signing in as k95 makes the list load that member's follows, so its single row must be
        // the school just added.
        signIn("k95");
        Activity mine = start(AttendOrAttentionSchoolActivity.class, intent(AttendOrAttentionSchoolActivity.class, type));
        // The adapter item is the school record itself, so the name is read from it rather than
        // from the row view.
        assertEquals("星光艺术学校", ((com.torvibex.app.wawaschool.pojo.SchoolInfo)
                waitForRows(mine, R.id.list_view, 1).getAdapter().getItem(0)).getSchoolName());
    }
}
