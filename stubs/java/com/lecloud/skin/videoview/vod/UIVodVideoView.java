// Stand-in for the LeCloud player SDK (com.lecloud.skin.videoview.vod.UIVodVideoView, not served
// by Maven). Plain stand-in: no LeCloud service; setDataSource reports "playback started" (event
// 208) to the listener, and the view stays empty.
package com.lecloud.skin.videoview.vod;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.lecloud.sdk.videoview.VideoViewListener;

public class UIVodVideoView extends FrameLayout {
    private VideoViewListener listener;

    public UIVodVideoView(Context context) {
        super(context);
    }

    public void setVideoViewListener(VideoViewListener listener) {
        this.listener = listener;
    }

    public void setDataSource(final Bundle bundle) {
        if (listener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onStateResult(208, bundle != null ? bundle : new Bundle());
                }
            });
        }
    }

    public void onStart() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    public void setCacheWatermark(int high, int low) {
    }

    public void setMaxDelayTime(int millis) {
    }

    public void setCachePreSize(int size) {
    }

    public void setCacheMaxSize(int size) {
    }
}
