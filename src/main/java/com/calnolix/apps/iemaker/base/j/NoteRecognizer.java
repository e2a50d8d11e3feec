/*
 * Runs cloud handwriting recognition for a set of notes by moving each note through a fixed chain
 * of remote requests: create the note (get its page key), upload stroke bytes, trigger
 * recognition, then fetch the result. Each note is a NoteSession in an insertion-ordered map, and
 * the flags on that session tell which phase it needs next. The per-note set of pending requests
 * in pendingRequests is the busy guard, so each phase sends at most one request per note; each
 * request's callback removes itself and moves the session's flags forward. Set the app key and
 * device fields before startRecognition, because every send step does nothing without an app key.
 * startRecognition runs the first three phases on a worker thread, then the main-looper handler
 * drives result fetching, retries and the final joined result, which goes to ResultCallback.
 */
package com.calnolix.apps.iemaker.base.j;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.renrador.pen.http.HttpConfig;
import cn.renrador.pen.http.OkGoHttpServer;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Manages cloud-side note recognition sessions keyed by note and block metadata.
 * <p>
 * Collects stroke data, coordinates recognition workflow with remote services and
 * publishes aggregated results.
 * </p>
 */
public class NoteRecognizer implements StrokeListener {
    /**
     * Background thread running the phase loops in startRecognition. It is non-null only while a
     * run is in progress, and a second start is refused during that time.
     */
    private Thread worker;
    private String appKey;
    private int deviceId;
    private int width;
    private int height;
    /**
     * Key shared by the notes of one recognition block. While it is empty, only one note at a time
     * can be created (through the cloud request). CloudRequest fills it from its response, and
     * after that createNote uses block requests for the remaining notes.
     */
    private String blockId;
    private String recogMode;
    /**
     * Note ids that getNoteResult joins, in this order; when null or empty, every session is
     * joined in insertion order.
     */
    private List<String> noteIds;

    // Note session bookkeeping, insertion order matters
    private LinkedHashMap<String, NoteSession> notes = new LinkedHashMap<String, NoteSession>();
    /**
     * Sessions indexed by the page key that the create requests return; filled in CloudRequest and
     * BlockRequest on success.
     */
    private Map<String, NoteSession> notesByKey = new HashMap<String, NoteSession>();
    private Map<String, NoteCallback> listeners = new HashMap<String, NoteCallback>();

    /**
     * In-flight requests per note id. A non-empty set makes hasNoteRequest report the note as
     * busy, so the check loops wait instead of sending a second request.
     */
    private Map<String, Set<NoteTask>> pendingRequests = new HashMap<String, Set<NoteTask>>();
    /**
     * Time in milliseconds of the last markRecentSend per note; entries older than 1200 ms are
     * dropped lazily when read.
     */
    private Map<String, Long> recentSends = new HashMap<String, Long>();
    /**
     * Number of result retries already scheduled per note; canRetry caps it at five.
     */
    private Map<String, Integer> retryCounts = new HashMap<String, Integer>();

    /**
     * Posted on the main handler one second after the worker finishes drawing, to start the
     * result-fetch phase.
     */
    private RecognizeCheckTask recognizeCheck = new RecognizeCheckTask();
    /**
     * Posted 30 seconds after a result check that still found notes without results; it flags
     * those notes and calls onCheckFinished.
     */
    private CheckTask checkTask = new CheckTask();
    private ResultCallback callback;
    /**
     * Bound to the main looper, so posted results, errors, retries and checks all run on the UI
     * thread.
     */
    private Handler handler;

