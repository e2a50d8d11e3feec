/*
 * Drives the kids' album and video screens under Robolectric against the local test server, with
 * member m1 signed in before each test. Album tests open the member's own kid detail screen,
 * switch to the albums tab, and wait for the seeded album "舞台照" before acting. Video tests either
 * hand recorded files straight to the video fragment's onActivityResult or walk from the practice
 * screen into the profession-video list and its detail. Assertions poll list adapters and views
 * through waitFor instead of assuming a load has finished, because the data reaches the screens
 * asynchronously.
 */
package com.torvibex.app.wawaschool.kids;

import static com.torvibex.app.wawaschool.AppTestSupport.actorIntent;
import static com.torvibex.app.wawaschool.AppTestSupport.click;
import static com.torvibex.app.wawaschool.AppTestSupport.clickItem;
import static com.torvibex.app.wawaschool.AppTestSupport.confirmDialog;
import static com.torvibex.app.wawaschool.AppTestSupport.dialogInput;
import static com.torvibex.app.wawaschool.AppTestSupport.follow;
import static com.torvibex.app.wawaschool.AppTestSupport.fragment;
import static com.torvibex.app.wawaschool.AppTestSupport.idle;
import static com.torvibex.app.wawaschool.AppTestSupport.lastToast;
import static com.torvibex.app.wawaschool.AppTestSupport.signIn;
import static com.torvibex.app.wawaschool.AppTestSupport.start;
import static com.torvibex.app.wawaschool.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.galtalin.intleducation.module.discovery.ui.PerformanceAndPracticeActivity;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.TestServer;
import com.torvibex.app.wawaschool.actor.activitys.ActorCommonActivity;
import com.torvibex.app.wawaschool.actor.entitys.AlbumItem;
import com.torvibex.app.wawaschool.actor.fragments.MyKidsBaseDetailFragment;
import com.torvibex.app.wawaschool.fragment.KidsAlbumsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A kid's albums (list, create, open, delete) and profession videos (list, detail, comments). */
@RunWith(RobolectricTestRunner.class)
public class KidsMediaTest {

    @Before
    public void setUp() throws Exception {
        // Every test starts from a running test server and the m1 session; a test that needs
        // another member seeds it and signs in again itself.
        TestServer.start();
        signIn("m1");
    }

