package com.torvibex.app.wawaschool.kids;

import static com.torvibex.app.wawaschool.AppTestSupport.actorIntent;
import static com.torvibex.app.wawaschool.AppTestSupport.click;
import static com.torvibex.app.wawaschool.AppTestSupport.confirmDialog;
import static com.torvibex.app.wawaschool.AppTestSupport.follow;
import static com.torvibex.app.wawaschool.AppTestSupport.lastToast;
import static com.torvibex.app.wawaschool.AppTestSupport.signIn;
import static com.torvibex.app.wawaschool.AppTestSupport.start;
import static com.torvibex.app.wawaschool.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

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

/** J7: a kid's profile page and following; the star page with its follows and fans. */
@RunWith(RobolectricTestRunner.class)
public class KidsProfileTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        signIn("m1");
    }

    private static Activity openProfile(String memberId) {
        Bundle extras = new Bundle();
        extras.putString("memberId", memberId);
        return start(ActorCommonActivity.class, actorIntent(KidsBaseDetailFragment.class, extras));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void profileShowsTheKidAndFollows() {
        Activity profile = openProfile("m2");
        waitFor("the kid's name", () -> "王乐乐".equals(text(profile, R.id.tv_name)));
        waitFor("the home page", () -> "中国".equals(text(profile, R.id.nationality)));
        View follow = profile.findViewById(R.id.tv_followed);
        waitFor("the follow state", () -> follow.getVisibility() == View.VISIBLE);

        click(profile, R.id.tv_followed);
        confirmDialog();
        waitFor("the follow to be saved", () -> follow.getVisibility() == View.GONE);
        assertEquals(profile.getString(R.string.attention_success), lastToast());
    }

    @Test
    public void followingYourselfIsRefused() {
        Activity profile = openProfile("m1");
        waitFor("the kid's name", () -> "李小雨".equals(text(profile, R.id.tv_name)));
        click(profile, R.id.tv_followed);
        assertEquals("不能关注自己", lastToast());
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
        int before = list.getAdapter().getCount();

        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.remove_textview).performClick();
        confirmDialog();
        waitFor("the removal", () -> list.getAdapter().getCount() == before - 1);
    }
}
