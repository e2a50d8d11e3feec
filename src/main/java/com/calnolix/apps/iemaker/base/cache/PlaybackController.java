/*
 * Replays a recorded lesson by playing a list of audio tracks in order while a 40 ms timer polls
 * the playing position and applies time-stamped page actions to a TouchView. Those actions render
 * pages, draw pen strokes and laser points, zoom, manage child views and start embedded media.
 * open or restart begins track 0, whose MediaPlayer is prepared on a worker thread and started in
 * its prepared callback, which also starts AudioSyncTask. AudioSyncTask asks findAudioIndex for
 * each newly reached entry, advances currentActionIndex and posts handlePageAction to the handler.
 * Embedded video or audio actions are grouped by buildMediaActions into MediaAction runs that play
 * while the track is paused. MediaSyncTask drives those runs until resumeAudio hands control back
 * to the track; both tasks share one syncTimer, so starting either one cancels the other.
 */
package com.calnolix.apps.iemaker.base.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.galtalin.tools.ResourceHelper;
import com.calnolix.apps.iemaker.base.BaseUtils;
import com.calnolix.apps.iemaker.base.PageLayout;
import com.calnolix.apps.iemaker.base.child.ChildElement;
import com.calnolix.apps.iemaker.base.child.ChildManager;
import com.calnolix.apps.iemaker.base.data.AudioEntry;
import com.calnolix.apps.iemaker.base.data.NoteData;
import com.calnolix.apps.iemaker.base.widget.BasePaintView;
import com.calnolix.apps.iemaker.base.widget.PenSettingView;
import com.calnolix.apps.iemaker.base.widget.SeekbarView;
import com.calnolix.apps.iemaker.base.widget.TouchView;
import com.calnolix.apps.iemaker.base.widget.WBPathInfo;
import com.calnolix.apps.iemaker.base.widget.WBPointListInfo;
import com.mitaro.common.utils.ToastUtils;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlaybackController {
    /**
     * The previous successfully parsed page action, or null before the first one. The endpen and
     * freepen branches read its sortid to decide whether a stroke opens or closes.
     */
    private JSONObject lastAction;
    /**
     * Page bounds taken from setData, with non-positive inputs stored as 0. They cap the size of
     * loaded page bitmaps and are the last fallback for the size of a blank page.
     */
    private int pageWidth;
    private int pageHeight;
    private NoteData currentTrack;
    private int trackPosition; // track current position in milliseconds
    /**
     * Equals the summed durations of all tracks before trackIndex plus trackPosition. playTrack
     * sets it and AudioSyncTask advances it together with trackPosition.
     */
    private int elapsedMs; // total elapsed time in milliseconds
    private long totalDuration; // total duration in milliseconds
    private PreparedListener preparedListener; // prepared listener
    private Context context = null;
    private SeekbarView seekBar = null;
    private TextView timeText = null;
    /**
     * View changes triggered from the timer and worker threads are posted through this handler,
     * for example page actions, loading-bar changes and video view creation.
     */
    private Handler handler = null;
    private TouchView touchView = null;
    /**
     * Set by initData with any trailing separator removed; audioDir, pdfDir and videoDir are fixed
     * subfolders of it.
     */
    private String baseDir = null;
    private String audioDir = null;
    private String pdfDir = null;
    private String videoDir = null;
    /**
     * Tracks in playback order. Each track's duration is summed to convert a position within one
     * track into a position across the whole lesson, and the list order decides which track counts
     * as earlier in findAudioIndex.
     */
    private ArrayList<NoteData> tracks = null;
    /**
     * Page actions, each with the name of the track it belongs to, a time within that track and a
     * JSON content string. findAudioIndex only ever looks at the entry after currentActionIndex,
     * so the list must be in playback order.
     */
    private ArrayList<AudioEntry> pageItems = null;
    /**
     * Index into tracks of the track owned by trackPlayer, or -1 before the first playTrack and
     * after release or restart. playTrack compares it to its argument to decide whether to reuse
     * the current player.
     */
    private int trackIndex = -1;
    private long trackDuration = 0;
    private String trackPath = null;
    private boolean trackPrepared = false;
    /**
     * Index of the last pageItems entry handed to handlePageAction, or -1 when none has been
     * handed over yet. playFrom sets it one below the requested action so that action is applied
     * again.
     */
    private int currentActionIndex = -1;
    /**
     * Screen size taken from the last page action; when a page has no image, renderPage uses these
     * values ahead of the view's own size.
     */
    private int customWidth = 0;
    private int customHeight = 0;
    private MediaPlayer trackPlayer = null;
    private float penWidth = PenSettingView.getDefaultPenWidth();
    private int penColor = 0;
    private int penIndex = -1;
    /**
     * The single timer shared by audio sync and media sync. startAudioSync and startVideoSync
     * cancel whatever timer is running before scheduling their own, and cancelSyncTimer stops both
     * kinds.
     */
    private Timer syncTimer = null;
    private VideoView videoView = null;
    private MediaPlayer audioPlayer = null;
    /**
     * Video position saved by pauseAll and pauseAllPlayers, then used by resume to seek before
     * restarting the video.
     */
    private int videoSavedPosition = 0;
    /**
     * Non-null only after a video task has set a path on a live VideoView. Play requests use it to
     * decide between seeking the existing view and creating a new one, and stopVideo clears it at
     * once.
     */
    private String videoPath = null;
    private FinishListener finishListener = null;
    private ProgressListener progressListener = null;
    /**
     * Consulted only when pdfDir starts with http. It maps a page index and image name to the full
     * location to load.
     */
    private PathResolver pathResolver = null;
    /**
     * When true, video_play and audio_play actions start their media directly. When false, they
     * become the start of a MediaAction run built by buildMediaActions.
     */
    private boolean streamMode = false;
    private ProgressBar loadingBar = null;
    // pause/resume state
    boolean paused = false;
    /**
     * Checked by posted and delayed callbacks, such as starting the next track or the prepared
     * callback, so they do nothing once release has run. open and restart clear it.
     */
    boolean released = false;
    private ImageView playButton = null;
    /**
     * Position of the running action within mediaActions; it only moves forward during a run and
     * returns to 0 in buildMediaActions.
     */
    private int mediaIndex = 0;
    /**
     * Media position, in ms, at which the current media_play started. Progress reporting subtracts
     * it so only the media time played since then is added to the paused track position.
     */
    private int mediaStartOffset = 0;
    private ArrayList<MediaAction> mediaActions = null;
    private ChildManager childManager = null;
    /**
     * Page-kind flags set by the render methods, where at most one is true. renderPage uses them
     * to remove, reuse or add the centred play icon.
     */
    private boolean whiteboardPage = false;
    private boolean videoThumbPage = false;
    private boolean audioOnlyPage = false;
    /**
     * Last zoom applied by applyScale, starting at 1. The view is only zoomed again when an
     * incoming scale differs from it.
     */
    private float zoomScale = 1;
    /**
     * Converts child rectangles between window coordinates and original-bitmap coordinates through
     * touchView, returning null while no view is set. It is handed to the ChildManager created in
     * renderPage.
     */
    private ChildManager.RectMapper rectMapper = new ChildManager.RectMapper() {
        @Override
        public RectF toStoredRect(RectF windowRect) {
            if (touchView != null) {
                return touchView.transformWindowRectToOriginalBitmapRect(windowRect);
            }
            return null;
        }

        @Override
        public RectF toDisplayRect(RectF storedRect) {
            if (touchView != null) {
                return touchView.transformOriginalBitmapRectToWindowRect(storedRect);
            }
            return null;
        }
    };

    public interface PathResolver {
        /**
         * Returns the full location of a page image for the given page index and file name;
         * renderPage only calls it for remote pdfDir values.
         */
        String resolve(int pageIndex, String fileName);
    }

    public interface FinishListener {
        /**
         * Called by stopPlayback after the last track completes, after the last track ends in
         * findAudioIndex, or after a track error on the last track.
         */
        void onFinished(PlaybackController controller, String baseDir);
    }

    public interface ProgressListener {
        /**
         * Receives the overall position in ms across all tracks, already offset by the durations
         * of the earlier tracks.
         */
        void onProgress(int progressMs);
    }

    public interface PreparedListener {
        /**
         * Called from each track player's prepared callback before the released check, so it also
         * fires for a player prepared after release.
         */
        void onPrepared();
    }

    /**
     * Runs on the timer thread every 40 ms while a track plays. Each tick it applies every page
     * action the track has passed, then advances the position counters.
     */
    private class AudioSyncTask extends TimerTask {
        String path = null;
        Timer timer = null;

        public AudioSyncTask(String path, Timer timer) {
            super();
            this.path = path;
            this.timer = timer;
        }

        @Override
        public void run() {
            // Catches up on several entries in one tick. For example, with currentActionIndex 4
            // and entries 5 and 6 both earlier than trackPosition, the first pass posts 5 and the
            // second posts 6. The third pass gets 6 back, which is not greater than 6, so the loop
            // exits. A result of -1 exits as well.
            while (true) {
                final int index = findAudioIndex(path);
                if (pageItems != null && index > currentActionIndex) {
                    final AudioEntry entry = pageItems.get(index);
                    if (entry.audioName != null) {
                        // Advanced here, before the posted action runs, so the next call to
                        // findAudioIndex already examines the following entry.
                        currentActionIndex = index;
                        // Page actions change views, so they run on the handler's thread rather
                        // than on the timer thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                handlePageAction(index);
                            }
                        });
                    } else {
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                            if (syncTimer == null) {
                                syncTimer = null;
                            }
                        }
                    }
                } else {
                    break;
                }
            }
            // The timer period is 1000 / 25 = 40 ms, so each tick while the track plays adds 40 ms
            // to both counters.
            // Changing the period in startAudioSync without changing this value would make the
            // position drift.
            try {
                if (trackPlayer != null && trackPlayer.isPlaying()) {
                    elapsedMs += 40;
                    trackPosition += 40;
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    public PlaybackController(Context context, Handler handler) {
        // Defaults to non-stream mode, in which media actions are grouped into runs.
        this(context, handler, false);
    }

    public PlaybackController(Context context, Handler handler, boolean streamMode) {
        this.context = context;
        this.handler = handler;
        this.streamMode = streamMode;
    }

    public void setPathResolver(PathResolver resolver) {
        pathResolver = resolver;
    }

    public int getCurrentActionIndex() {
        return currentActionIndex;
    }

    /**
     * Plays a media URL from a stream-mode audio_play action. http URLs and paths already under
     * videoDir are only formatted, while any other path is prefixed with videoDir, so "a.mp3"
     * becomes baseDir/Video/a.mp3. A new player is created only when none exists; otherwise the
     * existing player seeks and resumes.
     */
    private void playAudioFile(String url, int pos) {
        stopVideo();
        if (url != null) {
            if (url.startsWith("http") || url.startsWith(videoDir)) {
                url = BaseUtils.formatPath(url);
            } else {
                url = videoDir + BaseUtils.formatPath(url);
            }
        }
        final Uri uri = Uri.parse(url);
        BaseUtils.log("playAudio", url);
        int st = AudioManager.STREAM_MUSIC;
        final int position = pos;
        if (audioPlayer == null) {
            audioPlayer = new MediaPlayer();
            audioPlayer.reset();
            audioPlayer.setAudioStreamType(st);
            if (loadingBar != null) {
                loadingBar.setVisibility(View.VISIBLE);
            }
            // Captured so the error handler releases only the player that failed, and not a newer
            // one created in the meantime.
            final MediaPlayer player = audioPlayer;
            // prepare blocks while the source is opened, so it runs on a worker thread; the
            // prepared listener below then seeks and starts playback.
            new Thread(new Runnable() {
                public void run() {
                    try {
                        audioPlayer.setDataSource(context, uri);
                        audioPlayer.prepare();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                        onAudioFileError(player);
                    } catch (SecurityException e) {
                        e.printStackTrace();
                        onAudioFileError(player);
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                        onAudioFileError(player);
                    } catch (IOException e) {
                        e.printStackTrace();
                        onAudioFileError(player);
                    }
                }
            }).start();
            audioPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (loadingBar != null) {
                        loadingBar.setVisibility(View.GONE);
                    }
                    // A zero or negative position starts from the beginning.
                    if (position > 0) {
                        audioPlayer.seekTo(position);
                    } else {
                        audioPlayer.seekTo(0);
                    }
                    audioPlayer.start();
                }
            });
            // Releases and clears the player on completion, so the next playAudioFile call builds
            // a fresh one.
            audioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    try {
                        if (audioPlayer.isPlaying()) {
                            audioPlayer.stop();
                        }
                        audioPlayer.release();
                        audioPlayer = null;
                        if (loadingBar != null) {
                            loadingBar.setVisibility(View.GONE);
                        }
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // Reuse path: the existing player seeks to the new position and is started if it was
            // stopped.
            audioPlayer.seekTo(position);
            if (!audioPlayer.isPlaying())
                audioPlayer.start();
        }
    }

    /**
     * Starts the track at index from position ms and returns false only when the list is empty or
     * the index is out of range. When the index is already the current track, it only seeks and,
     * if stopped, restarts playback. Otherwise it releases the old player and prepares a new one
     * asynchronously, and playback begins in the prepared callback.
     */
    private boolean playTrack(int index, int position) {
        if (tracks.size() <= 0) return false;
        if (index >= tracks.size() || index < 0) return false;
        // Same track: repositions the live player rather than rebuilding it, and resets both
        // counters to match.
        if (trackIndex >= 0 && trackIndex == index) {
            if (trackPlayer != null) {
                trackPlayer.seekTo(position);
                trackPosition = position;
                elapsedMs = position;
                // elapsedMs becomes the position plus every earlier track's duration. With
                // durations 60000 and 45000, index 2 and position 1000, it becomes 106000.
                for (int i = 0; i < trackIndex; i++) {
                    elapsedMs += tracks.get(i).duration;
                }
                // Only a stopped player is restarted. It also clears paused and restarts the audio
                // sync, which a pause had cancelled.
                if (!trackPlayer.isPlaying()) {
                    trackPlayer.start();
                    paused = false;
                    if (tracks != null && tracks.size() > 0)
                        startAudioSync(trackPath);
                }
            }
            return true;
        }
        trackIndex = index;
        currentTrack = tracks.get(index);
        // Out-of-range positions fall back to 0. With a 30000 ms track, both -5 and 30000 start at
        // 0, while 29999 is kept.
        trackPosition = (position < 0 || position >= currentTrack.duration) ? 0 : position;
        elapsedMs = trackPosition;
        for (int i = 0; i < trackIndex; i++) {
            elapsedMs += tracks.get(i).duration;
        }
        // The previous track's player is released before the field is replaced, so only one track
        // player is alive at a time.
        if (trackPlayer != null) {
            trackPlayer.release();
            trackPlayer = null;
        }
        trackPath = currentTrack.name;
        trackDuration = currentTrack.duration;
        final Uri uri = Uri.parse(audioDir + trackPath);
        int st = AudioManager.STREAM_MUSIC;
        trackPlayer = new MediaPlayer();
        trackPlayer.reset();
        trackPlayer.setAudioStreamType(st);
        if (loadingBar != null) {
            loadingBar.setVisibility(View.VISIBLE);
        }
        // The blocking prepare runs off the handler's thread. Failures are routed to onTrackError,
        // which posts a skip to the next track or a stop.
        new Thread(new Runnable() {
            public void run() {
                try {
                    // release may have cleared the field before this worker ran.
                    if (trackPlayer != null) {
                        BaseUtils.log("playTrack ", "player prepare");
                        trackPlayer.setDataSource(context, uri);
                        trackPlayer.prepare();
                    }
                    BaseUtils.log("playTrack ", "player prepare success");
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    onTrackError("IllegalArgumentException");
                } catch (SecurityException e) {
                    e.printStackTrace();
                    onTrackError("SecurityException");
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    onTrackError("IllegalStateException");
                } catch (IOException e) {
                    e.printStackTrace();
                    onTrackError("IOException");
                }
            }
        }).start();
        trackPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                BaseUtils.log("playback", "player OnPrepared");
                if (preparedListener != null)
                    preparedListener.onPrepared();
                // After release, the callback still notifies preparedListener but neither hides
                // the loading bar nor marks the track prepared.
                if (released) return;
                if (loadingBar != null) {
                    loadingBar.setVisibility(View.GONE);
                }
                if (trackPlayer != null) {
                    trackPrepared = true;
                    // When paused, the player stays prepared but idle; resume later starts it and
                    // the audio sync.
                    if (!paused) {
                        // Repeats the range check against the stored duration, so an invalid
                        // position seeks to 0.
                        if (position < 0 || position >= trackDuration) {
                            trackPlayer.seekTo(0);
                        } else
                            trackPlayer.seekTo(position);
                        trackPlayer.start();
                        if (tracks != null && tracks.size() > 0)
                            startAudioSync(trackPath);
                        if (playButton != null) {
                            playButton.setImageResource(ResourceHelper.getDrawableId(context, "ecourse_base_pause"));
                        }
                    }
                }
            }
        });
        // On completion, the next track starts 100 ms later unless release has run in the
        // meantime; after the last track, stopPlayback notifies the finish listener.
        trackPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopVideo();
                if (trackIndex < tracks.size() - 1) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!released) {
                                playTrack(trackIndex + 1, 0);
                            }
                        }
                    }, 100);
                } else {
                    stopPlayback();
                }
            }
        });
        // Recovers from a playback error by building a new player for the same track. It prepares
        // the player synchronously in the callback, seeks to the original start position when that
        // lies inside the track, and starts it.
        trackPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                BaseUtils.log("Playback", "player.setOnErrorListenerwhat=" + what + " extra=" + extra);
                if (loadingBar != null) {
                    loadingBar.setVisibility(View.GONE);
                }
                if (trackPlayer != null) {
                    if (!released) {
                        trackPlayer.release();
                        final Uri uri = Uri.parse(audioDir + tracks.get(trackIndex).name);
                        trackPlayer = new MediaPlayer();
                        trackPlayer.reset();
                        trackPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        try {
                            trackPlayer.setDataSource(context, uri);
                            trackPlayer.prepare();
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                            onTrackError("onError IllegalArgumentException");
                        } catch (SecurityException e) {
                            e.printStackTrace();
                            onTrackError("onError SecurityException");
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                            onTrackError("onError IllegalStateException");
                        } catch (IOException e) {
                            e.printStackTrace();
                            onTrackError("onError IOException");
                        }
                        // Only a position strictly inside the track is applied; otherwise playback
                        // begins at 0.
                        if (position > 0 && position < trackDuration) {
                            trackPlayer.seekTo(position);
                        }
                        trackPlayer.start();
                        trackPrepared = true;
                    }
                }
                return false;
            }
        });

        return true;
    }

    /**
     * Plays a stream-mode video URL: non-http paths are prefixed with videoDir, while http URLs
     * are only formatted. An existing video view is seeked and resumed. Otherwise the track is
     * paused and VideoStartTask creates the view on the handler thread and restarts the track once
     * the video is prepared. trackPlayer must be non-null here.
     */
    private void playVideo(String url, int position) {
        stopAudio();
        ViewGroup cont = getTouchView();
        if (!url.startsWith("http")) {
            url = videoDir + BaseUtils.formatPath(url);
        } else {
            url = BaseUtils.formatPath(url);
        }
        if (videoPath != null && videoView != null) {
            videoView.seekTo(position);
            if (!videoView.isPlaying()) {
                videoView.start();
            }
        } else {
            stopVideo();
            trackPlayer.pause();
            handler.post(new VideoStartTask(url, context, cont, position));
        }
    }

    /**
     * Ends the lesson: it releases the track player, cancels the sync timer, clears trackPrepared
     * so getPlayState returns 0, restores the play icon and notifies the finish listener with
     * baseDir.
     */
    private void stopPlayback() {
        if (trackPlayer != null) {
            trackPlayer.stop();
            trackPlayer.release();
            trackPlayer = null;
        }
        cancelSyncTimer();
        trackPrepared = false;
        if (playButton != null) {
            playButton.setImageResource(ResourceHelper.getDrawableId(context, "ecourse_base_play"));
        }
        if (finishListener != null)
            finishListener.onFinished(this, baseDir);
    }

    /**
     * Hands control back to the track after embedded media. A pos of 0 or more seeks the track and
     * sets trackPosition, and an actionIndex of 0 or more becomes currentActionIndex, so the audio
     * sync continues after the media run. Passing -1 keeps either value; the audio sync is
     * restarted in every case.
     */
    private void resumeAudio(int pos, int actionIndex) {
        if (trackPlayer != null && !trackPlayer.isPlaying()) {
            if (pos >= 0) {
                trackPlayer.seekTo(pos);
                trackPosition = pos;
            }
            if (actionIndex >= 0) {
                currentActionIndex = actionIndex;
            }
            trackPlayer.start();
        }
        startAudioSync(trackPath);
    }

    /**
     * Converts a position inside the current track into an overall position by adding the
     * durations of the tracks before trackIndex. For example, with a first track of 60000 ms,
     * trackIndex 1 and progressMs 5000, the result is 65000. The seek bar is updated on the
     * calling thread, while the time text update is posted to the handler.
     */
    private void reportProgress(int progressMs) {
        int time = progressMs;
        for (int i = 0; i < tracks.size(); i++) {
            if (i < trackIndex) {
                time += tracks.get(i).duration;
            }
        }
        if (seekBar != null) {
            seekBar.setProgress(time);
        }
        final int progress = time;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (timeText != null)
                    timeText.setText(BaseUtils.formatTime(progress));
            }
        });
        if (progressListener != null)
            progressListener.onProgress(time);
    }

    /**
     * Stores the view and lists, then derives the media folders. For example, "/data/lesson/" is
     * trimmed to "/data/lesson" and gives "/data/lesson/Audio/", "/data/lesson/Pdf/" and
     * "/data/lesson/Video/". baseDir must be non-null.
     */
    private void initData(TouchView v, String baseDir, ArrayList<NoteData> tracks, ArrayList<AudioEntry> pageItems) {
        this.baseDir = baseDir;
        this.touchView = v;
        this.tracks = tracks;
        this.pageItems = pageItems;
        if (this.baseDir.endsWith(File.separator)) {
            this.baseDir = this.baseDir.substring(0, this.baseDir.length() - 1);
        }
        this.audioDir = this.baseDir + "/Audio/";
        this.pdfDir = this.baseDir + "/Pdf/";
        this.videoDir = this.baseDir + "/Video/";
    }

    /**
     * Lists the files in pdfDir whose lower-cased name ends in .jpg and contains pdf_page_. It
     * lists nothing when the folder does not exist.
     */
    private void scanPdfPages() {
        File file = new File(pdfDir);
        File dest[] = file.exists() ? (file.listFiles(new FileFilter() {
            public boolean accept(File pathname) {
                return pathname.getName().toLowerCase().endsWith(".jpg") && pathname.getName().toLowerCase().contains("pdf_page_");
            }
        })) : null;
        if (dest != null) {
            int pageCount = dest.length;
        }
    }

    /**
     * Replaces any running sync, whether audio or media, with a MediaSyncTask every 40 ms starting
     * immediately. mode 0 follows the video view and mode 1 follows the embedded audio player.
     */
    private void startVideoSync(int mode) {
        if (syncTimer != null) {
            syncTimer.cancel();
            syncTimer = null;
        }
        int period = 1000 / 25;
        syncTimer = new Timer();
        syncTimer.schedule(new MediaSyncTask(syncTimer, mode), 0, period);
    }

    /**
     * Replaces any running sync with an AudioSyncTask every 40 ms. The given path is the name of
     * the playing track, which findAudioIndex compares with each entry's track name.
     */
    private void startAudioSync(String path) {
        if (syncTimer != null) {
            syncTimer.cancel();
            syncTimer = null;
        }
        int period = 1000 / 25;
        syncTimer = new Timer();
        syncTimer.schedule(new AudioSyncTask(path, syncTimer), 0, period);
    }

    /**
     * Performs mediaActions[index] and returns false only when there is no run or index is past
     * its end. media_play pauses the track and starts the video or audio at timeMs. media_pause
     * and media_stop pause or stop that medium, then resume the track at the action's track time
     * and entry index. Any other action name returns true and does nothing.
     */
    private boolean runMediaAction(int index) {
        if (mediaActions != null && index < mediaActions.size()) {
            // mediaIndex only moves forward, so MediaSyncTask never runs an earlier action of the
            // run again.
            if (mediaIndex < index) {
                mediaIndex = index;
            }
            final MediaAction action = mediaActions.get(index);
            String path = action.path;
            int type = action.mediaType;
            int time = action.timeMs;
            int position = action.position;
            if (action.action.equals("media_play")) {
                // Pausing the track also cancels the audio sync, so no page actions are applied
                // while the embedded media plays.
                pauseTrack();
                mediaStartOffset = time;
                switch (type) {
                    case 0: // video
                    {
                        if (path != null && !path.startsWith("http")) {
                            path = videoDir + path;
                        }

                        // When a video is already shown, it is seeked to the new start rather than
                        // recreated, and the video sync restarts.
                        if (videoPath != null && videoView != null) {
                            startVideoSync(0);
                            videoView.seekTo(time);
                            if (!videoView.isPlaying()) {
                                videoView.start();
                            }
                        } else {
                            stopVideo();
                            final ViewGroup cont = getTouchView();
                            // The VideoView must be created on the handler's thread; VideoPlayTask
                            // does that and starts the video sync once the video is prepared.
                            handler.post(new VideoPlayTask(path, context, cont, time));
                        }
                        break;
                    }
                    case 1: // audio
                        playAudioAction(path, time);
                        startVideoSync(1);
                }
            } else if (!(action.action.equals("media_pause"))) {
                if (action.action.equals("media_stop")) {
                    switch (type) {
                        case 0: // video
                            stopVideo();
                            break;
                        case 1: // audio
                            stopAudio();
                            break;
                    }
                } else {
                    return true;
                }
                cancelSyncTimer();
                resumeAudio(position, action.actionIndex);
            } else {
                switch (type) {
                    case 0: // video
                        pauseVideo();
                        break;
                    case 1: // audio
                        pauseAudio();
                        break;
                }
                cancelSyncTimer();
                resumeAudio(position, action.actionIndex);
            }
            return true;
        }
        return false;
    }

    /**
     * Stops the embedded audio if it is playing, then releases it and clears the field, so the
     * next play builds a new player.
     */
    private void stopAudio() {
        if (audioPlayer != null) {
            if (audioPlayer.isPlaying()) {
                audioPlayer.stop();
            }
            audioPlayer.release();
            audioPlayer = null;
        }
    }

    /**
     * Runs on the handler thread after a failed prepare. It hides the loading bar and releases the
     * player only if it is still the current audioPlayer.
     */
    private void onAudioFileError(final MediaPlayer player) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (loadingBar != null) {
                    loadingBar.setVisibility(View.GONE);
                }
                if (player != null && audioPlayer == player) {
                    audioPlayer.release();
                    audioPlayer = null;
                }
            }
        });
    }

    /**
     * Applies one page action by parsing the entry's JSON content and dispatching on its sortid;
     * an unrecognised sortid does nothing but still becomes lastAction. A JSONException, for
     * example from a missing required key, drops the whole action and leaves lastAction unchanged.
     * Numeric fields are read as strings through Float.valueOf, so "1920.0" yields 1920.
     */
    private void handlePageAction(int index) {
        if (pageItems == null || index >= pageItems.size()) return;
        AudioEntry p = pageItems.get(index);
        try {
            JSONObject pageInfoObject = new JSONObject(p.content);
            String sortid = pageInfoObject.getString("sortid");
            if (sortid.equals("pdfpage")) {
                String pageName = pageInfoObject.getString("pagename");
                int w = 0;
                int h = 0;
                // screen_width and screen_height are optional and default to 0, but direction is
                // required, so without it the action is dropped.
                if (!pageInfoObject.isNull("screen_width")) {
                    w = Float.valueOf(pageInfoObject.getString("screen_width")).intValue();
                }
                if (!pageInfoObject.isNull("screen_height")) {
                    h = Float.valueOf(pageInfoObject.getString("screen_height")).intValue();
                }
                int dir = Float.valueOf(pageInfoObject.getString("direction")).intValue();
                ArrayList<ChildElement> childList = parseChildren(pageInfoObject);
                renderPdfPage(index, pageName, dir, w, h, childList);
            } else if (sortid.equals("whiteboard")) {
                String pageName = null;
                if (!pageInfoObject.isNull("pagename")) {
                    pageName = pageInfoObject.getString("pagename");
                }
                int w = 0;
                int h = 0;
                if (!pageInfoObject.isNull("screen_width")) {
                    w = Float.valueOf(pageInfoObject.getString("screen_width")).intValue();
                }
                if (!pageInfoObject.isNull("screen_height")) {
                    h = Float.valueOf(pageInfoObject.getString("screen_height")).intValue();
                }
                int dir = Float.valueOf(pageInfoObject.getString("direction")).intValue();
                ArrayList<ChildElement> childList = parseChildren(pageInfoObject);
                renderWhiteboardPage(index, pageName, dir, w, h, childList);
            } else if (sortid.equals("videothumb")) {
                String pageName = null;
                if (!pageInfoObject.isNull("pagename")) {
                    pageName = pageInfoObject.getString("pagename");
                }
                int w = 0;
                int h = 0;
                if (!pageInfoObject.isNull("screen_width")) {
                    w = Float.valueOf(pageInfoObject.getString("screen_width")).intValue();
                }
                if (!pageInfoObject.isNull("screen_height")) {
                    h = Float.valueOf(pageInfoObject.getString("screen_height")).intValue();
                }
                int dir = Float.valueOf(pageInfoObject.getString("direction")).intValue();
                renderVideoThumb(index, pageName, dir, w, h);
            } else if (sortid.equals("handscale")) {
                // The zoom focus is the first point of scalepoint; any further points are not
                // read.
                float scale = Float.valueOf(pageInfoObject.getString("handscale"));
                JSONArray jsonPointArray = pageInfoObject.getJSONArray("scalepoint");
                float focusX = Float.valueOf(jsonPointArray.getJSONObject(0).getString("relativex"));
                float focusY = Float.valueOf(jsonPointArray.getJSONObject(0).getString("relativey"));
                applyScale(scale, focusX, focusY);
            } else if (sortid.equals("startpen")) {
                try {
                    // A penindex that is not a number gives -1, the same value endpen restores.
                    penIndex = Float.valueOf(pageInfoObject.getString("penindex")).intValue();
                } catch (NumberFormatException e) {
                    penIndex = -1;
                }
                penWidth = Float.valueOf(pageInfoObject.getString("penwidth"));
                long colorValue;
                try {
                    // A pencolor that is not a number falls back to this fixed default color.
                    colorValue = Long.valueOf(pageInfoObject.getString("pencolor"));
                } catch (NumberFormatException e) {
                    colorValue = -16754986L;
                }
                if (colorValue != 0) {
                    // pencolor is stored as RRGGBBAA and is converted to Android ARGB by moving
                    // the low byte to the top. For example, 0x11223344 becomes 0x44112233. A value
                    // of 0 keeps penColor at 0, which selects eraser mode instead of curve below.
                    penColor = (int) ((colorValue >> 8) & 0xFFFFFF) | (int) ((colorValue & 0xFF) << 24);
                } else {
                    penColor = 0;
                }
            } else if (sortid.equals("endpen")) {
                // Width and index are reset before the closing ACTION_UP is sent, so that event
                // carries the default width and index -1. The color is kept, so the eraser or
                // curve choice still matches the stroke.
                penWidth = PenSettingView.getDefaultPenWidth();
                penIndex = -1;
                String lastSortId = lastAction.getString("sortid");
                // A stroke closes with ACTION_UP only when the action before endpen drew points.
                if (lastSortId.equals("freepen")) {
                    if (penColor == 0) {
                        sendPathEvent(BasePaintView.MODE_ERASER_NORMAL, MotionEvent.ACTION_UP, 0, 0, penColor, (int) penWidth, penIndex);
                    } else {
                        sendPathEvent(BasePaintView.MODE_DRAW_CURVE, MotionEvent.ACTION_UP, 0, 0, penColor, (int) penWidth, penIndex);
                    }
                }
            } else if (sortid.equals("freepen")) {
                // A stroke with zero width sends no events at all.
                if (penWidth > 0) {
                    int i = 0;
                    JSONArray pointArray = pageInfoObject.getJSONArray("freepen");
                    if (pointArray != null && pointArray.length() > 0) {
                        // Right after startpen, the first point opens the stroke with ACTION_DOWN,
                        // and the remaining points follow as a list with ACTION_MOVE.
                        if (lastAction.getString("sortid").equals("startpen")) {
                            float touchX = Float.valueOf(pointArray.getJSONObject(0).getString("relativex"));
                            float touchY = Float.valueOf(pointArray.getJSONObject(0).getString("relativey"));
                            if (penColor == 0) {
                                sendPathEvent(BasePaintView.MODE_ERASER_NORMAL, MotionEvent.ACTION_DOWN, touchX, touchY, penColor, (int) penWidth, penIndex);
                            } else {
                                sendPathEvent(BasePaintView.MODE_DRAW_CURVE, MotionEvent.ACTION_DOWN, touchX, touchY, penColor, (int) penWidth, penIndex);
                            }
                            i = 1;
                        }
                        ArrayList<PointF> drawPoints = new ArrayList<PointF>();
                        for (; i < pointArray.length(); i++) {
                            // Null entries in the point array are skipped and not sent.
                            if (!pointArray.isNull(i)) {
                                float touchX = Float.valueOf(pointArray.getJSONObject(i).getString("relativex"));
                                float touchY = Float.valueOf(pointArray.getJSONObject(i).getString("relativey"));
                                drawPoints.add(new PointF(touchX, touchY));
                            }
                        }
                        if (drawPoints.size() > 0) {
                            if (penColor == 0) {
                                sendPointListEvent(BasePaintView.MODE_ERASER_NORMAL, MotionEvent.ACTION_MOVE, drawPoints, penColor, (int) penWidth, penIndex);
                            } else {
                                sendPointListEvent(BasePaintView.MODE_DRAW_CURVE, MotionEvent.ACTION_MOVE, drawPoints, penColor, (int) penWidth, penIndex);
                            }
                        }
                    }
                }
            } else if (sortid.equals("penshow")) {
                // Shows the stroke at penindex, or hides it when penshow is anything other than
                // "yes", for source "0". A penindex that is not a number gives -1.
                int pathIndex = -1;
                try {
                    pathIndex = Float.valueOf(pageInfoObject.getString("penindex")).intValue();
                } catch (NumberFormatException e) {
                    pathIndex = -1;
                }
                String show = pageInfoObject.getString("penshow");
                ViewGroup cont = getTouchView();
                ((TouchView) cont).setPathShow("0", pathIndex, show.equals("yes"));
            } else if (sortid.equals("laser")) {
                sendLaserEvent(pageInfoObject);
            } else if (sortid.equals("penclear")) {
                clearPen();
            } else if (sortid.equals("video_play")) {
                // In stream mode the media plays at once from video_path and video_position;
                // otherwise the entry starts a MediaAction run built from this index onward.
                if (streamMode) {
                    String url = null;
                    if (!pageInfoObject.isNull("video_path")) {
                        url = pageInfoObject.getString("video_path");
                    }
                    int videoPosition = 0;
                    if (!pageInfoObject.isNull("video_position")) {
                        videoPosition = Float.valueOf(pageInfoObject.getString("video_position")).intValue();
                    }
                    if (!TextUtils.isEmpty(url)) {
                        playVideo(url, videoPosition);
                    }
                } else {
                    // Builds a run of consecutive media actions starting at this entry and starts
                    // its first play.
                    buildMediaActions(index);
                }
            } else if (sortid.equals("videostop")) {
                stopVideo();
            } else if (sortid.equals("videopause")) {
                pauseVideo();
            } else if (sortid.equals("audio")) {
                int w = 0;
                int h = 0;
                if (!pageInfoObject.isNull("screen_width")) {
                    w = Float.valueOf(pageInfoObject.getString("screen_width")).intValue();
                }
                if (!pageInfoObject.isNull("screen_height")) {
                    h = Float.valueOf(pageInfoObject.getString("screen_height")).intValue();
                }
                int dir = Float.valueOf(pageInfoObject.getString("direction")).intValue();
                renderAudioPage(index, dir, w, h);
            } else if (sortid.equals("audio_play")) {
                if (streamMode) {
                    String url = null;
                    if (!pageInfoObject.isNull("audio_path")) {
                        url = pageInfoObject.getString("audio_path");
                    }
                    int audioPosition = 0;
                    if (!pageInfoObject.isNull("audio_position")) {
                        audioPosition = Float.valueOf(pageInfoObject.getString("audio_position")).intValue();
                    }
                    if (!TextUtils.isEmpty(url)) {
                        playAudioFile(url, audioPosition);
                    }
                } else {
                    buildMediaActions(index);
                }
            } else if (sortid.equals("audiostop")) {
                stopAudio();
            } else if (sortid.equals("audiopause")) {
                pauseAudio();
            } else if (sortid.equals("newchild")) {
                // Builds a child from the action's own fields, with all of them required; addChild
                // then prefixes content with pdfDir.
                ChildElement c = new ChildElement();
                c.type = pageInfoObject.getString("childtype");
                c.id = pageInfoObject.getInt("id");
                c.content = pageInfoObject.getString("content");
                c.rect = new RectF();
                c.rect.left = (float) pageInfoObject.getDouble("left");
                c.rect.top = (float) pageInfoObject.getDouble("top");
                c.rect.right = (float) pageInfoObject.getDouble("right");
                c.rect.bottom = (float) pageInfoObject.getDouble("bottom");
                c.rotation = (float) pageInfoObject.getDouble("rotate");
                addChild(c);
            } else if (sortid.equals("childPosChange")) {
                // Moves or rotates an existing child by id; nothing happens when no page has
                // created the ChildManager yet.
                int id = pageInfoObject.getInt("childId");
                RectF r = new RectF();
                r.left = (float) pageInfoObject.getDouble("left");
                r.top = (float) pageInfoObject.getDouble("top");
                r.right = (float) pageInfoObject.getDouble("right");
                r.bottom = (float) pageInfoObject.getDouble("bottom");
                updateChildPosition(id, r, (float) pageInfoObject.getDouble("rotate"));
            } else if (sortid.equals("childDelete")) {
                int id = pageInfoObject.getInt("childId");
                removeChild(id);
            }
            // Stored after dispatch, so while a branch runs, lastAction still refers to the
            // previous action.
            lastAction = pageInfoObject;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves the child's content relative to pdfDir and uses the same rectangle object as its
     * stored rect before handing it to the ChildManager.
     */
    private void addChild(ChildElement childElement) {
        childElement.content = pdfDir + childElement.content;
        childElement.storedRect = childElement.rect;
        childManager.addItem(childElement);
        touchView.onAddNewChild();
    }

    /**
     * Stops the video at once, but removing the view and clearing videoView are posted to the
     * handler. videoPath is cleared immediately, so a play request arriving before the post runs
     * builds a new view instead of reusing this one.
     */
    private void stopVideo() {
        if (videoView != null) {
            if (videoView.isPlaying()) {
                videoView.stopPlayback();
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup cont = getTouchView();
                    cont.removeView(videoView);
                    videoView = null;
                }
            });
        }
        videoPath = null;
    }

    private void updateChildPosition(int id, RectF newRect, float angle) {
        if (childManager != null) {
            childManager.setChildShowRect(id, newRect, angle);
        }
    }

    /**
     * Plays the audio of a media_play action within a run. Paths that are neither under videoDir
     * nor http are prefixed with videoDir. A prepare failure hides the loading bar and resumes the
     * track from where it paused, and completion advances to the next action of the run.
     */
    private void playAudioAction(String path, int pos) {
        stopVideo();
        if (path != null) {
            if (!path.startsWith(videoDir) && !path.startsWith("http")) {
                path = videoDir + path;
            }
        }
        final Uri uri = Uri.parse(path);
        BaseUtils.log("playAudio", path);
        int st = AudioManager.STREAM_MUSIC;
        final int position = pos;
        if (audioPlayer == null) {
            audioPlayer = new MediaPlayer();
            audioPlayer.reset();
            audioPlayer.setAudioStreamType(st);
            if (loadingBar != null) {
                loadingBar.setVisibility(View.VISIBLE);
            }
            new Thread(new Runnable() {
                public void run() {
                    try {
                        audioPlayer.setDataSource(context, uri);
                        audioPlayer.prepare();
                    } catch (IllegalArgumentException e) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (loadingBar != null) {
                                    loadingBar.setVisibility(View.GONE);
                                }
                            }
                        });
                        // resumeAudio(-1, -1) keeps the track's paused position and
                        // currentActionIndex, and restarts the audio sync.
                        resumeAudio(-1, -1);
                        e.printStackTrace();
                    } catch (SecurityException e) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (loadingBar != null) {
                                    loadingBar.setVisibility(View.GONE);
                                }
                            }
                        });
                        resumeAudio(-1, -1);
                        e.printStackTrace();
                    } catch (IllegalStateException e) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (loadingBar != null) {
                                    loadingBar.setVisibility(View.GONE);
                                }
                            }
                        });
                        resumeAudio(-1, -1);
                        e.printStackTrace();
                    } catch (IOException e) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (loadingBar != null) {
                                    loadingBar.setVisibility(View.GONE);
                                }
                            }
                        });
                        resumeAudio(-1, -1);
                        e.printStackTrace();
                    }
                }
            }).start();
            audioPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (loadingBar != null) {
                        loadingBar.setVisibility(View.GONE);
                    }
                    if (position > 0) {
                        audioPlayer.seekTo(position);
                    } else {
                        audioPlayer.seekTo(0);
                    }
                    audioPlayer.start();
                }
            });
            audioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // play next action
                    if (!runMediaAction(mediaIndex + 1)) {
                        stopAudio();
                        cancelSyncTimer();
                        MediaAction action = mediaActions.get(mediaActions.size() - 1);
                        resumeAudio(action.position, action.actionIndex);
                    }
                }
            });
            audioPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    if (loadingBar != null) {
                        loadingBar.setVisibility(View.GONE);
                    }
                    // Returning false leaves the error unhandled for the framework.
                    resumeAudio(-1, -1);
                    return false;
                }
            });
        } else {
            audioPlayer.seekTo(position);
            if (!audioPlayer.isPlaying())
                audioPlayer.start();
        }
    }

    /**
     * Removes the child with this id; it is ignored when no ChildManager exists yet.
     */
    private void removeChild(int id) {
        if (childManager != null) {
            childManager.removeItemById(id);
        }
    }

    /**
     * Collects the run of media actions that starts at startIndex into mediaActions, then starts
     * the first one. The run ends at the first play with a different media path, the first stop or
     * pause, or any non-media action. If the run does not end in a stop or pause, a stop is added
     * from the entry where the scan ended, when such an entry exists.
     */
    private void buildMediaActions(int startIndex) {
        // Each call starts a new run, discarding any previous actions and position.
        mediaActions = new ArrayList<MediaAction>();
        mediaIndex = 0;
        String lastAudioPath = null;
        int i = startIndex;
        for (; i < pageItems.size(); i++) {
            AudioEntry p = pageItems.get(i);
            try {
                JSONObject actionJson = new JSONObject(p.content);
                String sortid = actionJson.getString("sortid");
                if (sortid.equals("video_play") || sortid.equals("audio_play")) {
                    if (mediaActions.size() > 0) {
                        MediaAction lastAction = mediaActions.get(mediaActions.size() - 1);
                    }
                    String mediaPath = null;
                    if (!actionJson.isNull("video_path")) {
                        mediaPath = actionJson.getString("video_path");
                    } else if (!actionJson.isNull("audio_path")) {
                        mediaPath = actionJson.getString("audio_path");
                    }
                    int videoPosition = 0;
                    if (!actionJson.isNull("video_position")) {
                        videoPosition = Float.valueOf(actionJson.getString("video_position")).intValue();
                    } else if (!actionJson.isNull("audio_position")) {
                        videoPosition = Float.valueOf(actionJson.getString("audio_position")).intValue();
                    }
                    // Every play in a run must use the first play's path. A different path ends
                    // the scan before that play is added, leaving i on that entry so the closing
                    // stop below uses its time.
                    if (lastAudioPath != null) {
                        if (!lastAudioPath.equals(mediaPath)) {
                            break;
                        } else {
                            mediaPath = lastAudioPath;
                        }
                    }
                    lastAudioPath = mediaPath;
                    // 0 marks video and 1 marks audio; runMediaAction switches on this value.
                    int t = sortid.equals("video_play") ? 0 : 1;
                    // timeMs holds the media position to start from, position holds the entry's
                    // time within the track, and actionIndex holds the entry's index in pageItems.
                    MediaAction action = new MediaAction(t, "media_play", mediaPath, videoPosition, (int) p.time, p.audioName, i);
                    mediaActions.add(action);
                } else if (sortid.equals("videostop") || sortid.equals("audiostop")) {
                    if (mediaActions != null && mediaActions.size() > 0) {
                        MediaAction lastAction = mediaActions.get(mediaActions.size() - 1);
                        if (lastAction.action.equals("media_stop")) {
                            continue;
                        }
                        // This constructor leaves timeMs at -1 until it is filled in below.
                        MediaAction action = new MediaAction(sortid.equals("videostop") ? 0 : 1, "media_stop", lastAudioPath, (int) p.time, p.audioName, i);
                        if (lastAction.action.equals("media_play")) {
                            // The stop's media time is the play's start plus the track time since
                            // the play. A play at track 10000 ms starting the media at 2000 ms,
                            // stopped at track 15000 ms, gives 7000, the media position at which
                            // MediaSyncTask triggers the stop.
                            action.timeMs = lastAction.timeMs + ((int) p.time - lastAction.position);
                        } else {
                            action.timeMs = lastAction.timeMs;
                        }
                        mediaActions.add(action);
                    }
                    // A stop always ends the scan, even when no play came before it; with an empty
                    // run nothing is started.
                    break;
                } else if (sortid.equals("videopause") || sortid.equals("audiopause")) {
                    if (mediaActions == null || mediaActions.size() <= 0) {
                        break;
                    }
                    MediaAction lastAction = mediaActions.get(mediaActions.size() - 1);
                    if (mediaActions.size() > 0) {
                        MediaAction action = new MediaAction(sortid.equals("videopause") ? 0 : 1, "media_pause", lastAudioPath, (int) p.time, p.audioName, i);
                        if (lastAction.action.equals("media_play")) {
                            action.timeMs = lastAction.timeMs + ((int) p.time - lastAction.position);
                        } else {
                            action.timeMs = lastAction.timeMs;
                        }
                        mediaActions.add(action);
                    }
                    break;
                } else {
                    break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (mediaActions.size() > 0) {
            MediaAction lastAction = mediaActions.get(mediaActions.size() - 1);
            // A closing stop is added only when the scan ended on an existing entry and the run
            // does not already end in a stop or pause. For example, a play at track 10000 ms from
            // media 0 followed by a non-media entry at 12000 ms gives a stop with timeMs 2000,
            // position 12000 and that entry's index.
            if (i < pageItems.size() && !(lastAction.action.equals("media_stop") || lastAction.action.equals("media_pause"))) {
                AudioEntry entry = pageItems.get(i);
                MediaAction action = new MediaAction(lastAction.mediaType, "media_stop", lastAudioPath, (int) entry.time, entry.audioName, i);
                if (lastAction.action.equals("media_play")) {
                    action.timeMs = lastAction.timeMs + ((int) entry.time - lastAction.position);
                } else {
                    action.timeMs = lastAction.timeMs;
                }
                mediaActions.add(action);
            }
            // Starts the run by performing its first action, which is always a media_play.
            runMediaAction(0);
        }
    }

    /**
     * Sends an erase-all event for source "0" with pen index -1, which removes every drawn path.
     */
    private void clearPen() {
        WBPathInfo drawPathInfo = new WBPathInfo();
        drawPathInfo.mode = BasePaintView.MODE_ERASER_ALL;
        drawPathInfo.ip = "0";
        ViewGroup cont = getTouchView();
        if (cont != null) {
            ((TouchView) cont).userTouchEvent(drawPathInfo, -1);
        }
    }

    /**
     * Zooms only when the scale changes and, for any scale other than 1, pans so the focus point
     * ends up at the view centre. The focus is given in original-bitmap units and converted with
     * bitmapOriginScale. For example, with a width of 1000, focusX 300, scale 2 and rect.left 0,
     * deltaX is 500 - 600 - 0 = -100.
     */
    private void applyScale(float scale, float focusX, float focusY) {
        ViewGroup cont = getTouchView();
        if (zoomScale != scale) {
            zoomScale = scale;
            ((TouchView) cont).zoomTo(scale);
        }
        if (zoomScale != 1) {
            RectF rect = ((TouchView) cont).getCurrentBitmapRect();
            float bitmapScale = ((TouchView) cont).getBitmapOriginScale();
            float deltaX = (cont.getWidth() / 2 - focusX * bitmapScale);
            float deltaY = (cont.getHeight() / 2 - focusY * bitmapScale);
            if (rect != null) {
                deltaX -= rect.left;
                deltaY -= rect.top;
            }
            ((TouchView) cont).panBy(deltaX, deltaY);
        }
    }

    /**
     * Packs one replayed touch into a WBPathInfo for source "0". Coordinates are truncated to
     * short, while mode, action and width are narrowed to byte, so widths above 127 do not keep
     * their value. The screen size is sent as 0.
     */
    private void sendPathEvent(int splitmode, int actionid, float fx, float fy, int pen_color, int pen_width, int penindex) {
        WBPathInfo drawPathInfo = new WBPathInfo();
        drawPathInfo.mode = (byte) splitmode;
        drawPathInfo.x = (short) fx;
        drawPathInfo.y = (short) fy;
        drawPathInfo.mScreenWidth = 0;
        drawPathInfo.mScreenHeight = 0;
        drawPathInfo.color = pen_color;
        drawPathInfo.ip = "0";
        drawPathInfo.action = (byte) actionid;
        drawPathInfo.width = (byte) pen_width;
        ViewGroup cont = getTouchView();
        if (cont != null)
            ((TouchView) cont).userTouchEvent(drawPathInfo, penindex);
    }

    /**
     * Same as sendPathEvent but for a list of points. The list is attached by reference rather
     * than copied.
     */
    private void sendPointListEvent(int splitmode, int actionid, List<PointF> points, int pen_color, int pen_width, int penIndex) {
        WBPointListInfo drawPathInfo = new WBPointListInfo();
        drawPathInfo.mode = (byte) splitmode;
        drawPathInfo.mPointList = points;
        drawPathInfo.mScreenWidth = 0;
        drawPathInfo.mScreenHeight = 0;
        drawPathInfo.color = pen_color;
        drawPathInfo.ip = "0";
        drawPathInfo.action = (byte) actionid;
        drawPathInfo.width = (byte) pen_width;
        ViewGroup cont = getTouchView();
        if (cont != null)
            ((TouchView) cont).userTouchEvent(drawPathInfo, penIndex);
    }

    /**
     * Chooses the video or audio check from the sync mode; any other mode returns 0, which never
     * moves a run forward.
     */
    private synchronized int getActionIndex(int type, int id) {
        int result = 0;
        switch (type) {
            case 0:
                result = getVideoActionIndex(id);
                break;
            case 1:
                result = getAudioActionIndex(id);
                break;
        }
        return result;
    }

    /**
     * Reports progress and returns the run position that has been reached: id + 1 once the
     * embedded audio has passed the next action's timeMs, id while it has not, and -1 when nothing
     * is playing or the run has no later action. The progress is the paused track position plus
     * the media played since mediaStartOffset.
     */
    private synchronized int getAudioActionIndex(int id) {
        int index = id + 1;
        int current = 0;
        int time = 0;

        try {
            if (audioPlayer != null && audioPlayer.isPlaying()) {
                current = audioPlayer.getCurrentPosition();
                if (current < audioPlayer.getDuration()) {
                    int trackCurrent = trackPlayer != null ? trackPlayer.getCurrentPosition() : 0;
                    int elapsed = trackCurrent + current;
                    // Subtracts the start offset only once the media has reached it. For example,
                    // with the track paused at 10000 and media started at 2000 and now at 5000,
                    // the result is 13000.
                    if (current >= mediaStartOffset) {
                        elapsed -= mediaStartOffset;
                    }
                    reportProgress(elapsed);
                }
                if (mediaActions != null && index < mediaActions.size()) {
                    // check if the action is reached
                    MediaAction action = mediaActions.get(index);
                    time = action.timeMs;
                    // The comparison is strict, so an action whose time equals the current
                    // position waits for the next tick.
                    if ((time < current)) {
                        BaseUtils.log("getAudioActionIndex", "current=" + current + ", action time=" + time);
                        return index;
                    }
                    return id;
                }
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return -1;
    }

    private TouchView getTouchView() {
        return touchView;
    }

    /**
     * Shows one page in touchView. It resets zoom, creates the ChildManager once and clears its
     * children on later pages, recycles the old bitmap, lays out the view and loads the image. The
     * image comes from pdfDir, or through pathResolver when pdfDir is remote. Without an image, a
     * blank page is sized from customWidth/customHeight, then the view's size, then
     * pageWidth/pageHeight.
     */
    private void renderPage(int pageIndex, String imagePath, final int screenWidth, final int screenHeight, ArrayList<ChildElement> childList) {
        if (touchView != null) {
            touchView.clearZoom();
            if (touchView.getVisibility() != View.VISIBLE) {
                touchView.setVisibility(View.VISIBLE);
            }
        }
        ViewGroup viewGroup = getTouchView();
        if (childManager == null) {
            childManager = new ChildManager(context, touchView, null, null, rectMapper, null);
        } else {
            childManager.removeAllChildViews();
        }
        TouchView v = ((TouchView) viewGroup);
        Bitmap bitmap = v.getImageBitmap();
        // The previous page's bitmap is recycled before a new one is set, so only the current page
        // holds image memory.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
        PageLayout.layout(touchView, pageWidth, pageHeight, screenWidth, screenHeight);
        float scale = 1.0f;
        if (imagePath != null) {
            String fullPath = null;
            if (pdfDir.startsWith("http") || pdfDir.startsWith("https")) {
                if (pathResolver != null) {
                    fullPath = pathResolver.resolve(pageIndex, imagePath);
                }
            } else {
                fullPath = pdfDir + imagePath;
            }
            if (fullPath != null) {
                bitmap = BaseUtils.loadBitmap(fullPath, pageWidth, pageHeight);
                if (bitmap != null) {
                    BitmapFactory.Options outBitmap = BaseUtils.getBitmapOptions(fullPath);
                    if (outBitmap != null && outBitmap.outWidth > 0) {
                        // Records how much the image was shrunk while loading. A file 2000 px wide
                        // loaded at 1000 px gives 0.5, which setImageBitmap receives together with
                        // the recorded screen size.
                        scale = (float) bitmap.getWidth() / outBitmap.outWidth;
                    }
                }
            }
        }
        if (bitmap != null) {
            v.setImageBitmap(bitmap, scale, screenWidth, screenHeight);
        } else {
            int width = (customWidth > 0) ? customWidth : v.getWidth();
            if (width <= 0) {
                width = pageWidth;
            }
            int height = (customHeight > 0) ? customHeight : v.getHeight();
            if (height <= 0) {
                height = pageHeight;
            }
            v.setImageBitmapWidthAndHeight(width, height, screenWidth, screenHeight);
        }
        v.setBackgroundColor(Color.WHITE);
        // Looks up the centred play icon by resource id. Whiteboard and plain pages remove it,
        // while video-thumbnail and audio pages reuse it or add a new one.
        ImageView videoThumbImage = (ImageView) v.findViewById(ResourceHelper.getViewId(context, "video_btn"));
        if (whiteboardPage) {
            if (videoThumbImage != null) {
                v.removeView(videoThumbImage);
            }
        } else if (videoThumbPage) {
            if (videoThumbImage != null) {
                videoThumbImage.setImageResource(ResourceHelper.getDrawableId(context, "ecourse_play_icon"));
            } else {
                ImageView play = new ImageView(context);
                play.setId(ResourceHelper.getViewId(context, "video_btn"));
                play.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                play.setImageResource(ResourceHelper.getDrawableId(context, "ecourse_play_icon"));
                RelativeLayout.LayoutParams playBtnLayoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                playBtnLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                v.addView(play, playBtnLayoutParams);
            }
        } else if (audioOnlyPage) {
            if (videoThumbImage != null) {
                videoThumbImage.setImageResource(ResourceHelper.getDrawableId(context, "ecourse_play_icon"));
            } else {
                ImageView play = new ImageView(context);
                play.setId(ResourceHelper.getViewId(context, "video_btn"));
                play.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                play.setImageResource(ResourceHelper.getDrawableId(context, "ecourse_play_icon"));
                RelativeLayout.LayoutParams playBtnLayoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                playBtnLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                v.addView(play, playBtnLayoutParams);
            }
        } else {
            if (videoThumbImage != null) {
                v.removeView(videoThumbImage);
            }
        }
        if (touchView != null && childList != null && childList.size() > 0 && childManager != null) {
            for (int i = 0; i < childList.size(); i++) {
                // Prefixes each child's content with pdfDir in place, changing the caller's
                // elements before the ChildManager receives them.
                childList.get(i).content = pdfDir + childList.get(i).content;
            }
            childManager.setItems(childList);
            touchView.onAddNewChild();
        }
        v.invalidate();
    }

    /**
     * Runs under the controller's lock and only while the track is playing. It reports progress
     * and, once trackPosition reaches the track's duration, pauses and schedules the next track or
     * a stop. It then returns the next entry's index when that entry is due, currentActionIndex
     * when the entry belongs to this track but lies ahead, and -1 otherwise.
     */
    private int findAudioIndex(String path) {
        int result = -1;
        synchronized (this) {
            int index = currentActionIndex + 1;
            try {
                if (trackPlayer != null && trackPlayer.isPlaying()) {
                    // Track end is detected from the timer-advanced trackPosition rather than from
                    // the player's own position.
                    if (trackPosition < trackDuration) {
                        reportProgress(trackPosition);
                    } else {
                        //stop playing for this track
                        reportProgress(trackPosition);
                        pauseAllPlayers();
                        if (trackIndex < tracks.size() - 1) {
                            // The 100 ms delay and the released check match the completion
                            // listener's handling of the next track.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    trackPosition = 0;
                                    if (!released) {
                                        playTrack(trackIndex + 1, 0);
                                    }
                                }
                            }, 100);
                        } else {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    trackPosition = 0;
                                    stopPlayback();
                                }
                            });
                        }
                    }
                    if (pageItems != null && index < pageItems.size()) {
                        AudioEntry p = pageItems.get(index);
                        if (p.audioName != null) {
                            if (p.audioName.equals(path)) {
                                // An entry of the playing track is due once its time is strictly
                                // below trackPosition; otherwise the current index is returned and
                                // the caller stops looping.
                                if (p.time < trackPosition) {
                                    result = index;
                                } else {
                                    result = currentActionIndex;
                                }
                            } else {
                                // Looks up the list positions of the entry's track and the
                                // playing track. Each is recorded only at its first match,
                                // and the scan ends once both are known.
                                int entryTrack = -1;
                                int playingTrack = -1;
                                for (int i = 0; i < tracks.size(); i++) {
                                    if (entryTrack < 0 && p.audioName.equals(tracks.get(i).name)) {
                                        entryTrack = i; // current entry index
                                    } else if (playingTrack < 0 && path.equals(tracks.get(i).name)) {
                                        playingTrack = i; // current track index
                                    }
                                    if (entryTrack >= 0 && playingTrack >= 0) {
                                        break;
                                    }
                                }
                                // An entry from an earlier track in the list is overdue and is
                                // returned at once. For example, with tracks A and B playing B, an
                                // entry of A gives 0 < 1. An entry whose track name is not in the
                                // list also gives -1 here and is returned.
                                if (entryTrack < playingTrack) {
                                    result = index;
                                }
                            }
                        }
                    }
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Returns null when children is missing, null or an empty array, and a list otherwise. Each
     * child needs every field, or the JSONException drops the whole page action in
     * handlePageAction.
     */
    private ArrayList<ChildElement> parseChildren(JSONObject pageInfoObject) throws JSONException {
        if (pageInfoObject.isNull("children"))
            return null;
        ArrayList<ChildElement> childList = null;
        JSONArray jsonChildArray = pageInfoObject.getJSONArray("children");
        if (jsonChildArray != null && jsonChildArray.length() > 0) {
            for (int ci = 0; ci < jsonChildArray.length(); ci++) {
                JSONObject jsonChild = jsonChildArray.getJSONObject(ci);
                if (jsonChild != null) {
                    ChildElement c = new ChildElement();
                    c.type = jsonChild.getString("childtype");
                    c.id = jsonChild.getInt("id");
                    c.content = jsonChild.getString("content");
                    c.rect = new RectF();
                    c.rect.left = (float) jsonChild.getDouble("left");
                    c.rect.top = (float) jsonChild.getDouble("top");
                    c.rect.right = (float) jsonChild.getDouble("right");
                    c.rect.bottom = (float) jsonChild.getDouble("bottom");
                    c.rotation = (float) jsonChild.getDouble("rotate");
                    if (childList == null) {
                        childList = new ArrayList<ChildElement>();
                    }
                    childList.add(c);
                }
            }
        }
        return childList;
    }

    /**
     * Video counterpart of getAudioActionIndex, with the same return rules and progress formula,
     * but reading position and duration from the VideoView.
     */
    private int getVideoActionIndex(int id) {
        int index = id + 1;
        int current = 0;
        int time = 0;
        synchronized (this) {
            try {
                if (videoView != null && videoView.isPlaying()) {
                    current = videoView.getCurrentPosition();
                    if (current < videoView.getDuration()) {
                        int trackCurrent = trackPlayer != null ? trackPlayer.getCurrentPosition() : 0;
                        int elapsed = trackCurrent + current;
                        if (current >= mediaStartOffset) {
                            elapsed -= mediaStartOffset;
                        }
                        reportProgress(elapsed);
                    }
                    if (mediaActions != null && index < mediaActions.size()) {
                        // check if the action is reached
                        MediaAction action = mediaActions.get(index);
                        time = action.timeMs;
                        if ((time < current)) {
                            return index;
                        }
                        return id;
                    }
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    /**
     * Called from the prepare thread or the error callback. It posts a file-error toast, then
     * moves to the next track or, after the last one, stops playback; nothing is posted after
     * release or when no player exists.
     */
    private void onTrackError(String errorMsg) {
        if (trackPlayer != null && !released) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showShortToastRes(context, ResourceHelper.getStringId(context, "course_file_error"));
                    if (trackIndex < tracks.size() - 1) {
                        playTrack(trackIndex + 1, 0);
                    } else {
                        stopPlayback();
                    }
                }
            });
        }
    }

    /**
     * Shows or hides the laser pointer at the first point of the laser array, with color and width
     * 0 and pen index -1. JSON errors are caught here, so handlePageAction still records this
     * action as lastAction.
     */
    private void sendLaserEvent(JSONObject pageInfoObject) {
        try {
            JSONArray jsonPointArray = pageInfoObject.getJSONArray("laser");
            float fx = Float.valueOf(jsonPointArray.getJSONObject(0).getString("relativex"));
            float fy = Float.valueOf(jsonPointArray.getJSONObject(0).getString("relativey"));
            // show "yes" sends ACTION_DOWN, and anything else ACTION_UP, at the same point.
            boolean laserMode = pageInfoObject.getString("show").equals("yes");
            if (laserMode) {
                // A show value of "yes" sends ACTION_DOWN; anything else sends ACTION_UP at the
                // same point.
                sendPathEvent(BasePaintView.MODE_LASER, MotionEvent.ACTION_DOWN, fx, fy, 0, 0, -1);
            } else {
                sendPathEvent(BasePaintView.MODE_LASER, MotionEvent.ACTION_UP, fx, fy, 0, 0, -1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each page-render method stops embedded video and audio, sets the page-kind flags, stores the
     * recorded screen size and renders. An audio page has no image and no children, so it shows a
     * blank page with the play icon.
     */
    private void renderAudioPage(int pageIndex, int dir, int w, int h) {
        stopVideo();
        stopAudio();
        whiteboardPage = false;
        videoThumbPage = false;
        audioOnlyPage = true;
        customWidth = w;
        customHeight = h;
        renderPage(pageIndex, null, w, h, null);
    }

    /**
     * A PDF page renders its image and children with all page-kind flags cleared, so any play icon
     * is removed.
     */
    private void renderPdfPage(int pageIndex, String pdfPagePath, int dir, int w, int h, ArrayList<ChildElement> childList) {
        stopVideo();
        stopAudio();
        whiteboardPage = false;
        videoThumbPage = false;
        audioOnlyPage = false;
        customWidth = w;
        customHeight = h;
        renderPage(pageIndex, pdfPagePath, w, h, childList);
    }

    /**
     * The thumbnail image is rendered with the play icon on top and without children.
     */
    private void renderVideoThumb(int pageIndex, String thumbPath, int dir, int w, int h) {
        stopVideo();
        stopAudio();
        whiteboardPage = false;
        videoThumbPage = true;
        audioOnlyPage = false;
        customWidth = w;
        customHeight = h;
        renderPage(pageIndex, thumbPath, w, h, null);
    }

    /**
     * A whiteboard page may have no image name, in which case it renders as a blank page sized
     * from the recorded screen size.
     */
    private void renderWhiteboardPage(int pageIndex, String imagePath, int dir, int w, int h, ArrayList<ChildElement> childList) {
        stopVideo();
        stopAudio();
        whiteboardPage = true;
        videoThumbPage = false;
        audioOnlyPage = false;
        customWidth = w;
        customHeight = h;
        renderPage(pageIndex, imagePath, w, h, childList);
    }

    private void pauseAudio() {
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.pause();
        }
    }

    /**
     * Also cancels the sync timer, so elapsed time stops advancing and no page actions are applied
     * while the track is paused.
     */
    private void pauseTrack() {
        if (trackPlayer != null && trackPlayer.isPlaying()) {
            trackPlayer.pause();
        }
        cancelSyncTimer();
    }

    private void pauseVideo() {
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }

    /**
     * Resumes whichever player was active, in this order: the video view at its saved position,
     * then the track when no embedded audio exists, then the embedded audio. Each restarts its
     * matching sync. trackPlayer must be non-null in the track case.
     */
    public void resume() {
        paused = false;
        if (videoView != null) {
            videoView.seekTo(videoSavedPosition);
            videoView.start();
            startVideoSync(0);
        } else if (audioPlayer == null) {
            if (!trackPlayer.isPlaying()) {
                trackPlayer.start();
                if (tracks != null && tracks.size() > 0)
                    startAudioSync(trackPath);
            }
        } else {
            audioPlayer.start();
            startVideoSync(1);
        }
        if (playButton != null) {
            playButton.setImageResource(ResourceHelper.getDrawableId(context, "ecourse_base_pause"));
        }
    }

    /**
     * Jumps to a position in a given track. It is ignored while playing or when either index is
     * negative. Setting currentActionIndex to actionIndex - 1 makes that action apply again once
     * its time is passed. Because playTrack starts asynchronously, the state read right after is
     * often 0, which shows the play icon until the prepared callback sets the pause icon.
     */
    public void playFrom(int trackIndex, long position, int actionIndex) {
        int playState = getPlayState();
        if (playState != 1 && trackIndex >= 0 && actionIndex >= 0) {
            currentActionIndex = actionIndex - 1;
            playTrack(trackIndex, (int) position);
        }
        if (playButton != null) {
            int state = getPlayState();
            int icon = state != 1 ? ResourceHelper.getDrawableId(context, "ecourse_base_play") : ResourceHelper.getDrawableId(context, "ecourse_base_pause");
            playButton.setImageResource(icon);
        }
    }

    /*
     * 设置结束监听，音频播放结束或完成的时候
     */
    public void setFinishListener(FinishListener listener) {
        finishListener = listener;
    }

    public void setPreparedListener(PreparedListener listener) {
        preparedListener = listener;
    }

    public void setPlaybackRate(float speed) {
    }

    public void setPlayButton(ImageView play) {
        playButton = play;
    }

    public void setSeekBar(SeekbarView sb) {
        seekBar = sb;
    }

    /**
     * Lets the owner mark the controller released so that pending callbacks skip restarting
     * playback.
     */
    public void setReleased(boolean released) {
        this.released = released;
    }

    /**
     * 设置时间显示控件
     */
    public void setTimeText(TextView timetext, TextView total) {
        // Only the first view is stored; reportProgress writes the formatted overall time into it.
        this.timeText = timetext;
    }

    /**
     * Loads a lesson without starting it. It stores the page size, with non-positive values
     * becoming 0, derives the media folders, resets the track and action state and sums every
     * track duration into totalDuration. tracks must be non-null.
     */
    public void setData(TouchView v, String baseDir, ArrayList<NoteData> tracks, ArrayList<AudioEntry> pageItems,
                        int screenWidth, int screenHeight) {
        pageWidth = screenWidth > 0 ? screenWidth : 0;
        pageHeight = screenHeight > 0 ? screenHeight : 0;
        initData(v, baseDir, tracks, pageItems);
        scanPdfPages();
        if (this.pageItems != null && this.pageItems.size() > 0) {
            long startTime = this.pageItems.get(0).time;
            long endTime = this.pageItems.get(0).endTime;
        }
        currentActionIndex = -1;
        trackIndex = -1;
        trackDuration = 0;
        trackPath = null;
        totalDuration = 0;
        for (NoteData note : tracks) {
            totalDuration += note.duration;
        }
    }

    /**
     * Resets the pause and release flags and the indices, zeroes the seek bar and time text, loads
     * the lesson through setData and then starts track 0 at position 0.
     */
    public void open(TouchView v, String baseDir, ArrayList<NoteData> tracks, ArrayList<AudioEntry> pageItems,
                     int screenWidth, int screenHeight, ProgressBar loadingBar) {
        paused = false;
        released = false;
        trackIndex = -1;
        trackDuration = 0;
        currentActionIndex = -1;
        trackPath = null;
        this.loadingBar = loadingBar;
        if (seekBar != null) {
            seekBar.setProgress(0);
        }
        if (timeText != null) {
            timeText.setText(BaseUtils.formatTime(0L));
        }
        setData(v, baseDir, tracks, pageItems, screenWidth, screenHeight);
        playTrack(0, 0);
    }

    /**
     * Sets released first, so the delayed next-track callbacks and the prepared callback do
     * nothing afterwards. It then stops the video and embedded audio, stops the track if it was
     * prepared (ignoring a state error), releases it and clears the indices.
     */
    public void release() {
        released = true;
        if (videoView != null) {
            stopVideo();
        }
        stopAudio();
        if (trackPrepared) {
            try {
                trackPlayer.stop();
                cancelSyncTimer();
                trackPrepared = false;
                if (playButton != null) {
                    playButton.setImageResource(ResourceHelper.getDrawableId(context, "ecourse_base_play"));
                }
            } catch (IllegalStateException e) {

            }
        }
        if (trackPlayer != null) {
            trackPlayer.release();
            trackPlayer = null;
        }
        trackIndex = -1;
        currentActionIndex = -1;
        trackDuration = 0;
        trackPath = null;
    }

    /*
     * 0: track not prepared, 1: playing, 2: paused or stopped
     */
    public int getPlayState() {
        // trackPrepared is checked first, and while it is true trackPlayer is expected to be
        // non-null for the isPlaying check.
        if (!trackPrepared) {
            return 0;
        } else if (paused) {
            return 2;
        } else if (trackPlayer.isPlaying() || (videoView != null && videoView.isPlaying())
                || (audioPlayer != null && audioPlayer.isPlaying())) {
            return 1;
        } else {
            return 2;
        }
    }

    /*
     * 暂停播放
     */
    public void pause() {
        // Pauses only the track and its sync, without setting paused, so getPlayState reports 2
        // through isPlaying rather than through the flag.
        if (trackPlayer.isPlaying()) {
            trackPlayer.pause();
            cancelSyncTimer();
        }
    }

    /**
     * Sets paused so a track still being prepared stays idle when it finishes, saves the video
     * position for resume, pauses every player and stops the sync timer.
     */
    public void pauseAll() {
        paused = true;
        if (videoView != null) {
            videoSavedPosition = videoView.getCurrentPosition();
            videoView.pause();
        }
        pauseAudio();
        if (trackPlayer != null) {
            if (trackPlayer.isPlaying()) {
                trackPlayer.pause();
            }
            cancelSyncTimer();
        }
        if (playButton != null) {
            playButton.setImageResource(ResourceHelper.getDrawableId(context, "ecourse_base_play"));
        }
    }

    /**
     * Called from the timer thread when a track ends. The video pause is posted because VideoView
     * is a view, while the audio and track are paused directly; paused is left unchanged.
     */
    public void pauseAllPlayers() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (videoView != null) {
                    videoSavedPosition = videoView.getCurrentPosition();
                    videoView.pause();
                }
            }
        });
        pauseAudio();
        if (trackPlayer.isPlaying()) {
            trackPlayer.pause();
            cancelSyncTimer();
        }
    }

    /**
     * Replays the loaded lesson from track 0 without calling setData, keeping tracks and
     * pageItems. currentActionIndex returns to -1, so every page action is applied again from the
     * first one.
     */
    public void restart() {
        paused = false;
        released = false;
        trackIndex = -1;
        trackDuration = 0;
        currentActionIndex = -1;
        trackPath = null;
        if (seekBar != null) {
            seekBar.setProgress(0);
        }
        if (timeText != null) {
            timeText.setText(BaseUtils.formatTime(0L));
        }
        if (pageItems != null && pageItems.size() > 0) {
            long startTime = pageItems.get(0).time;
            long endTime = pageItems.get(0).endTime;
        }
        playTrack(0, 0);
    }

    private void cancelSyncTimer() {
        if (syncTimer != null) {
            syncTimer.cancel();
            syncTimer = null;
        }
    }

    /**
     * One step of an embedded-media run. timeMs is the media position where it applies, position
     * is the entry's time within the track, and actionIndex is the entry's index in pageItems,
     * used to seek and re-sync the track when control returns to it.
     */
    private class MediaAction {
        int mediaType = 0;
        String action = null;
        String path = null;
        int timeMs = -1;
        int position = -1;
        int actionIndex = -1;

        public MediaAction(int type, String action, String path, int time,
                           int position, String label, int index) {
            this.mediaType = type;
            this.action = action;
            this.path = path;
            this.timeMs = time;
            this.position = position;
            this.actionIndex = index;
        }

        /**
         * Leaves timeMs at -1; buildMediaActions sets it from the preceding action.
         */
        public MediaAction(int type, String action, String path,
                           int position, String label, int index) {
            this.mediaType = type;
            this.action = action;
            this.path = path;
            this.position = position;
            this.actionIndex = index;
        }
    }

    /**
     * Runs every 40 ms while embedded media plays. It repeatedly asks for the reached run position
     * and performs each newly reached action in order. It does nothing when neither a video view
     * nor an embedded audio player exists.
     */
    private class MediaSyncTask extends TimerTask {
        int mode = 0;

        public MediaSyncTask(Timer timer, int type) {
            super();
            mode = type;
        }

        @Override
        public void run() {
            if (videoView != null || audioPlayer != null) {
                if (mediaActions != null && mediaActions.size() > 0) {
                    while (true) {
                        int index = getActionIndex(mode, mediaIndex);
                        // Both -1 (nothing playing or run finished) and an unchanged id end the
                        // loop for this tick.
                        if ((index > mediaIndex)) {
                            BaseUtils.log("InsertMediaPlayingSyncTimerTask", "Timer action index =" + index);
                            mediaIndex = index;
                            runMediaAction(index);
                        } else {
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Creates a full-size VideoView for a media run inside the container and must run on the
     * handler's thread. Once the video is prepared it starts the video sync. Completion moves to
     * the next run action or resumes the track from the last action, and an error resumes the
     * track where it paused.
     */
    public class VideoPlayTask implements Runnable {
        final String path;
        Context context = null;
        ViewGroup container = null;
        int position = 0;

        public VideoPlayTask(String videoPath, Context ctx, ViewGroup cont, int position) {
            path = videoPath;
            this.context = ctx;
            this.container = cont;
            this.position = position;
        }

        @Override
        public void run() {
            videoView = new VideoView(context);
            MediaController controller = new MediaController(context);
            RelativeLayout.LayoutParams videoLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            videoLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            container.addView(videoView, videoLayoutParams);
            controller.hide();
            // The controller is hidden and only anchored to the root view, so no playback controls
            // appear.
            controller.setAnchorView(videoView.getRootView());
            videoView.setVideoPath(path);
            videoPath = path;
            videoView.seekTo(position);
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    startVideoSync(0);
                }
            });
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // play next action
                    if (!runMediaAction(mediaIndex + 1)) {
                        stopVideo();
                        cancelSyncTimer();
                        MediaAction action = mediaActions.get(mediaActions.size() - 1);
                        resumeAudio(action.position, action.actionIndex);
                    }
                }
            });
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    resumeAudio(-1, -1);
                    return false;
                }
            });
            videoView.start();
        }
    }

    /**
     * Stream-mode counterpart of VideoPlayTask. Preparing the video restarts the paused track so
     * both play together, completion removes the video view, and an error restarts the track.
     */
    public class VideoStartTask implements Runnable {
        final String path;
        Context context = null;
        ViewGroup container = null;
        int position = 0;

        public VideoStartTask(String videoPath, Context ctx, ViewGroup cont, int position) {
            path = videoPath;
            this.context = ctx;
            this.container = cont;
            this.position = position;
        }

        @Override
        public void run() {
            videoView = new VideoView(context);
            final MediaController controller = new MediaController(context);
            RelativeLayout.LayoutParams videoLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            videoLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            container.addView(videoView, videoLayoutParams);
            controller.hide();
            controller.setAnchorView(videoView.getRootView());
            videoView.setVideoPath(path);
            videoPath = path;
            videoView.seekTo(position);
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // trackPlayer must still exist here; playVideo paused it before posting this
                    // task.
                    if (!trackPlayer.isPlaying()) {
                        trackPlayer.start();
                    }
                }
            });
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    controller.hide();
                    stopVideo();
                }
            });
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    if (!trackPlayer.isPlaying()) {
                        trackPlayer.start();
                    }
                    return false;
                }
            });
            videoView.start();
        }

    }
}
