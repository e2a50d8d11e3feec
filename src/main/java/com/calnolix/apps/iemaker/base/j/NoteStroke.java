/*
 * Accumulates the points of one stroke, reports its start and end to a StrokeListener, and
 * serializes the stroke for upload. A stroke closes either when a point not reporting isEndPoint
 * follows existing points, or through closeStroke; once it is closed, further points are ignored.
 * lastPointTime feeds isIdle, which lets NoteSession send strokes that have stopped receiving
 * points.
 */
package com.calnolix.apps.iemaker.base.j;

import cn.renrador.pen.http.OkGoUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NoteStroke {

    private String noteId;
    private String blockId;
    private long lastPointTime;
    private boolean closed;
    private StrokeListener listener;
    private List<StrokePoint> points = new ArrayList<StrokePoint>();

    public void addPoint(StrokePoint point) {

        if (!closed) {

            // The closing point is still appended below, so it becomes the stroke's last point.
            if (points.size() > 0 && !point.isEndPoint()) {
                closed = true;
                if (listener != null) {
                    listener.onStrokeEnd(noteId);
                }
            }

            if (points.size() <= 0 && point.isEndPoint()) {
                if (listener != null) {
                    listener.onStrokeStart(noteId);
                }
            }

            this.points.add(point);

            lastPointTime = System.currentTimeMillis();
        }
    }

    public void closeStroke() {

        int size = this.points.size();

        // Nothing changes for an empty stroke or for one whose last point already does not report
        // isEndPoint.
        if (size > 0) {
            StrokePoint point = points.get(size - 1);
            if (point.isEndPoint()) {
                // Appends a copy of the last coordinates with flag 0x10, for which isEndPoint is
                // false, so the stroke ends the same way as one closed by addPoint.
                points.add(new StrokePoint(point.getX(), point.getY(), 0, 0x10));
                closed = true;
                if (listener != null) {
                    listener.onStrokeEnd(noteId);
                }

                NoteUtils.log("NoteStroke", "fixMissingStrokeEnd noteId=" + noteId);
            }
        }
    }

    public List<StrokePoint> getPoints() {
        return points;
    }

    public boolean isClosed() {
        return closed;
    }

    public boolean isIdle() {

        int size = points.size();

        if (size > 0) {
            StrokePoint point = points.get(size - 1);
            // Idle means the last point still reports isEndPoint and more than 1000 ms have passed
            // since a point was added.
            return point.isEndPoint() && (System.currentTimeMillis() - lastPointTime > 1000);
        }

        return false;
    }

    public void setNoteId(String noteId) {
        this.noteId = noteId;
    }

    public void setBlockId(String blockId) {
        this.blockId = blockId;
    }

    public void setListener(StrokeListener listener) {
        this.listener = listener;
    }

    public JSONObject toJson() {

        if (points.size() <= 0) {
            return null;
        }

        // each point takes 20 bytes
        byte[] pointsBytes = new byte[points.size() * 20];

        for (int i = 0, j = 0; i < points.size(); i++) {

            points.get(i).writeTo(pointsBytes, j);

            j += 20;
        }

        try {
            JSONObject strokeJson = new JSONObject();
            strokeJson.put("block", blockId);
            strokeJson.put("type", 0);
            strokeJson.put("color", 0);
            strokeJson.put("ext", "");
            strokeJson.put("data", OkGoUtils.getBase64Byte(pointsBytes));
            // Both times come from the clock at serialization, in seconds as decimal strings, with
            // end_at set 0.1 s after start_at.
            strokeJson.put("start_at", String.valueOf(System.currentTimeMillis() / 1000d));
            strokeJson.put("end_at", String.valueOf(System.currentTimeMillis() / 1000d + 0.1d));

            return strokeJson;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }
}
