/*
 * Exercises the institution search screen, which searches only once a course-module user is set on
 * CurrentUser and a region is chosen. openWithRegion sets user "m1", builds the activity and
 * writes the region straight into its text view, skipping the drawer. search types a keyword and
 * fires the search action, and pickFirstProvince drives the region drawer instead. On the server's
 * data, 北京 yields one institution, 童声 matches none and 星光 fits in a single page, which the waits
 * and counts below rely on.
 */
package com.torvibex.app.wawaschool.home;

import static com.torvibex.app.wawaschool.AppTestSupport.idle;
import static com.torvibex.app.wawaschool.AppTestSupport.settle;
import static com.torvibex.app.wawaschool.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.AppTestSupport;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.SetteledInstitutionsActivity;
import com.torvibex.app.wawaschool.adapter.InstitutionAdapter;
import com.torvibex.app.wawaschool.views.PullToRefreshView;
import com.galtalin.intleducation.area.CurrentUser;
import com.galtalin.intleducation.module.user.vo.UserInfoVo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Settled institutions of a region: pick the region, search, clear, load more. */
@RunWith(RobolectricTestRunner.class)
public class SetteledInstitutionsTest {

    @Before
    public void startServer() throws Exception {
        AppTestSupport.startServer();
    }

    /** Opens the screen directly, signed in to the course module, with "北京" as the region. */
    private SetteledInstitutionsActivity openWithRegion() {
        UserInfoVo vo = new UserInfoVo();
        vo.setUserId("m1");
        CurrentUser.setUserInfo(vo);
        SetteledInstitutionsActivity activity =
                Robolectric.buildActivity(SetteledInstitutionsActivity.class).setup().get();
        idle();
        ((TextView) activity.findViewById(R.id.region_text)).setText(" 北京");
        return activity;
    }

    private static GridView grid(SetteledInstitutionsActivity activity) {
        return (GridView) activity.findViewById(R.id.grid_view);
    }

    private static int count(SetteledInstitutionsActivity activity) {
        // Gives -1 before any adapter exists, so a wait for 0 passes only on a real empty answer
        // and not on a search that has not come back yet.
        return grid(activity).getAdapter() == null ? -1 : grid(activity).getAdapter().getCount();
    }

    private static void search(SetteledInstitutionsActivity activity, String keyword) {
        EditText input = (EditText) activity.findViewById(R.id.search_input);
        input.setText(keyword);
        // Fires the search through the editor-action path, as the keyboard's search key does.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void regionPickedInTheDrawerListsItsInstitutions() {
        UserInfoVo vo = new UserInfoVo();
        vo.setUserId("m1");
        CurrentUser.setUserInfo(vo);
        SetteledInstitutionsActivity activity =
                Robolectric.buildActivity(SetteledInstitutionsActivity.class).setup().get();
        idle();

        // The first group is the municipalities; its first entry is 北京.
        pickFirstProvince(activity, 0);

        // One row means the server answered for the region picked in the drawer.
        waitFor("institutions", () -> count(activity) == 1);
        InstitutionAdapter adapter = (InstitutionAdapter) grid(activity).getAdapter();
        assertEquals("星光艺术学校", adapter.getItem(0).name);
        // The drawer wrote the picked region, with its leading space, into the region text.
        assertEquals(" 北京", ((TextView) activity.findViewById(R.id.region_text)).getText().toString());
    }

    @Test
    public void provinceConfirmedWithoutLocationPermissionSearchesItsCities() {
        SetteledInstitutionsActivity activity = openWithRegion();
        // The second group holds ordinary provinces, whose cities come from a district search.
        DrawerLayout drawer = pickFirstProvince(activity, 1);
        idle();
        // The drawer is still open after confirming, because for an ordinary province the city
        // step is still pending on the district search.
        assertTrue(drawer.isDrawerOpen(Gravity.RIGHT));
    }

