package com.calnolix.apps.iemaker.base.recognizer.stream;

import android.content.Context;

import com.calnolix.apps.iemaker.base.j.NoteRecognizer;
import com.calnolix.apps.iemaker.base.j.NoteSession;
import com.calnolix.apps.iemaker.base.j.NoteTask;
import com.calnolix.apps.iemaker.base.stream.ByteResource;

/**
 * Recognizer that streams each note's strokes to the cloud as they come: every note is kept in a
 * ByteResource that reports its strokes back here, each request gets a new task of the default
 * kind, and a task leaves the pending set as soon as it is answered.
 */
public class StreamRecognizer extends NoteRecognizer {

    public StreamRecognizer(Context context) {
        super(context);
    }

    @Override
    protected boolean shouldRemoveRequest() {
        return true;
    }

    @Override
    public NoteSession createNoteEntry() {
        ByteResource session = new ByteResource();
        session.setListener(this);
        return session;
    }

    @Override
    public NoteTask findCloudRequest() {
        return null;
    }

    @Override
    public NoteTask findBlockRequest() {
        return null;
    }

    @Override
    public NoteTask findTrailsRequest() {
        return null;
    }

    @Override
    public NoteTask findDrawRequest() {
        return null;
    }

    @Override
    public NoteTask findResultRequest() {
        return null;
    }
}
