/*
 * Vod counterpart of the UI controller: it takes a VodGestureController and receives the playback
 * position and total duration.
 */
package player.ui;

public interface VodUiController extends BaseUiController {

    public void setLetvVodUIListener(VodGestureController vodGestureController);

    /**
     * 设置播放进度
     */
    public void setCurrentPosition(long position);

    /**
     * 设置视频总时长
     */
    public void setDuration(long duration);
}
