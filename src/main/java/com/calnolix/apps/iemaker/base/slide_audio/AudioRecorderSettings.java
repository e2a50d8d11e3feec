/*
 * Builds a vertical list of text entries from the page's recorder users and reports taps through
 * RecorderSettingsListener. An entry passes its user's color index to onColorChange, and the
 * trailing "×" entry calls onClose.
 */
package com.calnolix.apps.iemaker.base.slide_audio;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * The recorder settings panel: one entry per color (user) of the page, the current user's first;
 * tapping an entry picks its color, the last entry closes the panel.
 */
public class AudioRecorderSettings extends LinearLayout {

    public interface RecorderSettingsListener {
        void onClose();

        void onColorChange(int color);
    }

    public AudioRecorderSettings(Context context, List<AudioRecorderUser> users, AudioRecorderUser current,
            final RecorderSettingsListener listener) {
        super(context);
        setOrientation(VERTICAL);
        // current is listed first and must be non-null, since its index is read here and again in
        // the loop.
        addEntry(context, current, listener);
        for (AudioRecorderUser user : users) {
            // Skips every user whose index equals current's, so current appears once; another user
            // sharing that index is left out too.
            if (user.getIndex() != current.getIndex()) {
                addEntry(context, user, listener);
            }
        }
        TextView close = new TextView(context);
        close.setText("×");
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
        addView(close);
    }

    private void addEntry(Context context, final AudioRecorderUser user, final RecorderSettingsListener listener) {
        TextView entry = new TextView(context);
        // A nameless user shows index + 1, so index 0 reads "1".
        entry.setText(user.getUserName() != null ? user.getUserName() : String.valueOf(user.getIndex() + 1));
        entry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A negative index is not reported; only indexes of 0 and up reach the listener.
                if (listener != null && user.getIndex() >= 0) {
                    listener.onColorChange(user.getIndex());
                }
            }
        });
        addView(entry);
    }
}
