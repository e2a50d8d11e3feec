/*
 * Drives the course screens under Robolectric against the TestServer backend, one screen at a
 * time. Each test builds an activity from an Intent, then waits on the main looper until the
 * server's answer appears in a view. It then checks the Intent that screen started and builds the
 * next activity from that Intent by hand. Every test starts signed in as member m1 named 李小雨, and
 * tests that need another member sign in again before building the screen. Some data is added
 * through TestServer calls inside a test, and private listeners, adapters and tab arrays are read
 * by reflection where there is no view to tap.
 */
package com.galtalin.intleducation.module;

import static com.torvibex.app.wawaschool.AppTestSupport.settle;
import static com.torvibex.app.wawaschool.AppTestSupport.idle;
import static com.torvibex.app.wawaschool.AppTestSupport.signIn;
import static com.torvibex.app.wawaschool.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.galtalin.intleducation.R;
import com.galtalin.intleducation.module.discovery.ui.CourseDetailsActivity;
import com.galtalin.intleducation.module.discovery.ui.DramaClassActivity;
import com.galtalin.intleducation.module.discovery.ui.DramaClassDetailActivity;
import com.galtalin.intleducation.module.learn.ui.DoExamActivity;
import com.galtalin.intleducation.module.learn.ui.ExamDetailActivity;
import com.galtalin.intleducation.module.user.ui.MyActivity;
import com.galtalin.intleducation.module.user.ui.MyOrderListActivity;
import com.torvibex.app.wawaschool.AppTestSupport;
import com.torvibex.app.wawaschool.pay.activity.OrderDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Drama classes down to a course, the purchase check, an exam, and the "me" page. */
@RunWith(RobolectricTestRunner.class)
public class CourseModuleTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test: m1 is signed in both in the app and in CurrentUser, so every
        // screen below sees m1 unless a test signs in someone else.
        AppTestSupport.startServer();
        signIn("m1", "李小雨");
    }

    @Test
    public void dramaClassLeadsToItsCoursesAndACourse() {
        // The class list is opened for teaching type 2, and the test expects exactly two drama
        // classes for it; the null check keeps the poll from failing before the list gets its
        // adapter.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DramaClassActivity.class)
                .putExtra("teachingType", 2).putExtra("teachingTypeName", "上课教案");
        DramaClassActivity classes = Robolectric.buildActivity(DramaClassActivity.class, intent).setup().get();
        ListView classList = (ListView) classes.findViewById(R.id.lv_drama_class);
        waitFor("classes", () -> classList.getAdapter() != null && classList.getAdapter().getCount() == 2);
        // A null row view is enough for the click; startActivity under Robolectric only records
        // the Intent, so the test reads it back and builds the next screen itself.
        classList.performItemClick(null, 0, 0);
        Intent next = shadowOf(classes).getNextStartedActivity();
        assertEquals(DramaClassDetailActivity.class.getName(), next.getComponent().getClassName());

        DramaClassDetailActivity detail = Robolectric.buildActivity(DramaClassDetailActivity.class, next).setup().get();
        GridView grid = (GridView) detail.findViewById(R.id.gridview);
        // The first class must show exactly one course in its grid, and tapping that course must
        // lead to CourseDetailsActivity.
        waitFor("courses", () -> grid.getAdapter().getCount() == 1);
        grid.performItemClick(null, 0, 0);
        next = shadowOf(detail).getNextStartedActivity();
        assertEquals(CourseDetailsActivity.class.getName(), next.getComponent().getClassName());

        CourseDetailsActivity course = Robolectric.buildActivity(CourseDetailsActivity.class, next).setup().get();
        TextView name = (TextView) course.findViewById(R.id.course_name_tv);
        // contentEquals compares the CharSequence from getText directly, so the wait holds once
        // the title 小红帽 shows; the introduction list must then have three rows.
        waitFor("course", () -> "小红帽".contentEquals(name.getText()));
        ListView intro = (ListView) course.findViewById(R.id.listView);
        waitFor("introduction", () -> intro.getAdapter().getCount() == 3);
    }

    @Test
    public void pullingUpPastAShortLastPageAddsNoCopies() throws Exception {
        // Adds 25 courses of type 7 under param 70 so paging can be exercised: the first page is
        // expected to hold 24, leaving a short last page of 1.
        for (int i = 0; i < 25; i++) {
            com.torvibex.app.wawaschool.TestServer.start().call("api/drama_course/Add",
                    "{\"courseId\":1,\"type\":7,\"paramOneId\":70,\"name\":\"剧目" + i + "\",\"basicLimit\":\"0\"}");
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DramaClassDetailActivity.class)
                .putExtra("teachingType", 7).putExtra("teachingTypeId", 70);
        DramaClassDetailActivity detail = Robolectric.buildActivity(DramaClassDetailActivity.class, intent).setup().get();
        GridView grid = (GridView) detail.findViewById(R.id.gridview);
        waitFor("first page", () -> grid.getAdapter().getCount() == 24);
        // onFooterRefreshListener is private and is what a pull-up would call, so the test reads
        // it by reflection and calls it directly instead of simulating the drag.
        com.torvibex.app.wawaschool.views.PullToRefreshView refresh = detail.findViewById(R.id.prfv);
        java.lang.reflect.Field field = com.torvibex.app.wawaschool.views.PullToRefreshView.class
                .getDeclaredField("onFooterRefreshListener");
        field.setAccessible(true);
        com.torvibex.app.wawaschool.views.PullToRefreshView.OnFooterRefreshListener more =
                (com.torvibex.app.wawaschool.views.PullToRefreshView.OnFooterRefreshListener) field.get(refresh);
        // First pull loads the short page: the count goes from 24 to 25.
        more.onFooterRefresh(refresh);
        waitFor("short last page", () -> grid.getAdapter().getCount() == 25);
        // A second pull past the short page must add nothing; settling for a second lets any late
        // answer arrive before the count is checked to still be 25.
        more.onFooterRefresh(refresh);
        settle(1000);
        assertEquals(25, grid.getAdapter().getCount());
    }

    @Test
    public void paidCourseOffersBuyingUntilTheMemberHasAPaidOrder() {
        // Course 2 is opened for m1, who must be offered the buy button.
        CourseDetailsActivity notBought = open(CourseDetailsActivity.class, "2");
        View buy = notBought.findViewById(R.id.buy_bt);
        waitFor("buy button", () -> buy.getVisibility() == View.VISIBLE);
        // Settling half a second after the button appears checks that no later answer hides it
        // again.
        settle(500);
        assertEquals(View.VISIBLE, buy.getVisibility());
        // Tapping buy must record an Intent for OrderDetailActivity.
        buy.performClick();
        Intent order = shadowOf(notBought).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());

        // For m2 the same course must end with the buy button GONE, which the test ties to m2
        // holding a paid order; the name wait comes first so the course has loaded before the
        // visibility is polled.
        signIn("m2", "王乐乐");
        CourseDetailsActivity bought = open(CourseDetailsActivity.class, "2");
        TextView name = (TextView) bought.findViewById(R.id.course_name_tv);
        waitFor("course", () -> name.getText().length() > 0);
        waitFor("buy button hidden", () -> bought.findViewById(R.id.buy_bt).getVisibility() == View.GONE);
    }

    @Test
    public void examIsAnsweredInFullAndThenAwaitsMarking() {
        // Opens exam 1 with examType 2 for m1; done_bt must become visible with the into_exam
        // text, and tapping it must start the exam with mode 1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamDetailActivity.class)
                .putExtra("id", "1").putExtra("examType", 2).putExtra("memberId", "m1");
        ExamDetailActivity detail = Robolectric.buildActivity(ExamDetailActivity.class, intent).setup().get();
        TextView done = (TextView) detail.findViewById(R.id.done_bt);
        waitFor("exam detail", () -> done.getVisibility() == View.VISIBLE);
        assertEquals(detail.getString(R.string.into_exam), done.getText().toString());
        done.performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(1, next.getIntExtra("mode", -1));

        DoExamActivity exam = Robolectric.buildActivity(DoExamActivity.class, next).setup().get();
        ViewPager pager = (ViewPager) exam.findViewById(R.id.exam_pager);
        // Two questions are expected; submitting before answering must only show the
        // mooc_exam_not_all_answered toast.
        waitFor("questions", () -> pager.getAdapter().getCount() == 2);
        exam.findViewById(R.id.submit_bt).performClick();
        assertEquals(exam.getString(R.string.mooc_exam_not_all_answered), ShadowToast.getTextOfLatestToast());

        // Nothing lays the pager out in this test, so it is measured and laid out at 800x1200 by
        // hand; ViewPager then creates its page views, and with two pages and the default
        // off-screen limit of one both become children that the loop can reach.
        pager.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 800, 1200);
        for (int i = 0; i < pager.getChildCount(); i++) {
            AdapterView<?> options = (AdapterView<?>) pager.getChildAt(i).findViewById(R.id.single_options_list);
            // Picks the option at position 1 on every page so that every question has an answer.
            options.performItemClick(null, 1, 1);
        }
        exam.findViewById(R.id.submit_bt).performClick();
        // A complete submission must finish the screen with RESULT_OK.
        waitFor("submitted", exam::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(exam).getResultCode());

        // Rebuilding the detail screen from the same Intent loads the exam again, and its score
        // must now read not_mark.
        ExamDetailActivity marked = Robolectric.buildActivity(ExamDetailActivity.class, intent).setup().get();
        TextView score = (TextView) marked.findViewById(R.id.exam_score_tv);
        waitFor("not marked", () -> marked.getString(R.string.not_mark).contentEquals(score.getText()));
    }

    @Test
    public void markedAnswerShowsItsScore() throws Exception {
        // Adds one single-choice item worth 5 to exam 77, with the member's answer A already
        // scored 5, so the mode 2 screen has a marked answer to show.
        com.torvibex.app.wawaschool.TestServer.start().call("api/course_exam_item/Add", "{\"courseExamId\":\"77\","
                + "\"cexer\":{\"id\":7,\"exerciseType\":1,\"itemNum\":2,\"score\":5,\"question\":\"谁去看外婆？\","
                + "\"answer\":\"A\",\"remark\":\"小红帽。\",\"itemA\":\"小红帽\",\"itemB\":\"大灰狼\"},"
                + "\"uexer\":{\"answer\":\"A\",\"score\":5}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoExamActivity.class)
                .putExtra("id", "77").putExtra("examType", 2).putExtra("mode", 2).putExtra("memberId", "m1");
        DoExamActivity exam = Robolectric.buildActivity(DoExamActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) exam.findViewById(R.id.exam_pager);
        waitFor("the answer", () -> pager.getAdapter().getCount() == 1);
        // The idle runs the main-looper work still pending after the count matches, before the
        // only page's score view is read; that view must be visible and contain 5.
        idle();
        TextView score = (TextView) pager.getChildAt(0).findViewById(R.id.score_tv);
        assertEquals(View.VISIBLE, score.getVisibility());
        assertTrue(score.getText().toString().contains("5"));
    }

    @Test
    public void myPageShowsCountsAndOpensMyOrders() throws Exception {
        // Built without an Intent; the page must show m1's name 李小雨 and a collection count of 1.
        MyActivity me = Robolectric.buildActivity(MyActivity.class).setup().get();
        TextView nickname = (TextView) me.findViewById(R.id.nickname_tv);
        waitFor("personal info", () -> "李小雨".contentEquals(nickname.getText()));
        assertEquals("1", ((TextView) me.findViewById(R.id.my_collection_count_tv)).getText().toString());
        me.findViewById(R.id.my_order_layout).performClick();
        // The orders entry is started for a result, so its Intent is read with
        // getNextStartedActivityForResult.
        Intent next = shadowOf(me).getNextStartedActivityForResult().intent;
        assertEquals(MyOrderListActivity.class.getName(), next.getComponent().getClassName());

        MyOrderListActivity orders = Robolectric.buildActivity(MyOrderListActivity.class, next).setup().get();
        ListView list = (ListView) orders.findViewById(R.id.list_view);
        waitFor("orders", () -> list.getAdapter().getCount() >= 1);
        // Building row 0's view checks that the adapter can make a row from the order data, not
        // only count it.
        assertTrue(list.getAdapter().getView(0, null, list) != null);

        // Another member's page shows that member's record.
        com.torvibex.app.wawaschool.TestServer.start().call("api/personal_info/Add", "{\"id\":\"k42\","
                + "\"orderCount\":\"0\",\"collectCount\":\"3\",\"user\":[{\"id\":\"k42\",\"name\":\"卫会员\",\"thumbnail\":\"{base}img/k42.png\"}]}");
        // k42 signs in as 卫, but the page must show 卫会员 and 3 collections from the record just
        // added, so the test tells the server's data apart from the sign-in name.
        signIn("k42", "卫");
        MyActivity other = Robolectric.buildActivity(MyActivity.class).setup().get();
        TextView otherName = (TextView) other.findViewById(R.id.nickname_tv);
        waitFor("the other member", () -> "卫会员".contentEquals(otherName.getText()));
        assertEquals("3", ((TextView) other.findViewById(R.id.my_collection_count_tv)).getText().toString());
    }

    @Test
    public void myPageShowsAMemberWithoutAThumbnail() throws Exception {
        // The k44 record has no thumbnail field at all; the page must still load and show the name
        // 无图会员.
        com.torvibex.app.wawaschool.TestServer.start().call("api/personal_info/Add", "{\"id\":\"k44\","
                + "\"orderCount\":\"0\",\"collectCount\":\"0\",\"user\":[{\"id\":\"k44\",\"name\":\"无图会员\"}]}");
        signIn("k44", "无图");
        MyActivity me = Robolectric.buildActivity(MyActivity.class).setup().get();
        TextView nickname = (TextView) me.findViewById(R.id.nickname_tv);
        waitFor("the member", () -> "无图会员".contentEquals(nickname.getText()));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void reviewShowsInTheCourseCommentsWithItsWritersName() throws Exception {
        // Adds user k43 with the nickname 蒋妈妈, which differs from the real name 蒋评论 used at
        // sign-in, so the review's writer name shows which of the two is used.
        com.torvibex.app.wawaschool.TestServer.start().call("api/user/Add",
                "{\"MemberId\":\"k43\",\"RealName\":\"蒋评论\",\"NickName\":\"蒋妈妈\"}");
        signIn("k43", "蒋评论");
        CourseDetailsActivity course = open(CourseDetailsActivity.class, "2");
        android.support.v4.app.Fragment comments = commentsTab(course);
        // evaluation_tv opens the comment dialog; the latest dialog is taken from ShadowDialog,
        // filled in and sent.
        comments.getView().findViewById(R.id.evaluation_tv).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) dialog.findViewById(R.id.comment_et)).setText("台词课很实用");
        dialog.findViewById(R.id.send_btn).performClick();

        // commentList is private, so the wait polls it by reflection until it holds exactly one
        // comment; IllegalAccessException is checked and a BooleanSupplier cannot throw it, so it
        // is wrapped in an AssertionError.
        java.lang.reflect.Field field = comments.getClass().getDeclaredField("commentList");
        field.setAccessible(true);
        waitFor("the review", () -> {
            try {
                java.util.List<?> list = (java.util.List<?>) field.get(comments);
                return list != null && list.size() == 1;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        com.galtalin.intleducation.module.discovery.vo.CommentVo review =
                (com.galtalin.intleducation.module.discovery.vo.CommentVo) ((java.util.List<?>) field.get(comments)).get(0);
        assertEquals("台词课很实用", review.getContent());
        // The writer name must be the nickname 蒋妈妈, not the sign-in name 蒋评论.
        assertEquals("蒋妈妈", review.getCreateName());
    }

    @Test
    public void ownCommentShowsItsDeleteControl() throws Exception {
        // m2 opens course 1, which is expected to hold one comment written by m2.
        signIn("m2", "王乐乐");
        CourseDetailsActivity course = open(CourseDetailsActivity.class, "1");
        android.support.v4.app.Fragment comments = commentsTab(course);
        // commentAdapter is private and read by reflection; row 0, built with the fragment's root
        // as parent, must show its delete control.
        java.lang.reflect.Field field = comments.getClass().getDeclaredField("commentAdapter");
        field.setAccessible(true);
        android.widget.BaseAdapter adapter = (android.widget.BaseAdapter) field.get(comments);
        waitFor("the comment", () -> adapter.getCount() == 1);
        View row = adapter.getView(0, null, (android.view.ViewGroup) comments.getView());
        assertEquals(View.VISIBLE, row.findViewById(R.id.comment_delete_tv).getVisibility());
    }

    /**
     * Builds the activity with the course id as "id" and canEdit set to true; setup() runs its
     * lifecycle through resume before it is returned.
     */
    private static <T extends Activity> T open(Class<T> type, String courseId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("id", courseId)
                .putExtra("canEdit", true);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the course's comment tab and gives its page. */
    private static android.support.v4.app.Fragment commentsTab(CourseDetailsActivity course) throws Exception {
        // Clicking rb_comment switches the tab, and idle runs the work that click posted; the
        // private tabs array is read by reflection, and index 2 is taken as the comment page.
        course.findViewById(R.id.rb_comment).performClick();
        idle();
        java.lang.reflect.Field tabs = CourseDetailsActivity.class.getDeclaredField("tabs");
        tabs.setAccessible(true);
        return ((android.support.v4.app.Fragment[]) tabs.get(course))[2];
    }
}
