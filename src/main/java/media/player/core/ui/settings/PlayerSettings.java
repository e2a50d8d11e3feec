/*
 * Holds process-wide player settings in one eagerly created instance. settingsValue starts at −1,
 * which falls in the "other" group, meaning local playback, until a caller sets it.
 */
package media.player.core.ui.settings;

/**
 * 媒体播放器的全局设置（进程内单例）。settingsValue：0 视频，1 音频，其他为本地播放。
 */
public class PlayerSettings {
    private static final PlayerSettings INSTANCE = new PlayerSettings();

    private int settingsValue = -1;
    private boolean settingsFlag;
    private boolean settingsFlagValue;
    private boolean playedFlag;

    public static PlayerSettings getInstance() {
        return INSTANCE;
    }

    public int getSettingsValue() {
        return settingsValue;
    }

    public void setSettingsValue(int settingsValue) {
        this.settingsValue = settingsValue;
    }

    public void setSettingsFlag(boolean settingsFlag) {
        this.settingsFlag = settingsFlag;
    }

    public void setSettingsFlagValue(Boolean value) {
        // A null Boolean is stored as false, so unboxing never throws.
        this.settingsFlagValue = value != null && value;
    }

    public void setPlayedFlag(Boolean playedFlag) {
        // A null is treated as false here too.
        this.playedFlag = playedFlag != null && playedFlag;
    }
}
