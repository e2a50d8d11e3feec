/*
 * Checks the kid profile screen hosted in ActorCommonActivity, following from it, and the star
 * page with its follows and fans lists, against the test server with m1 signed in by default. The
 * visibility of tv_followed carries the follow state: it is shown while the kid is not followed
 * and gone once a follow is saved. The last test seeds members k70 and k71 and has k70 follow k71.
 * It then switches sign-ins to check both sides of that link through people(0) and people(1),
 * before and after the follow is removed.
 */
package com.torvibex.app.wawaschool.kids;

import static com.torvibex.app.wawaschool.AppTestSupport.actorIntent;
import static com.torvibex.app.wawaschool.AppTestSupport.click;
import static com.torvibex.app.wawaschool.AppTestSupport.confirmDialog;
import static com.torvibex.app.wawaschool.AppTestSupport.follow;
import static com.torvibex.app.wawaschool.AppTestSupport.lastToast;
import static com.torvibex.app.wawaschool.AppTestSupport.settle;
import static com.torvibex.app.wawaschool.AppTestSupport.signIn;
import static com.torvibex.app.wawaschool.AppTestSupport.start;
import static com.torvibex.app.wawaschool.AppTestSupport.waitFor;
import static com.torvibex.app.wawaschool.AppTestSupport.withServerDown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.MyStarActivity;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.TestServer;
import com.torvibex.app.wawaschool.actor.activitys.ActorCommonActivity;
import com.torvibex.app.wawaschool.actor.fragments.KidsBaseDetailFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A kid's profile page and following; the star page with its follows and fans. */
@RunWith(RobolectricTestRunner.class)
public class KidsProfileTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        signIn("m1");
    }

    /**
     * Opens the profile fragment for the given member through the memberId extra.
     */
    private static Activity openProfile(String memberId) {
        Bundle extras = new Bundle();
        extras.putString("memberId", memberId);
        return start(ActorCommonActivity.class, actorIntent(KidsBaseDetailFragment.class, extras));
    }

    /**
     * The view must exist and be a TextView; otherwise the cast or the null view throws.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void profileShowsTheKidAndFollows() {
        Activity profile = openProfile("m2");
        // The name and the nationality come from separate loads, so the test waits for each one.
        waitFor("the kid's name", () -> "王乐乐".equals(text(profile, R.id.tv_name)));
        waitFor("the home page", () -> "中国".equals(text(profile, R.id.nationality)));
        View follow = profile.findViewById(R.id.tv_followed);
        waitFor("the follow state", () -> follow.getVisibility() == View.VISIBLE);

        click(profile, R.id.tv_followed);
        confirmDialog();
        // The follow button hides once the follow is saved, and the success toast follows.
        waitFor("the follow to be saved", () -> follow.getVisibility() == View.GONE);
        assertEquals(profile.getString(R.string.attention_success), lastToast());
    }

    @Test
    public void followingYourselfIsRefused() {
        Activity profile = openProfile("m1");
        waitFor("the kid's name", () -> "李小雨".equals(text(profile, R.id.tv_name)));
        // The test expects this toast straight away, with no confirm dialog, when the member tries
        // to follow their own profile.
        click(profile, R.id.tv_followed);
        assertEquals("不能关注自己", lastToast());
    }

    @Test
    public void chatIsSafeWhenTheKidsInfoDidNotLoad() throws Exception {
        // The profile loads while the server is down, and settle gives the failed request time to
        // finish. Tapping chat must then start no activity, because no kid info was loaded.
        withServerDown(() -> {
            Activity profile = openProfile("m2");
            settle(1000);
            click(profile, R.id.tv_chat);
            assertNull(shadowOf(profile).getNextStartedActivity());
        });
    }

    @Test
    public void starPageListsFollowsAndRemovesOne() throws Exception {
        MyStarActivity star = start(MyStarActivity.class, new android.content.Intent(
                org.robolectric.RuntimeEnvironment.getApplication(), MyStarActivity.class));
        waitFor("the star's name", () -> "李小雨".equals(text(star, R.id.tv_real_name)));

        click(star, R.id.layout_my_attention);
        Activity follows = follow(star);
        ListView list = (ListView) follows.findViewById(R.id.person_info_listView);
        waitFor("the followed people", () -> list.getAdapter() != null && list.getAdapter().getCount() >= 1);
        // The count is taken after loading, so the removal is checked as exactly one fewer row.
        int before = list.getAdapter().getCount();

        // The row is built from the adapter, and its remove button asks for confirmation.
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.remove_textview).performClick();
        confirmDialog();
        waitFor("the removal", () -> list.getAdapter().getCount() == before - 1);
    }

    /** The follows (type 0) or fans (type 1) of the signed-in member, once loaded. */
    private static ListView people(int type) {
        // The type travels in the distinctionExtraKey extra.
        ListView list = (ListView) start(com.torvibex.app.wawaschool.MyAttentionOrFansActivity.class,
                new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                        com.torvibex.app.wawaschool.MyAttentionOrFansActivity.class)
                        .putExtra(com.mitaro.common.utils.Constants.distinctionExtraKey, type))
                .findViewById(R.id.person_info_listView);
        // Returns as soon as an adapter is set, so callers read the rows as they are at that
        // moment, which may be none.
        waitFor("the people", () -> list.getAdapter() != null);
        return list;
    }

    /**
     * Reads the first row, so the list must hold at least one person.
     */
    private static String name(ListView list) {
        return ((com.torvibex.app.wawaschool.pojo.PersonInfo) list.getAdapter().getItem(0)).getRealName();
    }

    @Test
    public void newFollowShowsBothNamesAndRemovingItEndsIt() throws Exception {
        // k71 is seeded twice: plainly, and again with ViewerId k70 and Subscribed false. The
        // profile that k70 opens is then expected to show the follow button.
        TestServer.start().call("api/user/Add", "{\"MemberId\":\"k71\",\"RealName\":\"周新新\",\"NickName\":\"新新\"}");
        TestServer.start().call("api/user/Add", "{\"MemberId\":\"k71\",\"ViewerId\":\"k70\",\"RealName\":\"周新新\",\"NickName\":\"新新\",\"Subscribed\":false}");
        TestServer.start().call("api/user/Add", "{\"MemberId\":\"k70\",\"RealName\":\"吴关注\",\"NickName\":\"关注\"}");
        TestServer.start().call("api/kid/Add", "{\"memberId\":\"k71\",\"name\":\"周新新\",\"gender\":1}");
        signIn("k70");
        Activity profile = openProfile("k71");
        View follow = profile.findViewById(R.id.tv_followed);
        waitFor("the follow state", () -> follow.getVisibility() == View.VISIBLE);
        click(profile, R.id.tv_followed);
        confirmDialog();
        waitFor("the follow to be saved", () -> follow.getVisibility() == View.GONE);

        // k70's follows must show k71's real name, and k71's fans must show k70's real name.
        ListView follows = people(0);
        assertEquals("周新新", name(follows));
        signIn("k71");
        assertEquals("吴关注", name(people(1)));

        signIn("k70");
        ListView mine = people(0);
        mine.getAdapter().getView(0, null, mine).findViewById(R.id.remove_textview).performClick();
        confirmDialog();
        // The test waits for the removal toast before switching members, then expects k71 to have
        // no fans left.
        waitFor("the removal", () -> "移除成功".equals(lastToast()));
        signIn("k71");
        assertEquals(0, people(1).getAdapter().getCount());
    }
}
