/*
 * Covers screens reached from the personal space and elsewhere: the member info form, the joined
 * courses, the coin balance, online service and the school space, signed in as m1. Each test
 * builds the intent the opening screen would, runs it with Robolectric, and waits for values the
 * test backend returns. The info form test also reads the saved member back over HTTP, showing
 * that the save reached the server and not only the result intent.
 */
package com.torvibex.app.wawaschool.account;

import static com.torvibex.app.wawaschool.AppTestSupport.idle;
import static com.torvibex.app.wawaschool.AppTestSupport.signIn;
import static com.torvibex.app.wawaschool.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galtalin.intleducation.module.discovery.ui.UserCoinActivity;
import com.galtalin.intleducation.module.learn.ui.MyCourseDetailsActivity;
import com.galtalin.intleducation.module.learn.ui.MyCourseListActivity;
import com.torvibex.app.wawaschool.AppTestSupport;
import com.torvibex.app.wawaschool.BasicUserInfoActivity;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.SchoolSpaceActivity;
import com.torvibex.app.wawaschool.ServiceActivity;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.fragment.MyPersonalSpaceFragment;
import com.torvibex.app.wawaschool.fragment.account.OnlineServiceFragment;
import com.torvibex.app.wawaschool.pojo.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** The personal space's info form, coins, courses, service, and the school space. */
@RunWith(RobolectricTestRunner.class)
public class MePageScreensTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        signIn("m1", "李小雨");
    }

    @Test
    public void infoFormRefusesAMissingNameThenSavesAndReturnsTheEdits() throws Exception {
        // The form edits the member passed to it, here m8 with only a real name, and not the
        // signed-in member.
        UserInfo user = new UserInfo();
        user.setMemberId("m8");
        user.setRealName("周小舟");
        // As MyPersonalSpaceFragment.enterUserDetails opens it (request code 4).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BasicUserInfoActivity.class)
                .putExtra("origin", MyPersonalSpaceFragment.class.getSimpleName())
                .putExtra("userInfo", user);
        Activity form = Robolectric.buildActivity(BasicUserInfoActivity.class, intent).setup().get();
        EditText name = (EditText) form.findViewById(R.id.real_name_edit);
        assertEquals("周小舟", name.getText().toString());
        // Clearing the required name makes commit refuse with a toast instead of saving.
        name.setText("");
        form.findViewById(R.id.commit_textview).performClick();
        idle();
        assertEquals(form.getString(R.string.pls_input_user_info), ShadowToast.getTextOfLatestToast());

        name.setText("周小舟");
        // Choosing female and filling in a birthday and a location completes the form; commit then
        // saves to the server and finishes.
        form.findViewById(R.id.sex_female).performClick();
        ((EditText) form.findViewById(R.id.birthday_edit)).setText("2015-06-01");
        ((EditText) form.findViewById(R.id.location_edit)).setText("上海市");
        form.findViewById(R.id.commit_textview).performClick();
        waitFor("saved", form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // The result intent returns the edited member under the same key it came in with, and the
        // female choice comes back as its text label.
        UserInfo back = (UserInfo) shadowOf(form).getResultIntent().getSerializableExtra("userInfo");
        assertEquals("女", back.getSex());
        assertEquals("2015-06-01", back.getBirthday());

        // The server's member list takes its filter as URL-encoded JSON in the j parameter, here
        // limited to member m8.
        String query = URLEncoder.encode("{\"MemberId\":\"m8\"}", "UTF-8");
        try (InputStream in = new URL(ApiUrls.BASE_URL + "api/user/List?j=" + query).openStream()) {
            String stored = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // Both saved fields must appear in the stored record; if they do not, the failure
            // message is the whole response.
            assertTrue(stored, stored.contains("\"Birthday\":\"2015-06-01\"") && stored.contains("上海市"));
        }
    }

    @Test
    public void myCoursesListTheJoinedCourseAndOpenIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyCourseListActivity.class);
        Activity courses = Robolectric.buildActivity(MyCourseListActivity.class, intent).setup().get();
        ListView list = (ListView) courses.findViewById(R.id.list_view);
        // One joined course is expected.
        waitFor("my courses", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        TextView courseName = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.course_name);
        assertEquals("小红帽", courseName.getText().toString());
        // performItemClick with a null view still runs the list's click listener for position 0.
        list.performItemClick(null, 0, 0);
        Intent next = shadowOf(courses).getNextStartedActivity();
        assertEquals(MyCourseDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The details screen receives the course's id as a string.
        assertEquals("1", next.getStringExtra("id"));
    }

    @Test
    public void coinsShowTheBalanceAndItsRecords() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserCoinActivity.class);
        Activity coins = Robolectric.buildActivity(UserCoinActivity.class, intent).setup().get();
        TextView balance = (TextView) coins.findViewById(R.id.balance_text);
        // The expected text is the balance format filled in with 120, so the check holds in any
        // resource language.
        String expected = coins.getString(R.string.wawa_coin_balance, 120);
        waitFor("balance", () -> expected.contentEquals(balance.getText()));
        ListView records = (ListView) coins.findViewById(R.id.coins_detail_listview);
        // Two coin records are expected, and the second is a spending of 80.
        waitFor("records", () -> records.getAdapter() != null && records.getAdapter().getCount() == 2);
        TextView amount = (TextView) records.getAdapter().getView(1, null, records).findViewById(R.id.coin_detail_amount);
        assertEquals("-80", amount.getText().toString());
    }

    @Test
    public void serviceShowsTheOnlineServiceAndBackCloses() {
        Activity service = Robolectric.buildActivity(ServiceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ServiceActivity.class)).setup().get();
        // idle() lets the fragment transaction run, so the online-service fragment can be found by
        // its tag.
        idle();
        assertNotNull(((ServiceActivity) service).getSupportFragmentManager()
                .findFragmentByTag(OnlineServiceFragment.TAG));
        assertFalse(service.isFinishing());
        // The back image finishes the whole activity instead of popping a fragment.
        service.findViewById(R.id.back_imageview).performClick();
        assertTrue(service.isFinishing());
    }

    @Test
    public void schoolSpaceShowsTheSchoolPage() {
        // As TodayHomeworkListFragment.enterSchoolSpace opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SchoolSpaceActivity.class)
                .putExtra("schoolId", "s1").putExtra("schoolName", "星光艺术学校");
        Activity school = Robolectric.buildActivity(SchoolSpaceActivity.class, intent).setup().get();
        TextView name = (TextView) school.findViewById(R.id.school_name);
        // The page has loaded once the school name view shows the name that was passed in.
        waitFor("school page", () -> "星光艺术学校".contentEquals(name.getText()));
    }
}
