/*
 * Tests the kids screens against TestServer's kid data: the landing tab's recommended grid, the
 * full list it opens, and the filter screen the list starts for a result. The filter is driven as
 * the app would drive it. The list's request intent is launched as its own activity, labels and
 * ranges are set, and submit finishes it with a result intent. That result is then handed back to
 * the list with receiveResult, so the list reloads with the filter. Results are compared by kid
 * name as a set, so their order does not matter.
 */
package com.torvibex.app.wawaschool.kids;

import static com.torvibex.app.wawaschool.AppTestSupport.actorIntent;
import static com.torvibex.app.wawaschool.AppTestSupport.click;
import static com.torvibex.app.wawaschool.AppTestSupport.clickItem;
import static com.torvibex.app.wawaschool.AppTestSupport.follow;
import static com.torvibex.app.wawaschool.AppTestSupport.idle;
import static com.torvibex.app.wawaschool.AppTestSupport.lastToast;
import static com.torvibex.app.wawaschool.AppTestSupport.start;
import static com.torvibex.app.wawaschool.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.HomeActivity;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.TestServer;
import com.torvibex.app.wawaschool.actor.activitys.ActorCommonActivity;
import com.torvibex.app.wawaschool.actor.entitys.KidItem;
import com.torvibex.app.wawaschool.actor.entitys.LabelItem;
import com.torvibex.app.wawaschool.actor.fragments.KidsBaseFragment;
import com.torvibex.app.wawaschool.fragment.KidsAllListFragment;
import com.torvibex.app.wawaschool.fragment.KidsFilterFragment;
import com.torvibex.app.wawaschool.pojo.KidsFilterInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.Arrays;

