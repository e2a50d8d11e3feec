package com.galtalin.intleducation.glide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.libs.mediaplay.MediaPlayerActivity;
import media.player.core.ui.settings.PlayerSettings;

/**
 * 媒体播放器
 */

public class MediaLauncher {

    /**
     * Builder writes straight into a private MediaLauncher. The settings calls change the shared
     * PlayerSettings singleton right away, not at start().
     */
    public static class Builder {
        /**
         * 创建媒体播放器
         * @param activity 当前的activity
         */
        public Builder(Activity activity) {
            launcher = new MediaLauncher(activity);
            settings = PlayerSettings.getInstance();
        }

        /**
         * 设置mediaplayer activity所在的包名
         *
         * @param value 包名
         * @return 当前创建对象
         */
        public Builder withPackageName(String value){
            launcher.packageName = value;
            return this;
        }

        /**
         * 设置当前媒体的作者Id
         *
         * @param value 作者Id
         * @return 当前创建对象
         */
        public Builder withAuthorId(String value){
            launcher.authorId = value;
            return this;
        }

        /**
         * 设置当前媒体的资源Id
         *
         * @param value 资源Id
         * @return 当前创建对象
         */
        public Builder withResId(String value){
            launcher.resId = value;
            return this;
        }

        /**
         * 设置当前媒体的资源类型
         *
         * @param value 资源类型
         * @return 当前创建对象
         */
        public Builder withResourceType(int value){
            launcher.resourceType = value;
            return this;
        }

        /**
         * 设置当前媒体是否为公开的
         *
         * @param value true:公开 false:内部
         * @return 当前创建对象
         */
        public Builder withPublic(boolean value){
            launcher.isPublic = value;
            return this;
        }

        /**
         * 设置当前媒体是否支付
         *
         * @param value true:已支付 false:没支付
         * @return 当前创建对象
         */
        public Builder withPayed(boolean value){
            launcher.isPayed = value;
            return this;
        }

        /**
         * 设置当前媒体的名称
         *
         * @param value 名称
         * @return 当前创建对象
         */
        public Builder withTitle(String value){
            launcher.title = value;
            return this;
        }

        /**
         * 设置当前媒体的路径
         *
         * @param value 媒体路径
         * @return 当前创建对象
         */
        public Builder withPath(String value){
            launcher.path = value;
            return this;
        }

        /**
         * 设置当前视频Id
         *
         * @param value 视频Id
         * @return 当前创建对象
         */
        public Builder withVideoId(String value){
            launcher.videoId = value;
            return this;
        }

        /**
         * 设置当前项的扩展信息
         *
         * @param value 扩展信息
         * @return 当前创建对象
         */
        public Builder withExtraInfo(String value){
            launcher.extraInfo = value;
            return this;
        }

        /**
         * 设置当前媒体的状态标志, 决定以视频还是音频方式播放
         *
         * @param value 状态标志
         * @return 当前创建对象
         */
        public Builder withSettingsValue(int value){
            // Writes to the same singleton as the settings field. launch reads this value: 0 picks
            // video, 1 picks audio, and anything else picks the local player.
            PlayerSettings.getInstance().setSettingsValue(value);
            return this;
        }

        /**
         * 设置播放器配置的标志值
         *
         * @param value 标志值
         * @return 当前创建对象
         */
        public Builder withSettingsFlagValue(Boolean value){
            settings.setSettingsFlagValue(value);
            return this;
        }

        /**
         * 设置mediaplayer activity的完整类名(包含包名)
         *
         * @param value 类名
         * @return 当前创建对象
         */
        public Builder withClassName(String value){
            launcher.className = value;
            return this;
        }

        /**
         * 设置当前是否已播放过此媒体
         *
         * @param value true:已播放 false:未播放
         * @return 当前创建对象
         */
        public Builder withPlayedFlag(Boolean value){
            settings.setPlayedFlag(value);
            return this;
        }

        /**
         * 设置媒体来源类型
         *
         * @param value 来源类型
         * @return 当前创建对象
         */
        public Builder withSourceType(int value){
            launcher.sourceType = value;
            return this;
        }

        /**
         * 设置播放器配置的标志
         *
         * @param value 标志
         * @return 当前创建对象
         */
        public Builder withSettingsFlag(boolean value){
            settings.setSettingsFlag(value);
            return this;
        }

        /**
         * 启动播放界面
         * @return 当前创建对象
         */
        public MediaLauncher start(){
            // Returns the launcher, not the builder, so no more with-calls can follow.
            launcher.launch();
            return launcher;
        }

        private PlayerSettings settings;
        private MediaLauncher launcher;
    }

    /**
     * 构造方法
     *
     * @param activity 当前的activity
     */
    private MediaLauncher(Activity activity) {
        this.activity = activity;
    }

    /**
     * 启动对应activity
     */
    private void launch(){
        Intent intent = new Intent();
        Bundle data = new Bundle();
        data.putString("TITLE", title);
        data.putString("authorId", authorId);
        data.putString("resId", resId);
        data.putInt("resourceType", resourceType);
        data.putBoolean("isPublic", isPublic);
        data.putBoolean("isPayed", isPayed);
        // 状态标志 0:视频 1:音频
        if(!TextUtils.isEmpty(videoId) && PlayerSettings.getInstance().getSettingsValue() == 0){
            data.putString("KEY_VIDEO_ID", videoId);
        }
        else if(PlayerSettings.getInstance().getSettingsValue() == 1){
            data.putString("PLAY_PATH", path);
            data.putBoolean("KEY_IS_AUDIO", true);
        }
        else {

            // This branch opens MediaPlayerActivity with path and returns before the intent above
            // is started.
            data.putBoolean("ishideBtnMore", true);
            data.putString("video_path", path);
            activity.startActivity(new Intent(activity, MediaPlayerActivity.class).putExtra("data",data));
            return;

        }
        // packageName and className are used only by the video-id and audio branches.
        intent.setClassName(packageName, className);
        // All extras travel in one Bundle under the key "data".
        intent.putExtra("data",data);
        activity.startActivity(intent);
    }

    private Activity activity;
    private String title;
    private String path;
    private String videoId;
    private String extraInfo;
    private String packageName;
    private String className;
    private String authorId;
    private String resId;
    private int resourceType;
    private boolean isPublic;
    private boolean isPayed;
    private int sourceType;
}
