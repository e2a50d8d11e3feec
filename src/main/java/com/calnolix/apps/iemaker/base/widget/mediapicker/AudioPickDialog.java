package com.calnolix.apps.iemaker.base.widget.mediapicker;

import android.app.Dialog;

/**
 * Picker of local audio files.
 */
public class AudioPickDialog {

    /** A file was picked: its path and media type. */
    public interface AudioItemClickCallback {
        void onClick(Dialog dialog, String audio, int type);
    }
}