    @Test
    public void keywordSearchWithNoMatchShowsTheEmptyView() throws Exception {
        SetteledInstitutionsActivity activity = openWithRegion();
        search(activity, "童声");
        // Waits for an adapter with zero rows; the -1 before an answer keeps this from passing
        // early.
        waitFor("search answer", () -> count(activity) == 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_layout).getVisibility());
    }

    @Test
    public void clearEmptiesTheKeywordAndListsTheRegionAgain() throws Exception {
        SetteledInstitutionsActivity activity = openWithRegion();
        search(activity, "童声");
        waitFor("search answer", () -> count(activity) == 0);
        // Clearing the keyword lists the whole region again, which gives back its single
        // institution.
        activity.findViewById(R.id.img_clear).performClick();
        waitFor("region list", () -> count(activity) == 1);
        assertEquals("", ((EditText) activity.findViewById(R.id.search_input)).getText().toString());
        // With a row present again, the empty view is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.empty_layout).getVisibility());
    }

    @Test
    public void loadMoreAtTheEndSaysThereIsNoMore() throws Exception {
        SetteledInstitutionsActivity activity = openWithRegion();
        search(activity, "星光");
        waitFor("first page", () -> count(activity) == 1);
        // Clears earlier toasts so the wait below counts only those caused by the pull.
        ShadowToast.reset();

        // Pull the list up past the footer.
        PullToRefreshView refresh = (PullToRefreshView) activity.findViewById(R.id.refresh_view);
        // All events share one timestamp. The down at y 900 is followed by moves in steps of 100
        // from 800 up to 0 (nine moves), and then an up at 0, which drags the list 900 pixels
        // upward, past the footer.
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 900, 0));
        for (int y = 800; y >= 0; y -= 100) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 0, 0));

        waitFor("no-more toast", () -> ShadowToast.shownToastCount() > 0);
        assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());
        // The load-more call adds nothing: the single row from the first page is still the whole
        // list.
        assertEquals(1, count(activity));
    }

    @Test
    public void searchWithoutRegionAsksForOne() throws Exception {
        SetteledInstitutionsActivity activity = openWithRegion();
        ((TextView) activity.findViewById(R.id.region_text)).setText("");
        search(activity, "星光");
        idle();
        // An empty region text makes the search stop with a prompt instead of a request.
        assertEquals("请选择地区", ShadowToast.getTextOfLatestToast());
        // A null adapter shows that no answer was ever applied, not that an empty one came back.
        assertNull(grid(activity).getAdapter());
    }

    @Test
    public void searchWithoutCourseUserSendsNothing() throws Exception {
        SetteledInstitutionsActivity activity = openWithRegion();
        // The user is cleared after the screen opened with one, so only the search itself runs
        // without a course user.
        CurrentUser.setUserInfo(null);
        search(activity, "星光");
        // With nothing to wait for, the test settles for a fixed time and then checks that no
        // adapter appeared.
        settle(500);
        assertNull(grid(activity).getAdapter());
    }

    /** Opens the region drawer, picks the first province of the group and confirms. */
    private static DrawerLayout pickFirstProvince(SetteledInstitutionsActivity activity, int groupIndex) {
        activity.findViewById(R.id.region_btn).performClick();
        final DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        // Robolectric draws no frames, so the drawer's slide is stepped here as drawing would.
        waitFor("region drawer", () -> {
            // computeScroll advances the drawer's slide on each poll until it reports open.
            drawer.computeScroll();
            return drawer.isDrawerOpen(Gravity.RIGHT);
        });
        ListView provinces = (ListView) activity.findViewById(R.id.province_list_view);
        // The group row must be laid out before its grid can be looked up by child index.
        waitFor("province groups", () -> provinces.getChildCount() > groupIndex);
        GridView group = (GridView) provinces.getChildAt(groupIndex).findViewById(R.id.grid);
        waitFor("provinces of the group", () -> group.getChildCount() > 0);
        group.performItemClick(group.getChildAt(0), 0, 0);
        // Confirm applies the province picked in the group's grid.
        activity.findViewById(R.id.confirm_btn).performClick();
        return drawer;
    }
}
