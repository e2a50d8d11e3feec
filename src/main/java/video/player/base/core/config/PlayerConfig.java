/*
 * Keeps player flags in one shared instance reached through getInstance, so a value set by any
 * caller is what every later reader sees.
 */
package video.player.base.core.config;

/**
 * 播放器的全局设置（进程内单例）。播放模式：0 按视频 id 点播，1 音频，其他为本地/地址播放。
 */
public class PlayerConfig {
    private static final PlayerConfig INSTANCE = new PlayerConfig();

    /**
     * Starts at -1 before any setPlayMode call, which falls in the local or address case of the
     * modes above.
     */
    private int playMode = -1;
    private boolean hideMoreButton;
    private boolean publicRes = true;
    private boolean showShareButton;
    private boolean fromChoiceLib;

    public static PlayerConfig getInstance() {
        return INSTANCE;
    }

    public int getPlayMode() {
        return playMode;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    public void setHideMoreButton(boolean hideMoreButton) {
        this.hideMoreButton = hideMoreButton;
    }

    /**
     * A null Boolean becomes false, so although the field starts true, setPublicRes(null) turns it
     * off.
     */
    public void setPublicRes(Boolean publicRes) {
        this.publicRes = publicRes != null && publicRes;
    }

    public void setShowShareButton(boolean showShareButton) {
        this.showShareButton = showShareButton;
    }

    public void setFromChoiceLib(Boolean fromChoiceLib) {
        this.fromChoiceLib = fromChoiceLib != null && fromChoiceLib;
    }
}
