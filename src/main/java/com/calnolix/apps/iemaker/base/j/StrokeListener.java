/*
 * Notified by NoteStroke, with the note id, when a stroke starts and when it ends.
 */
package com.calnolix.apps.iemaker.base.j;

public interface StrokeListener {
    void onStrokeStart(String noteId);

    void onStrokeEnd(String noteId);
}