/** The kids landing page (a launcher tab), the full list and its filter. */
@RunWith(RobolectricTestRunner.class)
public class KidsListTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    /**
     * A missing adapter counts as 0, so the waits for a minimum number of rows simply keep polling
     * until data arrives.
     */
    private static int count(GridView grid) {
        return grid.getAdapter() == null ? 0 : grid.getAdapter().getCount();
    }

    /** Selects the launcher tab that shows the fragment class and returns the fragment. */
    private static Fragment openTab(HomeActivity home, Class<?> type) throws Exception {
        // Reads HomeActivity's private static TAB_FRAGMENTS array by reflection; if the class is
        // not in it, indexOf gives -1, getTabAt returns null and the select call fails.
        Field field = HomeActivity.class.getDeclaredField("TAB_FRAGMENTS");
        field.setAccessible(true);
        int index = Arrays.asList((Class<?>[]) field.get(null)).indexOf(type);
        ((TabLayout) home.findViewById(R.id.home_tabs)).getTabAt(index).select();
        idle();
        // The fragment is found by the tag "tab" plus the index, the same scheme under which the
        // first tab is "tab0".
        return home.getSupportFragmentManager().findFragmentByTag("tab" + index);
    }

    @Test
    public void landingPageOpensTheListWhichFilters() throws Exception {
        HomeActivity home = start(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        View landing = openTab(home, KidsBaseFragment.class).getView();
        GridView recommended = (GridView) landing.findViewById(R.id.gridview);
        // The landing tab must show at least two recommended kids before its "all kids" entry is
        // used.
        waitFor("the recommended kids", () -> count(recommended) >= 2);

        landing.findViewById(R.id.ll_all_kids).performClick();
        Activity list = follow(home);
        GridView all = (GridView) list.findViewById(R.id.grid_view);
        waitFor("all kids", () -> count(all) >= 2);

        click(list, R.id.edit_view);
        // The list starts the filter for a result; the request keeps the exact intent that is
        // later handed back to receiveResult.
        ShadowActivity.IntentForResult request = shadowOf(list).getNextStartedActivityForResult();
        Activity filter = start(ActorCommonActivity.class, request.intent);
        waitFor("the filter labels", () -> count((GridView) filter.findViewById(R.id.labelGridView_filter_strong_suit)) > 1);
        clickItem((GridView) filter.findViewById(R.id.labelGridView_filter_character), 1);
        clickItem((GridView) filter.findViewById(R.id.labelGridView_filter_gender), 2);
        click(filter, R.id.button_filter_submit);
        assertTrue(filter.isFinishing());
        Intent result = shadowOf(filter).getResultIntent();
        // The result carries saveData set to true, which the list is expected to act on when the
        // result comes back.
        assertTrue(result.getBooleanExtra("saveData", false));

        // The filter's result intent goes back to the list as an OK result for the original
        // request.
        shadowOf(list).receiveResult(request.intent, Activity.RESULT_OK, result);
        // Only one kid matches the chosen character and gender labels.
        waitFor("the filtered kids", () -> count(all) == 1);
        KidItem kid = (KidItem) all.getAdapter().getItem(0);
        assertEquals("李小雨", kid.getName());
        TextView info = (TextView) all.getAdapter().getView(0, null, all).findViewById(R.id.other_info);
        // Each row's info text begins with the kid's age, then 岁 and two spaces.
        assertTrue(info.getText().toString().startsWith(kid.getAge() + "岁  "));
    }

    @Test
    public void filterBoundsAgeAndHeightAndTakesEitherStrength() throws Exception {
        // A kid record with gender 1 and with height sent as a string, while age is a number.
        String kid = "{\"memberId\":\"%s\",\"name\":\"%s\",\"gender\":1,\"age\":%d,\"height\":\"%d\",\"speciality\":\"%s\"}";
        // k11 fits the ranges set below, k12 is too tall at 170, and k13 is too young at 4.
        TestServer.start().call("api/kid/Add", String.format(kid, "k11", "范围内", 9, 135, "唱歌"));
        TestServer.start().call("api/kid/Add", String.format(kid, "k12", "个子高", 9, 170, "唱歌"));
        TestServer.start().call("api/kid/Add", String.format(kid, "k13", "年纪小", 4, 135, "朗诵"));
        Activity list = start(ActorCommonActivity.class, actorIntent(KidsAllListFragment.class, null));
        GridView all = (GridView) list.findViewById(R.id.grid_view);
        // At least five rows: the server's own kids plus the three just added.
        waitFor("all kids", () -> count(all) >= 5);

        click(list, R.id.edit_view);
        ShadowActivity.IntentForResult request = shadowOf(list).getNextStartedActivityForResult();
        Activity filter = start(ActorCommonActivity.class, request.intent);
        GridView strengths = (GridView) filter.findViewById(R.id.labelGridView_filter_strong_suit);
        waitFor("the strengths", () -> count(strengths) == 4);
        ((EditText) filter.findViewById(R.id.editText_min_age)).setText("6");
        ((EditText) filter.findViewById(R.id.editText_max_age)).setText("12");
        ((EditText) filter.findViewById(R.id.editText_min_height)).setText("120");
        ((EditText) filter.findViewById(R.id.editText_max_height)).setText("150");
        // Items 2 and 3 together form the either-of speciality choice that the expected set relies
        // on.
        clickItem(strengths, 2);
        clickItem(strengths, 3);
        click(filter, R.id.button_filter_submit);
        shadowOf(list).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());

        // 朗诵 or 唱歌, 6 to 12 years, 120 to 150 cm: the sample 王乐乐 (朗诵, 10, 140) and 范围内
        java.util.Set<String> wanted = new java.util.HashSet<>(Arrays.asList("王乐乐", "范围内"));
        // Tracing the filter: 王乐乐 (10, 140) and 范围内 (9, 135) fall within 6 to 12 years and 120 to
        // 150 cm. 个子高 fails at 170 > 150, and 年纪小 fails at 4 < 6.
        waitFor("the kids in range", () -> wanted.equals(names(all)));
    }

    private static java.util.Set<String> names(GridView grid) {
        java.util.Set<String> names = new java.util.HashSet<>();
        // Reads every row through the adapter, so rows not laid out on screen are counted too.
        for (int i = 0; i < count(grid); i++) {
            names.add(((KidItem) grid.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    @Test
    public void filterDropsADeselectedStrengthWithItsBar() {
        Activity filter = start(ActorCommonActivity.class, actorIntent(KidsFilterFragment.class, null));
        GridView strengths = (GridView) filter.findViewById(R.id.labelGridView_filter_strong_suit);
        waitFor("the strengths", () -> count(strengths) == 4);
        clickItem(strengths, 2);
        clickItem(strengths, 3);
        // A second click on item 2 deselects it, leaving item 3 as the only strength to send.
        clickItem(strengths, 2);
        click(filter, R.id.button_filter_submit);
        KidsFilterInfo info = (KidsFilterInfo) shadowOf(filter).getResultIntent().getSerializableExtra("kidsFilterItem");
        // The speciality sent is exactly item 3's label name, with nothing left over from the
        // deselected item.
        assertEquals(((LabelItem) strengths.getAdapter().getItem(3)).getLabelName(), info.getSpeciality());
    }

    @Test
    public void filterRefusesAnAgeRangeTheWrongWayRound() {
        Activity filter = start(ActorCommonActivity.class, actorIntent(KidsFilterFragment.class, null));
        ((EditText) filter.findViewById(R.id.editText_min_age)).setText("12");
        ((EditText) filter.findViewById(R.id.editText_max_age)).setText("6");
        // With a minimum age of 12 above a maximum of 6, submit is refused with a toast, and the
        // filter stays open without a result.
        click(filter, R.id.button_filter_submit);
        assertEquals("年龄最小值大于最大值", lastToast());
        assertFalse(filter.isFinishing());
    }
}