    public NoteRecognizer(Context context) {
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Passed to NoteSession.getNextRecognizeData when the next upload chunk is read.
     */
    public int getRetryInterval() {
        return 1000;
    }

    /**
     * A missing note id is ignored. Removing the last task empties the set, and that is what lets
     * the check loops send the note's next request.
     */
    public synchronized void removeRequest(String noteId, NoteTask task) {
        if (pendingRequests.containsKey(noteId)) {
            pendingRequests.get(noteId).remove(task);
            NoteUtils.log("NoteRecognizer", "removeNoteRequest: noteId=" + noteId + " requestUrl=" + task.getTaskId());
        }
    }

    protected boolean shouldRemoveRequest() {
        throw null;
    }

    public NoteTask findTrailsRequest() {
        throw null;
    }

    public NoteTask findBlockRequest() {
        throw null;
    }

    public NoteTask findCloudRequest() {
        throw null;
    }

    public NoteTask findDrawRequest() {
        throw null;
    }

    public NoteSession createNoteEntry() {
        throw null;
    }

    @Override
    public void onStrokeStart(String noteId) {
        NoteUtils.log("NoteRecognizer", "onNoteStrokeStart: noteId=" + noteId);
    }

    public void onRecognizeStart(String noteId) {
    }

    public void onRecognizeEnd(String noteId) {
    }

    /**
     * Records the current time, so that isRecentlySent keeps checkNoteDataAppended looping for up
     * to 1200 ms after the call.
     */
    public synchronized void markRecentSend(String noteId) {
        recentSends.put(noteId, Long.valueOf(System.currentTimeMillis()));
    }

    /**
     * Drops the entry once more than 1200 ms have passed. Example: marked at 1000, checked at 2300
     * gives 1300 > 1200, so the entry is removed; checked at 2200 gives exactly 1200, which is not
     * greater, so the entry stays.
     */
    private void expireRecentSend(String noteId) {
        if (!recentSends.containsKey(noteId)) {
            return;
        }
        long now = System.currentTimeMillis();
        long timestamp = recentSends.get(noteId).longValue();
        if (now - timestamp > 1200L) {
            recentSends.remove(noteId);
        }
    }

    /**
     * Expires first, so an old mark never counts as recent.
     */
    public synchronized boolean isRecentlySent(String noteId) {
        expireRecentSend(noteId);
        return recentSends.containsKey(noteId);
    }

    public synchronized void clearRecentSend(String noteId) {
        recentSends.remove(noteId);
    }

    /**
     * Replaces any existing session stored under the same id, and adds the new one at its original
     * position in the map, or at the end if the id is new.
     */
    public synchronized NoteSession addNoteEntry(String noteId) {
        NoteSession session = createNoteEntry();
        session.setNoteId(noteId);
        notes.put(noteId, session);
        return session;
    }

    public NoteTask findResultRequest() {
        throw null;
    }

    /**
     * Creates the note's set on first use. Because it is a set, adding the same task object twice
     * keeps only one entry.
     */
    public synchronized void addNoteRequest(String noteId, NoteTask task) {
        if (!pendingRequests.containsKey(noteId)) {
            pendingRequests.put(noteId, new HashSet<NoteTask>());
        }
        pendingRequests.get(noteId).add(task);
        NoteUtils.log("NoteRecognizer", "addNoteRequest: noteId=" + noteId + " requestUrl=" + task.getTaskId());
    }

    /**
     * Each note holds at most one listener; a later call replaces the earlier one.
     */
    public void putRecognizeListener(String noteId, NoteCallback listener) {
        listeners.put(noteId, listener);
    }

    @Override
    public void onStrokeEnd(String noteId) {
        NoteUtils.log("NoteRecognizer", "onNoteStrokeEnd: noteId=" + noteId);
    }

    /**
     * Runs on the main looper after the 30-second delay set by checkRecognizeFinished.
     */
    private class CheckTask implements Runnable {

        @Override
        public void run() {
            timeOutNotes();
            if (callback != null) {
                callback.onCheckFinished();
            }
        }
    }

    /**
     * Returns true while any note still lacks a page id, and sends a create request for each such
     * note that has no request in flight. The worker calls it every 10 ms until it returns false.
     */
    private synchronized boolean checkNoteCreated() throws RuntimeException {
        boolean work = false;
        for (Map.Entry<String, NoteSession> entry : notes.entrySet()) {
            String noteId = entry.getKey();
            NoteSession session = entry.getValue();
            NoteCallback listener = getListener(noteId);
            // A listener marked finished aborts the whole phase. The caller catches the exception,
            // which ends the worker's loops.
            if (listener != null && listener.isFinished()) {
                throw new RuntimeException();
            }
            boolean fail = TextUtils.isEmpty(session.getPageId());
            boolean flag = hasNoteRequest(noteId);
            // Logs YES only for the first note without a page id, but work stays true for the rest
            // of the pass.
            if (fail && !work) {
                NoteUtils.log("NoteRecognizer", "checkNoteCreated: YES");
                work = true;
            }
            // A note that is still waiting for its create response is skipped here; the next pass
            // sends it again if it still has no page id.
            if (fail && !flag) {
                createNote(noteId);
            }
            // Without a block key, only the first note missing a page id is created in this pass.
            // Later notes need the block key that this note's CloudRequest response sets. Example:
            // A, B and C have no page ids and no block key, so only A is sent; once blockId is
            // set, B and C go out as block requests on a later pass.
            if (fail && TextUtils.isEmpty(blockId)) {
                break;
            }
        }
        if (!work) {
            NoteUtils.log("NoteRecognizer", "checkNoteCreated: NO");
        }
        return work;
    }

    /**
     * Keeps looping while any note has unsent stroke data, a request in flight, or a send mark
     * from the last 1200 ms. It uploads the next chunk for each note that has data and is not
     * busy.
     */
    private synchronized boolean checkNoteDataAppended() throws RuntimeException {
        boolean work = false;
        for (Map.Entry<String, NoteSession> entry : notes.entrySet()) {
            String noteId = entry.getKey();
            NoteSession session = entry.getValue();
            NoteCallback listener = getListener(noteId);
            if (listener != null && listener.isFinished()) {
                throw new RuntimeException();
            }
            boolean pass = session.hasNoteData();
            boolean flag = hasNoteRequest(noteId);
            // A note with no data can still hold the loop open through its pending request or
            // recent-send mark, so the phase waits for uploads that have not finished.
            if ((pass || flag || isRecentlySent(noteId)) && !work) {
                NoteUtils.log("NoteRecognizer", "checkNoteDataAppended: YES");
                work = true;
            }
            // Busy notes are skipped and picked up on a later 10 ms pass once their request is
            // removed.
            if (pass && !flag) {
                appendNoteData(noteId);
            }
        }
        if (!work) {
            NoteUtils.log("NoteRecognizer", "checkNoteDataAppended: NO");
        }
        return work;
    }

    /**
     * Logs every query, so the polling loops log each note once per pass.
     */
    public synchronized boolean hasNoteRequest(String noteId) {
        boolean queued = false;
        if (pendingRequests.containsKey(noteId) && pendingRequests.get(noteId).size() > 0) {
            queued = true;
        }
        NoteUtils.log("NoteRecognizer", "hasNoteRequest: " + (queued ? "YES" : "NO") + " noteId=" + noteId);
        return queued;
    }

    /**
     * Sends a recognition trigger for each idle note that is marked recognizing but not yet
     * completed. It loops until all of them are completed by DrawRequest and no request is in
     * flight.
     */
    private synchronized boolean checkNoteDrawn() throws RuntimeException {
        boolean work = false;
        for (Map.Entry<String, NoteSession> entry : notes.entrySet()) {
            String noteId = entry.getKey();
            NoteSession session = entry.getValue();
            NoteCallback listener = getListener(noteId);
            if (listener != null && listener.isFinished()) {
                throw new RuntimeException();
            }
            boolean flag = hasNoteRequest(noteId);
            // The same condition that sends the draw request also keeps the loop running, so the
            // loop waits for the response that sets completed.
            if ((flag || (session.isRecognizing() && !session.isCompleted())) && !work) {
                NoteUtils.log("NoteRecognizer", "checkNoteDrawn: YES");
                work = true;
            }
            if (!flag && session.isRecognizing() && !session.isCompleted()) {
                drawNote(noteId);
            }
        }
        if (!work) {
            NoteUtils.log("NoteRecognizer", "checkNoteDrawn: NO");
        }
        return work;
    }

    /**
     * Requests the result of each completed note that has no stored result yet (not locked), once
     * it is idle. Unlike the worker phases, it is called a single time per post.
     */
    private synchronized boolean checkNoteRecognized() throws RuntimeException {
        boolean work = false;
        for (Map.Entry<String, NoteSession> entry : notes.entrySet()) {
            String noteId = entry.getKey();
            NoteSession session = entry.getValue();
            NoteCallback listener = getListener(noteId);
            if (listener != null && listener.isFinished()) {
                throw new RuntimeException();
            }
            boolean flag = hasNoteRequest(noteId);
            // Returns true if any note is busy or still awaits a result; the only caller,
            // RecognizeCheckTask, ignores the return value.
            if ((flag || (session.isCompleted() && !session.isLocked())) && !work) {
                NoteUtils.log("NoteRecognizer", "checkNoteRecognized: YES");
                work = true;
            }
            if (!flag && session.isCompleted() && !session.isLocked()) {
                recognizeNote(noteId);
            }
        }
        if (!work) {
            NoteUtils.log("NoteRecognizer", "checkNoteRecognized: NO");
        }
        return work;
    }

    /**
     * Called after each result response. It either delivers the joined result or re-arms the
     * 30-second check when any completed note is still unlocked.
     */
    private void checkRecognizeFinished() {
        boolean finished = true;
        for (Map.Entry<String, NoteSession> entry : notes.entrySet()) {
            NoteSession session = entry.getValue();
            boolean work = session.isCompleted() && !session.isLocked();
            if (work) {
                NoteUtils.log("NoteRecognizer",
                        "checkRecognizeAccomplished: NO noteId=" + session.getNoteId() + " noteKey=" + session.getPageId());
                finished = false;
                break;
            }
        }
        // Removing the pending check first keeps at most one CheckTask queued, so each new result
        // restarts the 30-second wait.
        handler.removeCallbacks(checkTask);
        NoteUtils.log("NoteRecognizer",
                "checkRecognizeAccomplished: allRecognized=" + finished);
        if (finished) {
            notifyResult(getNoteResult());
        } else {
            // Example: of notes A and B, A is stored and locked but B is completed and not locked,
            // so no result is sent yet and CheckTask runs in 30 seconds unless another response
            // arrives first.
            handler.postDelayed(checkTask, 30000);
        }
    }

    /**
     * Clears the finished mark on every listener that is known, so the abort checks in the phase
     * loops do not stop a new run at once.
     */
    private void resetRecognizedFlags() {
        for (Map.Entry<String, NoteSession> entry : notes.entrySet()) {
            NoteCallback listener = getListener(entry.getKey());
            if (listener != null) {
                listener.setFinished(false);
            }
        }
    }

    /**
     * Catches the abort exception, so a finished listener ends this check without reaching the
     * main looper.
     */
    private class RecognizeCheckTask implements Runnable {

        @Override
        public void run() {
            try {
                checkNoteRecognized();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns false without starting when no app key is set (after posting an empty result) or
     * when a run is already in progress. Otherwise it returns true at once while the worker runs.
     */
    public boolean startRecognition(List<String> noteIds) {
        // Posts an empty string to onResult, so a caller waiting for a result still gets a reply.
        if (TextUtils.isEmpty(appKey)) {
            notifyResult("");
            return false;
        }
        // Only one run at a time: the worker field is non-null until the thread's last statement.
        if (worker != null) {
            return false;
        }
        // Must run before the worker starts; otherwise a listener still marked finished from a
        // previous run would make the first check throw.
        resetRecognizedFlags();
        this.noteIds = noteIds;
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                NoteUtils.log("NoteRecognizer", "recognizeNote: RUN");
                try {
                    while (checkNoteCreated()) {
                        Thread.sleep(10);
                    }
                    while (checkNoteDataAppended()) {
                        Thread.sleep(10);
                    }
                    while (checkNoteDrawn()) {
                        Thread.sleep(10);
                    }
                    // The worker does not wait for results itself. The result phase starts one
                    // second later on the main looper, and the ResultRequest callbacks continue it
                    // from there.
                    handler.postDelayed(recognizeCheck, 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached after normal completion or any exception, so a later startRecognition
                // can run again.
                worker = null;
            }
        });
        worker.start();
        return true;
    }

    public boolean hasNote(String noteId) {
        return notes.containsKey(noteId);
    }

    /**
     * Returns the page id of the session just before noteId in insertion order. The result is null
     * when noteId is the first entry or is not in the map. Example: A(p1), B(p2), C, so asking for
     * C gives p2 and asking for A gives null.
     */
    private String findPreviousNoteKey(String noteId) {
        NoteSession prev = null;
        String noteKey = null;
        boolean begin = false;
        for (Map.Entry<String, NoteSession> entry : notes.entrySet()) {
            if (entry.getKey().equals(noteId)) {
                begin = true;
                break;
            }
            prev = entry.getValue();
        }
        if (begin) {
            noteKey = prev == null ? null : prev.getPageId();
        }
        return noteKey;
    }

    /**
     * Adds a session if the note is new, and sends a create request only when an app key is set
     * and the note is idle.
     */
    public void createNote(String noteId) {
        if (!hasNote(noteId)) {
            addNoteEntry(noteId);
        }
        if (TextUtils.isEmpty(appKey)) {
            // nothing to send without an app key
        } else if (hasNoteRequest(noteId)) {
            NoteUtils.log("NoteRecognizer", "createNote: BUSY noteId=" + noteId);
        } else {
            // With no block key, a cloud request creates a new block, using the page width and
            // height. Otherwise the note joins the existing block, chained after the previous
            // note's page key.
            if (TextUtils.isEmpty(blockId)) {
                NoteTask task = findCloudRequest();
                if (task == null) {
                    task = new CloudRequest();
                }
                task.setTaskId(HttpConfig.createCloudUrl);
                task.setToken(noteId);
                addNoteRequest(noteId, task);
                OkGoHttpServer.createCloudNoteClass(task.getTaskId(), appKey, deviceId,
                        width, height, noteId, task);
            } else {
                // The block key is copied into the session before the request, in the same field
                // that CloudRequest fills on success.
                NoteSession session = getNote(noteId);
                session.setUnusedText(blockId);
                NoteTask task = findBlockRequest();
                if (task == null) {
                    task = new BlockRequest();
                }
                task.setTaskId(HttpConfig.createBlockUrl);
                task.setToken(noteId);
                addNoteRequest(noteId, task);
                OkGoHttpServer.createBlocksNoteInfoClass(task.getTaskId(), blockId, appKey,
                        deviceId, findPreviousNoteKey(noteId), task);
            }
            NoteUtils.log("NoteRecognizer", "createNote: noteId=" + noteId);
        }
    }

    /**
     * Runs one creation pass on the caller's thread; an abort from a finished listener is caught
     * and printed.
     */
    public void checkNoteStates() {
        try {
            checkNoteCreated();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the session on the first point for an unknown note, so stroke input does not need a
     * prior createNote.
     */
    public synchronized void addNoteData(String noteId, StrokePoint point) {
        NoteSession session = notes.get(noteId);
        if (session == null) {
            session = addNoteEntry(noteId);
        }
        session.addPoint(point);
    }

    /**
     * Uploads the next chunk of stroke bytes, if there is one, and resets the session so its draw
     * and result phases run again for the new data.
     */
    public void appendNoteData(String noteId) {
        if (TextUtils.isEmpty(appKey)) {
            // nothing to send without an app key
        } else if (hasNoteRequest(noteId)) {
            NoteUtils.log("NoteRecognizer", "appendNoteData: BUSY noteId=" + noteId);
        } else {
            // A null or empty chunk sends nothing, which lets checkNoteDataAppended finish once
            // every note is drained.
            byte[] data = readNoteBytes(noteId);
            if (data != null && data.length > 0) {
                NoteSession session = getNote(noteId);
                // Marking recognizing and clearing completed and locked makes checkNoteDrawn
                // trigger recognition again later, and makes any earlier stored result count as
                // stale until a new one is stored.
                session.setRecognizing(true);
                session.setCompleted(false);
                session.setLocked(false);
                session.setUnusedFlag(false);
                String noteKey = session.getPageId();
                NoteTask task = findTrailsRequest();
                if (task == null) {
                    task = new AppendRequest();
                }
                task.setTaskId(HttpConfig.trailsItemsUrl);
                task.setToken(noteId);
                // The page key travels with the task, so its callbacks can log it and pass it to
                // the listener.
                task.setResponseBody(noteKey);
                task.setRequestData(data);
                addNoteRequest(noteId, task);
                OkGoHttpServer.addTrailsEntityClass(task.getTaskId(), noteKey, appKey, deviceId,
                        new String(task.getRequestData()), width, task);
                NoteUtils.log("NoteRecognizer", "appendNoteData: noteId=" + noteId + " noteKey=" + noteKey);
            } else {
                NoteUtils.log("NoteRecognizer", "appendNoteData: NO DATA noteId=" + noteId);
            }
        }
    }

    /**
     * Expects the note to have a session; callers reach it only through appendNoteData for notes
     * found in the map.
     */
    private byte[] readNoteBytes(String noteId) {
        NoteSession session = notes.get(noteId);
        return session.getNextRecognizeData(getRetryInterval());
    }

    /**
     * Allows a retry while fewer than five have been recorded. Counts 0 through 4 pass, so at most
     * five retries are scheduled per note.
     */
    private boolean canRetry(String noteId) {
        return !retryCounts.containsKey(noteId) || retryCounts.get(noteId) < 5;
    }

    /**
     * Starts at 1 on first use; stored boxed in retryCounts.
     */
    private void incrementRetry(String noteId) {
        int value = retryCounts.containsKey(noteId) ? retryCounts.get(noteId) + 1 : 1;
        retryCounts.put(noteId, Integer.valueOf(value));
    }

    /**
     * Sends the recognition trigger for the note's page key with the configured recognition mode.
     * DrawRequest marks the session completed on success.
     */
    public void drawNote(String noteId) {
        if (TextUtils.isEmpty(appKey)) {
            // nothing to send without an app key
        } else if (hasNoteRequest(noteId)) {
            NoteUtils.log("NoteRecognizer", "drawNote: BUSY noteId=" + noteId);
        } else {
            NoteSession session = getNote(noteId);
            String noteKey = session.getPageId();
            NoteTask task = findDrawRequest();
            if (task == null) {
                task = new DrawRequest();
            }
            task.setTaskId(HttpConfig.recogUrl);
            task.setToken(noteId);
            task.setResponseBody(noteKey);
            addNoteRequest(noteId, task);
            // The 0 argument is passed as is to the HTTP helper.
            OkGoHttpServer.recogBlockClass(task.getTaskId(), appKey, deviceId, noteKey, recogMode, 0, task);
            NoteUtils.log("NoteRecognizer", "drawNote: noteId=" + noteId + " noteKey=" + noteKey);
        }
    }

    /**
     * Fetches the recognition result for the note's page key; the response is handled in
     * ResultRequest. RecognizeRetryTask calls this again after a stale result.
     */
    public void recognizeNote(String noteId) {
        if (TextUtils.isEmpty(appKey)) {
            // nothing to send without an app key
        } else if (hasNoteRequest(noteId)) {
            NoteUtils.log("NoteRecognizer", "recognizeNote: BUSY noteId=" + noteId);
        } else {
            NoteSession session = getNote(noteId);
            String noteKey = session.getPageId();
            NoteTask task = findResultRequest();
            if (task == null) {
                task = new ResultRequest();
            }
            task.setTaskId(HttpConfig.resultBlockUrl);
            task.setToken(noteId);
            task.setResponseBody(noteKey);
            addNoteRequest(noteId, task);
            OkGoHttpServer.recogBlockKeyClass(task.getTaskId(), appKey, deviceId, noteKey, task);
            NoteUtils.log("NoteRecognizer", "recognizeNote: noteId=" + noteId + " noteKey=" + noteKey);
        }
    }

    public NoteSession getNote(String noteId) {
        return notes.get(noteId);
    }

    public NoteCallback getListener(String noteId) {
        return listeners.get(noteId);
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * Marks each completed note that still has no stored result. Locked notes, which already have
     * a result, are left unchanged.
     */
    private void timeOutNotes() {
        for (Map.Entry<String, NoteSession> entry : notes.entrySet()) {
            NoteSession session = entry.getValue();
            if (session.isCompleted() && !session.isLocked()) {
                session.setUnusedFlag(true);
            }
        }
    }

    /**
     * Posts to the main looper, so onError always reaches the callback on the UI thread. Nothing
     * is posted when no callback is set.
     */
    private void notifyError(final int code, final String message) {
        if (callback != null) {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(code, message);
                }
            });
        }
    }

    /**
     * Posts to the main looper, like notifyError. The callback is read when the result is posted,
     * and onResult runs later on the UI thread.
     */
    private void notifyResult(final String result) {
        if (callback != null) {
            getHandler().post(new Runnable() {

                @Override
                public void run() {
                    callback.onResult(result);
                }
            });
        }
    }

    /**
     * Stores the cleaned text and locks the session. Locking is what removes the note from the
     * unlocked set that checkNoteRecognized and checkRecognizeFinished wait on.
     */
    private void storeResult(String noteId, String outcome) {
        outcome = NoteUtils.cleanText(outcome);
        NoteSession session = getNote(noteId);
        session.setPayload(outcome);
        session.setUnusedFlag(false);
        session.setLocked(true);
    }

    /**
     * Joins the non-empty payloads, each followed by a newline. Example: payloads "ab", "" and
     * "cd" give "ab\ncd\n", and if none is non-empty the result is an empty string.
     */
    public String getNoteResult() {
        StringBuilder builder = new StringBuilder();
        String result;
        // Without an explicit id list, notes are joined in the order they were first added to the
        // map.
        if (noteIds == null || noteIds.size() <= 0) {
            for (Map.Entry<String, NoteSession> entry : notes.entrySet()) {
                NoteSession session = entry.getValue();
                result = session.getPayload();
                if (!TextUtils.isEmpty(result)) {
                    builder.append(result);
                    builder.append("\n");
                }
            }
        } else {
            // Every id in noteIds must have a session, because the lookup result is used without a
            // null check.
            for (String noteId : noteIds) {
                NoteSession session = notes.get(noteId);
                result = session.getPayload();
                if (!TextUtils.isEmpty(result)) {
                    builder.append(result);
                    builder.append("\n");
                }
            }
        }
        result = builder.toString();
        NoteUtils.log("NoteRecognizer", "getNoteResult: " + result);
        return result;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setRecogMode(String recogMode) {
        this.recogMode = recogMode;
    }

    public void setResultCallback(ResultCallback callback) {
        this.callback = callback;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * onResult and onError arrive on the main looper. onCheckFinished is called after the 30 s
     * check has flagged notes still waiting.
     */
    public interface ResultCallback {

        void onResult(String result);

        void onError(int errorCode, String errorMessage);

        void onCheckFinished();
    }

    /**
     * Handles the response that creates a new block. On success it sets the shared block key and
     * this note's page id.
     */
    public class CloudRequest extends NoteTask {

        protected CloudRequest() {
        }

        protected void parseResponse(String result) {
            BlocksResponse response = new BlocksResponse();
            response.parse(result);
            setResponse(response);
        }

        @Override
        public void onError(Call call, Response response, Exception e) {
            super.onError(call, response, e);
            NoteUtils.log("NoteRecognizer", "onError: noteId=" + getToken() + " requestUrl="
                    + getTaskId() + " requestResult=" + response.toString());
            // Removal comes before the listener is called, so the note is idle again by the time
            // callbacks run.
            if (shouldRemoveRequest()) {
                removeRequest(getToken(), this);
            }
            NoteCallback callback = getListener(getToken());
            if (callback != null) {
                callback.onComplete(getToken(), getResponseBody(), response.code(),
                        response.message());
            }
            notifyError(response.code(), response.message());
        }

        @Override
        public void onSuccess(String result, Call call, Response response) {
            NoteUtils.log("NoteRecognizer", "onSuccess: noteId=" + getToken() + " requestUrl="
                    + getTaskId() + " requestResult=" + result);
            if (shouldRemoveRequest()) {
                removeRequest(getToken(), this);
            }
            // The response is parsed into BlocksResponse, and its note key becomes the shared
            // blockId that lets createNote switch to block requests for later notes.
            parseResponse(result);
            if (isResponseOk()) {
                blockId = getResponse().getNoteKey();
                NoteSession session = getNote(getToken());
                session.setUnusedText(blockId);
                session.setPageId(getResponse().getBlockKey());
                notesByKey.put(session.getPageId(), session);
                NoteCallback callback = getListener(getToken());
                if (callback != null) {
                    callback.onFailure(getToken(), getResponse().getBlockKey());
                }
            } else {
                NoteCallback callback = getListener(getToken());
                if (callback != null) {
                    callback.onComplete(getToken(), getResponseBody(),
                            getResponse().getCode(), getResponse().getMsg());
                }
                notifyError(getResponse().getCode(), getResponse().getMsg());
            }
        }
    }

    /**
     * Handles the response for adding a note to an existing block; on success only this note's
     * page id is set.
     */
    public class BlockRequest extends NoteTask {

        protected BlockRequest() {
        }

        protected void parseResponse(String result) {
            NoteKeyResponse response = new NoteKeyResponse();
            response.parse(result);
            setResponse(response);
        }

        @Override
        public void onError(Call call, Response response, Exception e) {
            super.onError(call, response, e);
            NoteUtils.log("NoteRecognizer", "onError: noteId=" + getToken() + " requestUrl="
                    + getTaskId() + " requestResult=" + response.toString());
            if (shouldRemoveRequest()) {
                removeRequest(getToken(), this);
            }
            NoteCallback callback = getListener(getToken());
            if (callback != null) {
                callback.onComplete(getToken(), getResponseBody(), response.code(),
                        response.message());
            }
            notifyError(response.code(), response.message());
        }

        @Override
        public void onSuccess(String result, Call call, Response response) {
            NoteUtils.log("NoteRecognizer", "onSuccess: noteId=" + getToken() + " requestUrl="
                    + getTaskId() + " requestResult=" + result);
            if (shouldRemoveRequest()) {
                removeRequest(getToken(), this);
            }
            // On success the page id is set, which lets checkNoteCreated stop counting this note
            // as missing one.
            parseResponse(result);
            if (isResponseOk()) {
                NoteSession session = getNote(getToken());
                session.setPageId(getResponse().getBlockKey());
                notesByKey.put(session.getPageId(), session);
                NoteCallback callback = getListener(getToken());
                if (callback != null) {
                    callback.onFailure(getToken(), getResponse().getBlockKey());
                }
            } else {
                NoteCallback callback = getListener(getToken());
                if (callback != null) {
                    callback.onComplete(getToken(), getResponseBody(),
                            getResponse().getCode(), getResponse().getMsg());
                }
                notifyError(getResponse().getCode(), getResponse().getMsg());
            }
        }
    }

    /**
     * Handles the stroke upload response. On success the uploaded chunk is cleared from the
     * session, so the next readNoteBytes returns the following data.
     */
    public class AppendRequest extends NoteTask {

        protected void parseResponse(String result) {
            PlainResponse response = new PlainResponse();
            response.parse(result);
            setResponse(response);
        }

        @Override
        public void onError(Call call, Response response, Exception e) {
            super.onError(call, response, e);
            NoteUtils.log("NoteRecognizer", "onError: noteId=" + getToken() + " noteKey="
                    + getResponseBody() + " requestUrl=" + getTaskId() + " requestResult="
                    + response.toString());
            if (shouldRemoveRequest()) {
                removeRequest(getToken(), this);
            }
            NoteCallback callback = getListener(getToken());
            if (callback != null) {
                callback.onComplete(getToken(), getResponseBody(), response.code(),
                        response.message());
            }
            notifyError(response.code(), response.message());
        }

        @Override
        public void onSuccess(String result, Call call, Response response) {
            NoteUtils.log("NoteRecognizer", "onSuccess: noteId=" + getToken() + " noteKey="
                    + getResponseBody() + " requestUrl=" + getTaskId() + " requestResult=" + result);
            if (shouldRemoveRequest()) {
                removeRequest(getToken(), this);
            }
            parseResponse(result);
            if (isResponseOk()) {
                NoteSession session = getNote(getToken());
                // Until the chunk is cleared, hasNoteData stays true and the data phase keeps
                // resending this note's data.
                session.clearRecognizeData();
                NoteCallback callback = getListener(getToken());
                if (callback != null) {
                    callback.onSuccess(getToken(), getResponseBody());
                }
            } else {
                NoteCallback callback = getListener(getToken());
                if (callback != null) {
                    callback.onComplete(getToken(), getResponseBody(), getResponse().getCode(),
                            getResponse().getMsg());
                }
                notifyError(getResponse().getCode(), getResponse().getMsg());
            }
        }
    }

    /**
     * Handles the recognition trigger response; on success the session is marked completed, which
     * ends the draw phase for this note.
     */
    public class DrawRequest extends NoteTask {

        protected void parseResponse(String result) {
            EmptyResponse response = new EmptyResponse();
            response.parse(result);
            setResponse(response);
        }

        @Override
        public void onError(Call call, Response response, Exception e) {
            super.onError(call, response, e);
            NoteUtils.log("NoteRecognizer", "onError: noteId=" + getToken() + " requestUrl="
                    + getTaskId() + " requestResult=" + response.toString());
            if (shouldRemoveRequest()) {
                removeRequest(getToken(), this);
            }
            NoteCallback callback = getListener(getToken());
            if (callback != null) {
                callback.onComplete(getToken(), getResponseBody(), response.code(),
                        response.message());
            }
            notifyError(response.code(), response.message());
        }

        @Override
        public void onSuccess(String result, Call call, Response response) {
            NoteUtils.log("NoteRecognizer", "onSuccess: noteId=" + getToken() + " noteKey="
                    + getResponseBody() + " requestUrl=" + getTaskId() + " requestResult=" + result);
            if (shouldRemoveRequest()) {
                removeRequest(getToken(), this);
            }
            parseResponse(result);
            if (isResponseOk()) {
                NoteSession session = getNote(getToken());
                // Completed and unlocked is the state that makes checkNoteRecognized request this
                // note's result.
                session.setCompleted(true);
                NoteCallback callback = getListener(getToken());
                if (callback != null) {
                    callback.onSuccess(getToken(), getResponseBody());
                }
            } else {
                NoteCallback callback = getListener(getToken());
                if (callback != null) {
                    callback.onComplete(getToken(), getResponseBody(), getResponse().getCode(),
                            getResponse().getMsg());
                }
                notifyError(getResponse().getCode(), getResponse().getMsg());
            }
        }
    }

    /**
     * Posted two seconds after a stale result to request the result again. Its field holds the
     * note id, which recognizeNote expects.
     */
    private class RecognizeRetryTask implements Runnable {
        private String noteKey;

        public RecognizeRetryTask(String noteKey) {
            this.noteKey = noteKey;
        }

        @Override
        public void run() {
            recognizeNote(noteKey);
        }
    }

    /**
     * Handles the result fetch. It stores the result if it is current, otherwise it schedules a
     * retry, and after either case it checks whether every note is done.
     */
    public class ResultRequest extends NoteTask {

        protected ResultRequest() {
        }

        protected void parseResponse(String result) {
            RecogResultResponse response = new RecogResultResponse();
            response.parse(result);
            setResponse(response);
        }

        @Override
        public void onError(Call call, Response response, Exception e) {
            super.onError(call, response, e);
            NoteUtils.log("NoteRecognizer", "onError: noteId=" + getToken() + " requestUrl="
                    + getTaskId() + " requestResult=" + response.toString());
            if (shouldRemoveRequest()) {
                removeRequest(getToken(), this);
            }
            NoteCallback callback = getListener(getToken());
            if (callback != null) {
                callback.onComplete(getToken(), getResponseBody(), response.code(),
                        response.message());
            }
            notifyError(response.code(), response.message());
        }

        @Override
        public void onSuccess(String result, Call call, Response response) {
            NoteUtils.log("NoteRecognizer", "onSuccess: noteId=" + getToken() + " noteKey="
                    + getResponseBody() + " requestUrl=" + getTaskId() + " requestResult=" + result);
            if (shouldRemoveRequest()) {
                removeRequest(getToken(), this);
            }
            parseResponse(result);
            if (isResponseOk()) {
                long updatedAt = getResponse().getUpdatedAt();
                long recogAt = getResponse().getRecogAt();
                // The result counts as current only when its update time is at or after the
                // recognition time. Example: updatedAt 500 and recogAt 500 stores it, while 499
                // and 500 schedules a retry.
                if (updatedAt >= recogAt) {
                    storeResult(getToken(), getResponse().getOutcome());
                    NoteCallback callback = getListener(getToken());
                    if (callback != null) {
                        callback.onUpdate(getToken(), getResponseBody(),
                                getResponse().getOutcome());
                    }
                } else if (canRetry(getToken())) {
                    // Each retry is delayed by 2000 ms and counted. After five, the note stays
                    // unlocked until the 30-second CheckTask flags it.
                    handler.postDelayed(new RecognizeRetryTask(getToken()), 2000);
                    incrementRetry(getToken());
                }
                // Runs after both a stored result and a stale one, so the 30-second check is
                // re-armed while any note still lacks a result.
                checkRecognizeFinished();
            } else {
                NoteCallback callback = getListener(getToken());
                if (callback != null) {
                    callback.onComplete(getToken(), getResponseBody(), getResponse().getCode(),
                            getResponse().getMsg());
                }
                notifyError(getResponse().getCode(), getResponse().getMsg());
            }
        }
    }

}
