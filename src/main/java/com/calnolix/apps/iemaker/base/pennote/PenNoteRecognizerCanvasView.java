/*
 * Feeds pen points from the current page into a NoteRecognizer, with one note per page keyed by
 * the page timestamp. When a page is created, the view registers a RecognitionResultHandler for
 * that timestamp and opens a note. Switching pages opens a note again unless a failure was
 * recorded for the target page. Touch editing is disabled.
 */
package com.calnolix.apps.iemaker.base.pennote;

import android.content.Context;
import android.util.AttributeSet;

import cn.renrador.model.DevicePoint;

import com.calnolix.apps.graphics.PageCanvasView;
import com.calnolix.apps.iemaker.base.j.NoteCallback;
import com.calnolix.apps.iemaker.base.j.NoteRecognizer;

import java.util.HashMap;
import java.util.Map;

public class PenNoteRecognizerCanvasView extends PenCanvasView {

    /**
     * Null until setNoteRecognizer() is called; each use checks for null, so points and pages that
     * come earlier are not sent.
     */
    private NoteRecognizer noteRecognizer;
    /**
     * Maps each page whose recognition failed to its error text; only onFailure() adds entries.
     */
    private Map<PageCanvasView.Page, String> noteKeyMap = new HashMap<>();

    public PenNoteRecognizerCanvasView(Context context) {
        super(context);
        init();
    }

    public PenNoteRecognizerCanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PenNoteRecognizerCanvasView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
    }

    @Override
    protected void afterPageChanged(PageCanvasView.Page fromPage, PageCanvasView.Page toPage) {
        super.afterPageChanged(fromPage, toPage);

        // Returning to a page calls createNote() again with the same timestamp whenever that page
        // has no recorded failure.
        if (!noteKeyMap.containsKey(toPage) && noteRecognizer != null) {
            noteRecognizer.createNote(toPage.getTimestamp());
        }
    }

    @Override
    protected void afterPageCreated(PageCanvasView.Page fromPage, PageCanvasView.Page toPage) {
        super.afterPageCreated(fromPage, toPage);

        if (noteRecognizer != null) {
            RecognitionResultHandler resultHandler = new RecognitionResultHandler();
            resultHandler.setPage(toPage);
            noteRecognizer.putRecognizeListener(toPage.getTimestamp(), resultHandler);
            noteRecognizer.createNote(toPage.getTimestamp());
        }
    }

    @Override
    public boolean allowTouchMode() {
        // prohibit editing page
        return false;
    }

    public NoteRecognizer getNoteRecognizer() {
        return noteRecognizer;
    }

    @Override
    public void onPointChange(DevicePoint point) {
        super.onPointChange(point);

        if (point == null) {
            return;
        }
        if (noteRecognizer != null) {
            // Points go to the note of the page that is current when they arrive, converted by
            // PenNotePoint.
            noteRecognizer.addNoteData(getCurrPage().getTimestamp(), new PenNotePoint(point));
        }
    }

    public void setNoteRecognizer(NoteRecognizer noteRecognizer) {
        this.noteRecognizer = noteRecognizer;
    }

    private class RecognitionResultHandler extends NoteCallback {
        private PageCanvasView.Page page;

        public RecognitionResultHandler() {

        }

        @Override
        public void onSuccess(String name, String jsonString) {

        }

        @Override
        public void onFailure(String name, String error) {
            // Recording the failure stops afterPageChanged() from creating a note for this page
            // again.
            noteKeyMap.put(page, error);
        }

        @Override
        public void onComplete(String name, String status, int errorCode, String errorString) {
            super.onComplete(name, status, errorCode, errorString);
        }

        @Override
        public void onUpdate(String name, String key, String value) {

        }

        public void setPage(PageCanvasView.Page page) {
            this.page = page;
        }
    }
}
