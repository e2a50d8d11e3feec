/*
 * Calls a player UI makes to act on gestures and lifecycle events. Brightness and speed are set
 * directly, while volume and seek positions are computed from a percent and returned as ints.
 */
package player.ui;

public interface GestureController {

    /**
     * 屏幕亮度
     */
    public abstract void setBrightness(float brightness);

    /**
     * 修改音量
     */
    public abstract int computeVolume(int percent);

    /**
     * 进度条
     */
    public abstract int computeSeekPosition(int percent);

    /**
     * 设置播放速度
     */
    public abstract void setSpeed(int percent);

    /**
     * 进度条滑动
     */
    public void onProgressChanged(int position);
    public void setSeekPosition(int currentPosition);

    public void onStart();

    public void onPause();

    public void onResume();

    public void onStop();

    public void setLocked(boolean isLocked);

    public void hideController();

}
