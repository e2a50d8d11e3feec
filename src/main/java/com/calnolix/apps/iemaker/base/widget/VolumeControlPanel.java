/*
 * A SeekBar bound to the music stream volume. update copies the stream's maximum and current level
 * into the bar, a user drag writes the new level back, and the volume keys step the stream and
 * resync the bar. Both writes pass flag 0, so no system volume panel appears.
 */
package com.calnolix.apps.iemaker.base.widget;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.SeekBar;

/**
 * The playback volume slider: shows the music stream volume and sets it; the volume keys move it
 * while it is shown.
 */
public class VolumeControlPanel extends SeekBar {
    private final AudioManager audioManager;

    public VolumeControlPanel(Context context) {
        this(context, null);
    }

    public VolumeControlPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is false for the setProgress calls made by update, which keeps reading
                // the volume from writing it back.
                if (fromUser && audioManager != null) {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Runs once at construction so the bar starts at the current level; call it again when the
        // volume may have changed elsewhere.
        update();
    }

    /** Reads the current volume. */
    public void update() {
        if (audioManager != null) {
            setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys reach this only while the view has focus; other keys fall through to SeekBar's own
        // handling.
        if (audioManager != null && (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                    keyCode == KeyEvent.KEYCODE_VOLUME_UP ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER, 0);
            update();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
