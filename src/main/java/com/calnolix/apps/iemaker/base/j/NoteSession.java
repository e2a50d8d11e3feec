/*
 * Collects pen points for one note into strokes and cuts them into upload batches. addPoint groups
 * points into strokes queued in pendingStrokes. getNextRecognizeData moves closed or idle strokes
 * from the front of that queue into sentStrokes and encodes them as a Base64 JSON array cached in
 * recognizeData. Until clearRecognizeData empties sentStrokes and the cache, every further call
 * returns the same cached bytes, so callers get one batch repeatedly until they clear it.
 */
package com.calnolix.apps.iemaker.base.j;

import cn.renrador.pen.http.OkGoUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NoteSession {

    private String noteId;
    private String pageId;
    private String payload;
    private boolean recognizing;
    private boolean completed;
    private boolean locked;
    private StrokePoint lastPoint;
    private StrokeListener listener;
    private LinkedList<NoteStroke> pendingStrokes = new LinkedList<NoteStroke>();
    private List<NoteStroke> sentStrokes = new ArrayList<NoteStroke>();


    public void addPoint(StrokePoint point) {

        // start a new stroke when this point begins one
        if (lastPoint != null ? !lastPoint.isEndPoint() && point.isEndPoint() : point.isEndPoint()) {
            addStroke(newStroke());
        }

        if (pendingStrokes.size() > 0) {
            NoteStroke stroke = pendingStrokes.get(pendingStrokes.size() - 1);

            // a point without flag closes the current stroke
            if (point.getFlag() > 0) {
                stroke.addPoint(point);
            } else if (!stroke.isClosed()) {
                stroke.closeStroke();
            }
        }

        lastPoint = point;
    }

    public void addStroke(NoteStroke stroke) {

        // Previous stroke not closed yet
        if (pendingStrokes.size() > 0 && !pendingStrokes.getLast().isClosed()) {
            // closeStroke only closes when the last point reports isEndPoint, so an empty previous
            // stroke stays open in the queue.
            pendingStrokes.getLast().closeStroke();
        }

        pendingStrokes.addLast(stroke);
    }

    protected void addSentStroke(NoteStroke stroke) {
        sentStrokes.add(stroke);
    }

    /**
     * Must be called after a batch is handled; otherwise getNextRecognizeData keeps returning the
     * same cached bytes.
     */
    public void clearRecognizeData() {

        NoteUtils.log("Note", "clearRecognizingNoteData: noteId=" + noteId);

        sentStrokes.clear();
        recognizeData = null;
    }

    private NoteStroke newStroke() {

        NoteStroke stroke = new NoteStroke();

        stroke.setNoteId(noteId);
        stroke.setBlockId(pageId);
        stroke.setListener(listener);

        return stroke;
    }

    public String getNoteId() {
        return noteId;
    }

    public String getPageId() {
        return pageId;
    }

    public byte[] getNextRecognizeData(int maxPoints) {

        // A non-empty sentStrokes means a batch was already built, so its cached bytes are
        // returned without taking more strokes.
        if (hasSentData()) {
            NoteUtils.log("Note", "getNextRecognizingNoteData: LAST DATA noteId=" + noteId);
            // return the data already prepared
            return recognizeData;
        }

        if (pendingStrokes.size() <= 0) {
            NoteUtils.log("Note", "getNextRecognizingNoteData: NO DATA noteId=" + noteId);
            return null;
        }

        int strokesPoints = 0;
        int pointsInStroke = 0;

        // Stops at the first stroke that is neither closed nor idle, so strokes leave the queue in
        // drawing order. Idle strokes are closed first, which appends their terminating point.
        while (pendingStrokes.size() > 0 && (pendingStrokes.getFirst().isClosed() || pendingStrokes.getFirst().isIdle())) {

            if (!pendingStrokes.getFirst().isClosed()) {
                pendingStrokes.getFirst().closeStroke();
            }

            pointsInStroke = pendingStrokes.getFirst().getPoints().size();
            // The first stroke is always taken, even if it is larger than maxPoints; later ones
            // are taken only while the total stays within it. With maxPoints 100 and strokes of
            // 60, 30 and 20 points, 60 and 30 are taken and the 20-point stroke waits.
            if (strokesPoints == 0 || (strokesPoints + pointsInStroke) <= maxPoints) {

                addSentStroke(pendingStrokes.removeFirst());

                strokesPoints += pointsInStroke;

                continue;
            }

            break;
        }

        NoteUtils.log("Note", "getNextRecognizingNoteData: " + strokesPoints + " noteId=" + noteId);

        // Returns null when no stroke was eligible, since sentStrokes is then empty.
        return buildRecognizeData(getSentStrokes());
    }

    protected List<NoteStroke> getSentStrokes() {
        return sentStrokes;
    }

    public String getPayload() {
        return payload;
    }

    public boolean hasNoteData() {

        // returns true if we already prepared for sending
        if (hasSentData()) {
            return true;
        }

        // returns false if no more strokes
        if (pendingStrokes.size() <= 0) {
            NoteUtils.log("Note", "hasNoteData: NO noteId=" + noteId);
            return false;
        }

        // check if has any point
        for (NoteStroke stroke : pendingStrokes) {
            if (stroke.getPoints().size() > 0) {
                NoteUtils.log("Note", "hasNoteData: YES noteId=" + noteId);
                return true;
            }
        }

        NoteUtils.log("Note", "hasNoteData: NO noteId=" + noteId);

        return false;
    }

    public boolean hasSentData() {
        return sentStrokes.size() > 0;
    }

    /**
     * Counts points in every pending stroke, open ones included, and ignores strokes already moved
     * to sentStrokes.
     */
    public boolean hasSufficientData(int maxPoints) {

        // returns false if no more strokes
        if (pendingStrokes.size() <= 0) {
            NoteUtils.log("Note", "hasSufficientNoteData: NO noteId=" + noteId);
            return false;
        }

        int sumPoints = 0;

        for (NoteStroke stroke : pendingStrokes) {
            sumPoints += stroke.getPoints().size();
            if (sumPoints >= maxPoints) {
                NoteUtils.log("Note", "hasSufficientNoteData: YES noteId=" + noteId);
                return true;
            }
        }

        NoteUtils.log("Note", "hasSufficientNoteData: NO noteId=" + noteId);

        return false;
    }

    public boolean isRecognizing() {
        return recognizing;
    }

    public boolean isCompleted() {
        return completed;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setUnusedFlag(boolean unusedFlag) {

    }

    public void setRecognizing(boolean recognizing) {
        this.recognizing = recognizing;
    }

    public void setUnusedText(String unusedText) {

    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public void setNoteId(String noteId) {
        this.noteId = noteId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setListener(StrokeListener listener) {
        this.listener = listener;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    private byte[] recognizeData;

    /**
     * This method is public and also caches its result, so any call replaces the bytes that
     * getNextRecognizeData returns for the current batch. It returns null for an empty list or
     * zero points and then leaves the cache untouched.
     */
    public byte[] buildRecognizeData(List<NoteStroke> strokes) {

        if (strokes.size() <= 0) {
            return null;
        }

        int pointCount = 0;

        for (NoteStroke stroke : strokes) {
            pointCount += stroke.getPoints().size();
        }

        if (pointCount <= 0) {
            return null;
        }

        JSONArray jaStrokes = new JSONArray();
        for (NoteStroke stroke : strokes) {
            JSONObject strokeJson = stroke.toJson();
            if (strokeJson != null) {
                jaStrokes.put(strokeJson);
            }
        }

        // The JSON text is Base64-encoded, then turned into bytes with the platform default
        // charset.
        recognizeData = OkGoUtils.getBase64(jaStrokes.toString()).getBytes();

        return recognizeData;
    }
}