    /**
     * Scans the adapter's rows, casting each to AlbumItem, and returns the first index whose name
     * equals the given one, or -1. A null adapter, meaning the list is not filled yet, also gives
     * -1 instead of throwing, so the helper can be polled inside waitFor. Example: rows "舞台照" then
     * "演出照", looking up "演出照", returns 1.
     */
    private static int albumIndex(ListAdapter adapter, String name) {
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (name.equals(((AlbumItem) adapter.getItem(i)).getName())) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void myAlbumIsCreatedOpenedAndDeleted() throws Exception {
        ActorCommonActivity mine = start(ActorCommonActivity.class, actorIntent(MyKidsBaseDetailFragment.class, null));
        click(mine, R.id.albums);
        View albums = fragment(mine, KidsAlbumsFragment.class).getView();
        ListView list = (ListView) albums.findViewById(R.id.listview);
        // Seeing the seeded album first proves the list has loaded, so the new album added below
        // is not confused with the initial load.
        waitFor("my albums", () -> albumIndex(list.getAdapter(), "舞台照") >= 0);

        albums.findViewById(R.id.create_album).performClick();
        // Lets the name dialog show before dialogInput reaches for its text field.
        idle();
        dialogInput().setText("演出照");
        confirmDialog();
        waitFor("the new album", () -> albumIndex(list.getAdapter(), "演出照") >= 0);

        // The row is built straight from the adapter, with a fresh index lookup, so its photo grid
        // can be clicked without depending on the ListView's laid-out children.
        View row = list.getAdapter().getView(albumIndex(list.getAdapter(), "演出照"), null, list);
        clickItem((GridView) row.findViewById(R.id.photos_gv), 0);
        // The intent is kept so it can start the detail screen here and later be matched when its
        // result is passed back to mine.
        org.robolectric.shadows.ShadowActivity.IntentForResult open = shadowOf(mine).getNextStartedActivityForResult();
        Activity detail = start(ActorCommonActivity.class, open.intent);
        assertEquals("演出照", ((TextView) detail.findViewById(R.id.title_textView)).getText().toString());
        // right_btn opens a popup menu, and delete_album inside it asks for confirmation before
        // deleting.
        click(detail, R.id.right_btn);
        shadowOf(detail.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.delete_album).performClick();
        idle();
        confirmDialog();
        // The detail screen closes only once the delete has gone through, and its result must flag
        // isDataChanged as true.
        waitFor("the album to be deleted", detail::isFinishing);
        Intent result = shadowOf(detail).getResultIntent();
        assertTrue(result.getBooleanExtra("isDataChanged", false));

        // The result is handed back to mine by hand. The reloaded list must drop "演出照" but still
        // hold "舞台照", which shows that only the deleted album went away.
        shadowOf(mine).receiveResult(open.intent, Activity.RESULT_OK, result);
        waitFor("the list without it", () -> albumIndex(list.getAdapter(), "演出照") < 0
                && albumIndex(list.getAdapter(), "舞台照") >= 0);
    }

    @Test
    public void recordedVideoIsAddedWithItsTitleAndPath() throws Exception {
        // Seeds a new kid k81 and signs in as that member, so the video list holds only what this
        // test adds: one row, then two.
        TestServer.start().call("api/kid/Add", "{\"memberId\":\"k81\",\"name\":\"郑录像\",\"gender\":1}");
        signIn("k81");
        ActorCommonActivity mine = start(ActorCommonActivity.class, actorIntent(MyKidsBaseDetailFragment.class, null));
        click(mine, R.id.videos);
        com.torvibex.app.wawaschool.fragment.KidsVideoFragment videos =
                fragment(mine, com.torvibex.app.wawaschool.fragment.KidsVideoFragment.class);
        ListView list = (ListView) videos.getView().findViewById(R.id.listview);
        java.io.File video = new java.io.File(mine.getCacheDir(), "lines_practice.mp4");
        // A few bytes are written so that the path points at a real, non-empty file.
        java.nio.file.Files.write(video.toPath(), new byte[]{0, 0, 0, 24});
        // The review screen hands back the recorded file.
        videos.onActivityResult(2017, Activity.RESULT_OK, new Intent().putExtra("filePath", video.getPath()));
        // The adapter may still be null until the first video arrives.
        waitFor("the new video", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        com.torvibex.app.wawaschool.actor.entitys.ProfessionVideoItem item =
                (com.torvibex.app.wawaschool.actor.entitys.ProfessionVideoItem) list.getAdapter().getItem(0);
        // The stored name is the bare file name, and the resource URL ends with it.
        assertEquals("lines_practice.mp4", item.getResName());
        assertTrue(item.getResourceUrl().endsWith("lines_practice.mp4"));

        // A file name holding & reaches the server whole.
        java.io.File named = new java.io.File(mine.getCacheDir(), "台词&唱歌 1.mp4");
        java.nio.file.Files.write(named.toPath(), new byte[]{0, 0, 0, 24});
        videos.onActivityResult(2017, Activity.RESULT_OK, new Intent().putExtra("filePath", named.getPath()));
        waitFor("the second video", () -> list.getAdapter().getCount() == 2);
        // A set is used because the test does not fix the order of the two rows.
        java.util.Set<String> names = new java.util.HashSet<>();
        for (int i = 0; i < 2; i++) {
            names.add(((com.torvibex.app.wawaschool.actor.entitys.ProfessionVideoItem) list.getAdapter().getItem(i)).getResName());
        }
        // The name with & and a space must come back exactly as it was, not cut at the &.
        assertTrue(names.contains("台词&唱歌 1.mp4"));
    }

    @Test
    public void failedPhotoUploadClosesTheLoadingDialog() throws Exception {
        ActorCommonActivity mine = start(ActorCommonActivity.class, actorIntent(MyKidsBaseDetailFragment.class, null));
        click(mine, R.id.albums);
        KidsAlbumsFragment albums = fragment(mine, KidsAlbumsFragment.class);
        ListView list = (ListView) albums.getView().findViewById(R.id.listview);
        waitFor("my albums", () -> albumIndex(list.getAdapter(), "舞台照") >= 0);
        // A picked picture that is gone by now cannot be sent, so the upload fails.
        com.torvibex.app.wawaschool.actor.entitys.PhotoItem photo = new com.torvibex.app.wawaschool.actor.entitys.PhotoItem();
        // The thumbnail path names a cache file that is never written.
        photo.setThumbnailUrl(new java.io.File(mine.getCacheDir(), "gone.jpg").getPath());
        albums.onActivityResult(2019, Activity.RESULT_OK, new Intent().putExtra("selectDatas",
                new java.util.ArrayList<>(java.util.Collections.singletonList(photo))));
        // Right after onActivityResult the newest dialog is the loading one, and it must show
        // before the failing upload closes it.
        android.app.Dialog loading = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        waitFor("the loading dialog to close", () -> !loading.isShowing());
    }

    @Test
    public void albumNeedsAName() {
        ActorCommonActivity mine = start(ActorCommonActivity.class, actorIntent(MyKidsBaseDetailFragment.class, null));
        click(mine, R.id.albums);
        fragment(mine, KidsAlbumsFragment.class).getView().findViewById(R.id.create_album).performClick();
        idle();
        // Confirms with the name field left blank; the only expected result is the empty-name
        // toast.
        confirmDialog();
        assertEquals("相册名称不能为空", lastToast());
    }

    /**
     * Starts the practice screen, opens its profession-video list, waits until at least two videos
     * have loaded, taps the first and returns the activity that tap started. The two helpers below
     * rely on follow yielding the activity its argument last started.
     */
    private static Activity openFirstProfessionVideo() throws Exception {
        Activity practice = start(PerformanceAndPracticeActivity.class, new Intent());
        click(practice, R.id.professional_video);
        Activity list = follow(practice);
        ListView listView = (ListView) list.findViewById(R.id.list_view);
        waitFor("the profession videos", () -> listView.getAdapter() != null && listView.getAdapter().getCount() >= 2);
        clickItem(listView, 0);
        return follow(list);
    }

    /**
     * Counts top-level comment groups and gives 0 while no adapter is set, so it can be polled.
     */
    private static int commentCount(ExpandableListView comments) {
        return comments.getExpandableListAdapter() == null ? 0 : comments.getExpandableListAdapter().getGroupCount();
    }

    @Test
    public void professionVideoOpensWithCommentsAndTakesAPraise() throws Exception {
        Activity detail = openFirstProfessionVideo();
        // The title and the counts below come from the test server's first profession video.
        assertEquals("少儿表演基础：眼神训练", ((TextView) detail.findViewById(R.id.topic_title)).getText().toString());
        ExpandableListView comments = (ExpandableListView) detail.findViewById(R.id.listview);
        waitFor("the comments", () -> commentCount(comments) == 1);
        TextView readCount = (TextView) detail.findViewById(R.id.read_count_tv);
        waitFor("the read count", () -> "129".equals(readCount.getText().toString()));

        TextView praise = (TextView) detail.findViewById(R.id.praise_tv);
        // Praising must raise the shown count to "13" after the server answers.
        praise.performClick();
        waitFor("the praise", () -> "13".equals(praise.getText().toString()));
    }

    @Test
    public void emptyCommentIsNotSent() throws Exception {
        Activity detail = openFirstProfessionVideo();
        // Sending with nothing typed must stop at the empty-text toast.
        click(detail, R.id.send_btn);
        assertEquals(detail.getString(R.string.text_cannot_be_empty), lastToast());
    }
}
