/*
 * Tests the share entry on the media player screen. A played video's title and path reach their
 * views, and the more button opens a four-entry share popup. Tapping the first entry closes the
 * popup with a success toast and leaves the player open. The button is gone or opens nothing when
 * the flag or the author rules it out. Every test builds the player from playIntent, which packs
 * all extras into one Bundle under the data key.
 */
package com.torvibex.app.wawaschool.share;

import static com.torvibex.app.wawaschool.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.VideoView;

import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.medias.activity.MediaPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Share a played resource from the player's "more" button through the share panel. */
@RunWith(RobolectricTestRunner.class)
public class ResourceShareTest {

    /**
     * Builds the player intent; a null hideMore leaves the ishideBtnMore flag out entirely, and
     * the second test shows the more button is then gone.
     */
    private static Intent playIntent(String authorId, Boolean hideMore) {
        Bundle data = new Bundle();
        data.putString("TITLE", "汇报演出");
        // Only compared with the path the VideoView shadow recorded.
        data.putString("video_path", "http://127.0.0.1/video/12.mp4");
        data.putString("resId", "12-3");
        data.putString("authorId", authorId);
        if (hideMore != null) {
            data.putBoolean("ishideBtnMore", hideMore);
        }
        return new Intent().putExtra("data", data);
    }

    @Test
    public void sharesThePlayedVideoToWeChat() {
        MediaPlayerActivity activity = Robolectric.buildActivity(MediaPlayerActivity.class,
                playIntent("7", false)).setup().get();
        idle();
        assertEquals("汇报演出", ((TextView) activity.findViewById(R.id.media_title)).getText().toString());
        assertEquals("http://127.0.0.1/video/12.mp4",
                shadowOf((VideoView) activity.findViewById(R.id.media_video_view)).getVideoPath());

        View more = activity.findViewById(R.id.media_more);
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        GridView grid = (GridView) popup.getContentView().findViewById(R.id.share_gridView);
        // Four share targets, with the friends entry at position 0.
        assertEquals(4, grid.getAdapter().getCount());
        TextView first = (TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.textView1);
        assertEquals(activity.getString(R.string.wechat_friends), first.getText().toString());

        // Sharing through the first entry closes the popup and toasts success, while the player
        // stays open.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        idle();
        assertFalse(popup.isShowing());
        assertEquals(activity.getString(R.string.share_success), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void noShareWithoutAnAuthorOrWhenTheMoreButtonIsHidden() {
        MediaPlayerActivity hidden = Robolectric.buildActivity(MediaPlayerActivity.class,
                playIntent("7", null)).setup().get();
        // Without the hide flag in the extras the more button is gone.
        assertEquals(View.GONE, hidden.findViewById(R.id.media_more).getVisibility());

        MediaPlayerActivity noAuthor = Robolectric.buildActivity(MediaPlayerActivity.class,
                playIntent(null, false)).setup().get();
        // With no author the button can still be clicked but opens no popup, so the latest popup
        // stays null.
        noAuthor.findViewById(R.id.media_more).performClick();
        idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }
}
