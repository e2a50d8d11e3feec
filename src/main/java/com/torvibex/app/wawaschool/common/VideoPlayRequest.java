/*
 * Collects playback options through the nested Builder and launches a player activity when build()
 * is called, putting the options in a Bundle under the extra "data". Some options are stored on
 * the request and others on PlayerConfig.getInstance(). startPlayer reads the play mode back from
 * PlayerConfig to choose both the activity and the keys, so setPlayMode must come before build().
 */
package com.torvibex.app.wawaschool.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.torvibex.app.wawaschool.medias.activity.MediaPlayerActivity;
import com.torvibex.app.wawaschool.medias.activity.VodPlayActivity;
import com.calnolix.apps.share.ShareInfo;
import video.player.base.core.config.PlayerConfig;

import java.io.Serializable;

public class VideoPlayRequest {

    private Activity activity;
    private int sourceMode;
    private String title;
    private String resId;
    private String authorId;
    private String videoPath;
    private int resourceType;
    private boolean isPublicRes = true;
    private boolean fromChoiceLib = false;
    /**
     * Sent only on the MediaPlayerActivity branch of startPlayer.
     */
    private boolean hideMoreButton;
    private String collectionSchoolId;
    /**
     * Used only when it is non-empty and the play mode is 0; it then replaces the video path.
     */
    private String videoId;
    private boolean showShareButton;
    private ShareInfo shareInfo;

    private VideoPlayRequest(Activity activity) {
        this.activity = activity;
    }

    /**
     * Chooses one of three launches. Play mode 0 with a non-empty video id opens VodPlayActivity
     * with KEY_VIDEO_ID. Mode 1 opens VodPlayActivity with the path as PLAY_PATH and KEY_IS_AUDIO
     * set to true. Every other case, including mode 0 with no video id, opens MediaPlayerActivity
     * with the path and the more-button flag. Example: mode 0 with videoId "" fails the first test
     * and the mode-1 test, so it reaches MediaPlayerActivity.
     */
    private void startPlayer() {
        Intent intent = new Intent(activity, VodPlayActivity.class);
        Bundle args = new Bundle();
        args.putString("TITLE", title);
        args.putString("authorId", authorId);
        args.putString("resId", resId);
        args.putInt("resourceType", resourceType);
        args.putBoolean("IsPublicRes", isPublicRes);
        args.putBoolean("isFromChoiceLib", fromChoiceLib);
        args.putString("CollectionSchoolId", collectionSchoolId);
        args.putBoolean("show_share_btn", showShareButton);
        // The cast needs the ShareInfo object to be Serializable, or ClassCastException is thrown;
        // the object is stored under the class's simple name.
        if (shareInfo != null) {
            args.putSerializable(ShareInfo.class.getSimpleName(), (Serializable) shareInfo);
        }
        if (!TextUtils.isEmpty(videoId) && PlayerConfig.getInstance().getPlayMode() == 0) {
            args.putString("KEY_VIDEO_ID", videoId);
        } else if (PlayerConfig.getInstance().getPlayMode() == 1) {
            args.putString("PLAY_PATH", videoPath);
            args.putBoolean("KEY_IS_AUDIO",true);
        } else {
            args.putBoolean("ishideBtnMore", hideMoreButton);
            args.putString("video_path", videoPath);
            activity.startActivity(new Intent(activity, MediaPlayerActivity.class)
                    .putExtra("data", args));
            // Returning here keeps the VodPlayActivity intent from also starting.
            return;
        }
        intent.putExtra("data", args);
        activity.startActivity(intent);
    }

    public static class Builder {
        private VideoPlayRequest request;
        private PlayerConfig playerConfig;

        /**
         * Creates the request at once, and each setter fills it in place.
         */
        public Builder(Activity activity) {
            request = new VideoPlayRequest(activity);
            playerConfig = PlayerConfig.getInstance();
        }

        /**
         * Starts the activity immediately and returns the request. Setter calls made after this do
         * not change the intent already sent.
         */
        public VideoPlayRequest build() {
            request.startPlayer();
            return request;
        }

        public Builder setAuthorId(String authorId) {
            request.authorId = authorId;
            return this;
        }

        public Builder setHideMoreButton(boolean hideMoreButton) {
            request.hideMoreButton = hideMoreButton;
            // Also recorded on the PlayerConfig instance held by this builder.
            playerConfig.setHideMoreButton(hideMoreButton);
            return this;
        }

        public Builder setSourceMode(int sourceMode) {
            request.sourceMode = sourceMode;
            return this;
        }

        /**
         * Writes only to PlayerConfig, where startPlayer reads the mode back; for example, mode 1
         * sends the path with KEY_IS_AUDIO set.
         */
        public Builder setPlayMode(int mode) {
            PlayerConfig.getInstance().setPlayMode(mode);
            return this;
        }

        /**
         * Stored only on PlayerConfig, not on the request.
         */
        public Builder setPublicRes(Boolean isPublicRes) {
            playerConfig.setPublicRes(isPublicRes);
            return this;
        }

        public Builder setResId(String resId) {
            request.resId = resId;
            return this;
        }

        public Builder setResourceType(int resourceType) {
            request.resourceType = resourceType;
            return this;
        }

        public Builder setShareInfo(ShareInfo shareInfo) {
            request.shareInfo = shareInfo;
            return this;
        }

        public Builder setShowShareButton(boolean showShareButton) {
            request.showShareButton = showShareButton;
            playerConfig.setShowShareButton(showShareButton);
            return this;
        }

        public Builder setFromChoiceLib(Boolean fromChoiceLib) {
            playerConfig.setFromChoiceLib(fromChoiceLib);
            return this;
        }

        public Builder setTitle(String title) {
            request.title = title;
            return this;
        }

        public Builder setVideoPath(String videoPath) {
            request.videoPath = videoPath;
            return this;
        }

        public Builder setVideoId(String videoId){
            request.videoId = videoId;
            return this;
        }
    }
}
