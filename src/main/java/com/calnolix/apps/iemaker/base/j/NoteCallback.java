/*
 * Receives progress, success and failure of a note's recognition. The default onComplete marks the
 * callback finished, so an override that skips super leaves isFinished false unless setFinished is
 * called.
 */
package com.calnolix.apps.iemaker.base.j;

public abstract class NoteCallback {

    private boolean finished;

    public boolean isFinished() {
        return finished;
    }

    public abstract void onUpdate(String noteId, String blockId, String outcome);

    public abstract void onSuccess(String noteId, String outcome);

    public abstract void onFailure(String noteId, String message);

    public void onComplete(String noteId, String blockId, int code, String message) {
        this.finished = true;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }
}
