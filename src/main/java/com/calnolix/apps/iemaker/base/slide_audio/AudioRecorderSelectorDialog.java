/*
 * Lists the page's recorder users in a dialog; a tap makes that user's color index the AudioNode's
 * current index, which addRecorderNode then gives to the next new recorder.
 */
package com.calnolix.apps.iemaker.base.slide_audio;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.List;

/**
 * Lets the user pick whose recorder (which color) the next recording belongs to, from the users
 * of the page.
 */
public class AudioRecorderSelectorDialog {
    private final Activity activity;
    private final AudioNode audioNode;

    public AudioRecorderSelectorDialog(Activity activity, AudioNode audioNode) {
        this.activity = activity;
        this.audioNode = audioNode;
    }

    public void show() {
        final List<AudioRecorderUser> users = audioNode.getRecorderUsers();
        String[] names = new String[users.size()];
        for (int i = 0; i < names.length; i++) {
            // A user with no name is listed by position, so the second entry reads "2".
            names[i] = users.get(i).getUserName() != null ? users.get(i).getUserName() : String.valueOf(i + 1);
        }
        new AlertDialog.Builder(activity).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the tapped position in names, and it lines up with users because names
                // was built in the same order.
                audioNode.setCurrentIndex(users.get(which).getIndex());
            }
        }).show();
    }
}
