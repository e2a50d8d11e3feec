/*
 * Shows a floating button on a page that takes one audio clip through recording, ready-to-play and
 * playing, and keeps its path, state, color, position and duration in an AudioRecorderNode. A tap
 * reaches onClick through the gesture detector, which then acts on the node's state: start a
 * MediaRecorder or open a media picker, stop recording, start a MediaPlayer, or stop playback.
 * changeState is the only code here that writes the node's state, and it also redraws the icon and
 * notifies the listener. A long press by the node's owner in editable mode turns on dragging and
 * shows the delete button; on release, the button's center is mapped through the PointMapper into
 * the node's relative coordinates. Picked files are copied onto the node's path by
 * ImportAudioTask, and the optional AudioLayer is told about play, record, move and delete.
 */
package com.calnolix.apps.iemaker.base.slide_audio;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PointF;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.libs.yilib.pickimages.PickMediasActivity;
import com.libs.yilib.pickimages.PickMediasParam;
import com.galtalin.client.pojo.WawaProjectFolderDef;
import com.galtalin.tools.ResourceHelper;
import com.calnolix.apps.iemaker.base.BaseUtils;
import com.calnolix.apps.iemaker.base.PointMapper;
import com.calnolix.apps.iemaker.base.data.UserInfo2;
import com.calnolix.apps.iemaker.base.widget.mediapicker.AudioPickDialog;
import com.mitaro.common.utils.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The class is its own click, long-click and touch listener for both inner buttons, so each
 * callback compares the view it receives against mImageView or mDeleteBtn to decide what to do.
 */
public class AudioRecorder extends FrameLayout implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {

    /*
     * 录音
     */
    public static final int STATE_RECORDER = 0;

    /*
     * 正在录音
     */
    public static final int STATE_RECORDING = 1;

    /*
     * 待播放
     */
    public static final int STATE_TO_PLAY = 2;

    /*
     * 正在播放
     */
    public static final int STATE_PLAYING = 3;
    
    /*
     * 暂停
     */
    public static final int STATE_PAUSE = 4;
    
    /*
     * 停止
     */
    public static final int STATE_STOP = 5;
    
    /*
     * 播放正常结束
     */
    private static final int TIMER_END = 100;
    
    
    /**
     * Message code that myHandler clears when playback ends; the visible progress text is
     * refreshed by mPlaybackProgressRunnable, not by this message.
     */
    private static final int PROGRESS_CHANGED = 0;
    
    protected Context mContext;

    /**
     * The model behind this view; its state is the value that onClick and update() read.
     */
    protected AudioRecorderNode mNode;

    protected ViewGroup mParent;

    protected ImageView mImageView, mDeleteBtn;

    protected TextView mDurationView;

    /**
     * Optional, set through setRecorderManager; while it is null there is no play or record
     * coordination, no modified flag, and isTheOwner returns false, so long press and dragging are
     * disabled.
     */
    protected AudioLayer mRecordManager;

    /**
     * Non-null only from a successful prepare in playRecord until completion, an error or
     * stopPlayback releases it.
     */
    protected MediaPlayer mPlayer;

    /**
     * Non-null only while a recording is running; stopRecord and recordErr release it and clear
     * it.
     */
    protected MediaRecorder mMediaRecorder;

    protected GestureDetector mGestureDetector;

    /**
     * Set only by the two constructors that take a PointMapper; without it a drag moves the view
     * but never updates the node's position.
     */
    protected PointMapper mCoordinateConverter;

    /**
     * File that startRecord writes to; it is deleted again if recorder setup fails.
     */
    protected File mAudioFile;
    
    /**
     * False until setEditable(true); while false, taps still work but long press and dragging do
     * nothing.
     */
    private boolean mEditable;

    /**
     * Turned on by a long press and off again by the next tap on the button.
     */
    private boolean mMovable;

    /**
     * Becomes true only after a movable touch travels past mTouchSlop, and is reset on ACTION_UP.
     */
    protected boolean mMoving;

    /**
     * Touch-down position in the button's own coordinates, used to measure how far the finger has
     * moved.
     */
    private float mTouchX;

    private float mTouchY;

    /**
     * Minimum travel, in pixels, before a press counts as a drag.
     */
    private int mTouchSlop;
    
    /**
     * True while the picker started by pickAudio is open, so the host can call isWaitingAudio to
     * route the activity result back to this recorder.
     */
    private boolean mWaitingAudio = false;

    private AudioRecorderListener mListener = null;
    
    /**
     * Cached by getRecorderCenter; a value of 0 means it has not been computed yet.
     */
    private int mRecorderCenterW = 0, mRecorderCenterH = 0;
    
    /**
     * Time of the last accepted button tap, used to drop repeated taps.
     */
    private long lastActionTime = 0;
    
    /**
     * Request code for the picker started in pickAudio; the host activity must pass the chosen
     * path to onAudioPicked.
     */
    public static final int REQUEST_PAGE_AUDIO = 18;
    
    /**
     * Refreshes the "elapsed/total" text once a second by re-posting itself to the view's handler.
     */
    private Runnable mPlaybackProgressRunnable = new Runnable() {
        @Override
        public void run() {
            // getHandler is null when the view is detached, and returning here ends the loop.
            if (getHandler() == null) {
                return;
            }

            // Removing before re-posting keeps a single pending copy, even if the runnable was
            // posted more than once.
            getHandler().removeCallbacks(this);
            getHandler().postDelayed(this, 1000);

            // The runnable keeps its schedule but leaves the text alone when no player exists.
            if (mPlayer != null) {
                updatePlaybackProgress(mPlayer.getCurrentPosition(),
                        mPlayer.getDuration());
            }
        }
    };
    
    /**
     * Starts playback once the player reports it is prepared, shows the duration view at
     * 00:00/total, and starts the per-second refresh.
     */
    private MediaPlayer.OnPreparedListener prepareListener = new MediaPlayer.OnPreparedListener() {

        @Override
        public void onPrepared(MediaPlayer mp) {
            if (mPlayer != null) {
                mPlayer.start();
                showDuration(true);
                
                updatePlaybackProgress(0, mPlayer.getDuration());
                enablePlaybackProgress(true);
            }
        }

    };
    /**
     * When playback ends on its own, shows only the total, releases the player and returns to
     * STATE_TO_PLAY; unlike stopPlayback, it does not call onPlaybackStopped.
     */
    private MediaPlayer.OnCompletionListener completeListener = new MediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(MediaPlayer mp) {
            try {
                if (mPlayer != null) {
                    updatePlaybackProgress(mPlayer.getDuration());
                    mPlayer.stop();
                    mPlayer.release();
                    mPlayer = null;
                    myHandler.removeMessages(PROGRESS_CHANGED);
                    changeState(STATE_TO_PLAY);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Releases the recorder without calling stop and goes back to STATE_RECORDER; the output file
     * is not deleted here.
     */
    private MediaRecorder.OnErrorListener recordErr = new MediaRecorder.OnErrorListener() {

        @Override
        public void onError(MediaRecorder recorder, int what, int extra) {
            if (mMediaRecorder != null) {
                mMediaRecorder.release();
                mMediaRecorder = null;
            }
            changeState(STATE_RECORDER);
        }
    };
    /**
     * Returning true marks the error as handled, so MediaPlayer does not also call the completion
     * listener.
     */
    private MediaPlayer.OnErrorListener playErr = new MediaPlayer.OnErrorListener() {

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            stopPlayAndRecord();
            changeState(STATE_TO_PLAY);

            return true;

        }
    };
    
    /**
     * Only TIMER_END leads to action, stopping both playback and recording; other codes fall
     * through to the default handling.
     */
    Handler myHandler = new Handler(){
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case TIMER_END:
                stopPlayAndRecord();
                break;
            default:
                break;
            }
            super.handleMessage(msg);
        }
    };
    
    /**
     * Closes the picker dialog and imports the chosen file; a path that no longer exists is
     * ignored without notice.
     */
    private AudioPickDialog.AudioItemClickCallback mAudioItemClickCallback = new AudioPickDialog.AudioItemClickCallback() {
        @Override
        public void onClick(Dialog dialog, String audio, int type) {
            if (dialog != null) {
                dialog.dismiss();
            }
            
            File audioItem = new File(audio);
            if (audioItem.exists()) {
                new ImportAudioTask().execute(audio);
            }
        }
    };
    
    /**
     * Copies a picked audio file onto the node's path in the background, while a progress dialog
     * is shown on the UI thread before and after the copy.
     */
    private class ImportAudioTask extends AsyncTask<String, Void, Void> {

        private ProgressDialog progressDialog = null;

        @Override
        protected Void doInBackground(String... params) {
            if (params != null && params.length > 0) {
                String path = params[0];
                String oldAudioExt = null;
                if (path != null) {
                    oldAudioExt = BaseUtils.getFileExtension(path);
                }

                // When the node's path has a different ending, everything from its last dot on is
                // replaced by the value from BaseUtils.getFileExtension, so the stored copy keeps
                // the picked file's format.
                if (!mNode.getPath().endsWith(oldAudioExt)) {
                    int dot = mNode.getPath().lastIndexOf(".");
                    mNode.setPath(mNode.getPath().substring(0, dot) + oldAudioExt);
                }

                File file = new File(params[0]);
                File targetFile = new File(mNode.getPath());

                // Reads the duration from the source file before copying; if MediaPlayer.create
                // returns null, the node keeps its old duration.
                MediaPlayer mp = MediaPlayer.create(mContext, Uri.parse(file.getPath()));

                if (mp != null) {
                    mNode.setDuration(mp.getDuration());
                    mp.release();
                    mp = null;
                }

                // Overwrites whatever file was at the node's path, including an earlier recording.
                BaseUtils.copyFile(file, targetFile);
            }

            return null;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread, so the dialog is up before doInBackground starts.
            if (progressDialog == null) {
                progressDialog = BaseUtils.showProgressDialog(mContext, null);
            }
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }

            // Runs on the UI thread after the copy, so the button changes to ready-to-play here.
            changeState(STATE_TO_PLAY);
        }
    }
    

    /**
     * Builds a new node from type, path and color, and starts in whatever state that node reports.
     */
    public AudioRecorder(Context context, ViewGroup parent, int audioType, String path, int color, AudioRecorderListener listener) {
        super(context);
        mContext = context;
        mParent = parent;
        initView(context);

        mNode = new AudioRecorderNode(audioType, path, color);
        changeState(mNode.getState());

        setListener(listener);
    }

    /**
     * Same parameters with path and type swapped in order; it uses a different node constructor
     * and always starts in STATE_RECORDER.
     */
    public AudioRecorder(Context context, ViewGroup parent, String path, int audioType,
            int color, AudioRecorderListener listener) {
        super(context);
        mContext = context;
        mParent = parent;
        initView(context);

        mNode = new AudioRecorderNode(path, audioType, color);
        changeState(STATE_RECORDER);

        setListener(listener);
    }

    /**
     * Wraps an existing node but overrides its audio type before the first redraw.
     */
    public AudioRecorder(Context context, ViewGroup parent, PointMapper converter,
            AudioRecorderNode node, int audioType, AudioRecorderListener listener) {
        super(context);
        mContext = context;
        mParent = parent;
        mCoordinateConverter = converter;
        initView(context);

        mNode = node;
        mNode.setAudioType(audioType);
        changeState(mNode.getState());

        setListener(listener);
    }
    
    /**
     * Wraps an existing node unchanged and restores its saved state.
     */
    public AudioRecorder(Context context, ViewGroup parent, PointMapper converter,
            AudioRecorderNode node, AudioRecorderListener listener) {
        super(context);
        mContext = context;
        mParent = parent;
        mCoordinateConverter = converter;
        initView(context);

        mNode = node;
        changeState(node.getState());

        setListener(listener);
    }

    /**
     * Writes the state, redraws and notifies the listener even when the new state equals the old
     * one.
     */
    public void changeState(int state) {
        mNode.setState(state);
        update();

        if (mListener != null) {
            mListener.onStateChanged(this, state);
        }
    }
    
    public void clearWaitingAudioFlag() {
        mWaitingAudio = false;
    }
    
    /**
     * Returns the same object as getNode.
     */
    public AudioRecorderNode getData() {
        return mNode;
    }

    public AudioRecorderNode getNode() {
        return mNode;
    }

    /**
     * Returns the offset from the recorder's top-left corner to its center.
     */
    public Rect getRecorderCenter() {
        // Computed once as padding plus half the button size; for example, a padding of 10 px and
        // a size of 60 px give 40 in both directions.
        if(mRecorderCenterW == 0 || mRecorderCenterH == 0){
            mRecorderCenterW = mRecorderCenterH  = (int) getResources().getDimension(ResourceHelper.getDimenId(mContext, "recorder_padding")) + (int) getResources().getDimension(ResourceHelper.getDimenId(mContext, "recorder_size")) / 2;
        }
        
        return new Rect(0, 0, mRecorderCenterW, mRecorderCenterH);
    }

    protected int getScreenOrientation() {
        return mContext.getResources().getConfiguration().orientation;
    }

    /**
     * Inflates the layout into this FrameLayout and wires the main button; the delete button
     * starts INVISIBLE, keeping its space, whereas showDelete(false) uses GONE.
     */
    protected void initView(Context context) {
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        FrameLayout.inflate(context, ResourceHelper
                .getLayoutId(mContext, "ecourse_audio_recorder_view"), this);
        mImageView = (ImageView) findViewById(ResourceHelper.getViewId(mContext,
                "audio_recorder_button"));
        mImageView.setClickable(true);
        mImageView.setOnClickListener(this);
        mImageView.setOnLongClickListener(this);
        // onTouch consumes every event on this button, so its normal click handling never runs;
        // clicks and long clicks come only from GestureTapListener calling performClick and
        // performLongClick.
        mImageView.setOnTouchListener(this);

        mDeleteBtn = (ImageView) findViewById(ResourceHelper.getViewId(mContext,
                "audio_recorder_del_button"));
        mDeleteBtn.setOnClickListener(this);
        mDeleteBtn.setVisibility(View.INVISIBLE);

        mGestureDetector = new GestureDetector(context, new GestureTapListener());

        mDurationView = (TextView) findViewById(ResourceHelper.getViewId(mContext,
                "audio_recorder_duration"));
    }

    public boolean isDeleteVisible() {
        return mDeleteBtn.getVisibility() == View.VISIBLE;
    }

    public boolean isMovable() {
        return mMovable;
    }

    public boolean isPlaying() {
        return mNode.getState() == STATE_PLAYING;
    }

    public boolean isRecording() {
        return mNode.getState() == STATE_RECORDING;
    }
    
    public boolean isWaitingAudio() {
        return mWaitingAudio;
    }
    
    /**
     * Entry point for the picker's activity result: it clears the waiting flag and imports the
     * file if it exists.
     */
    public void onAudioPicked(String audio) {
        clearWaitingAudioFlag();
        File audioItem = new File(audio);
        if (audioItem.exists()) {
            new ImportAudioTask().execute(audio);
        }
    }

    @Override
    public void onClick(View view) {

        // Any tap first leaves edit mode, hiding the delete button and stopping drags, even when
        // the debounce below then drops the tap.
        if (view == mImageView) {

            if (isDeleteVisible()) {
                showDelete(false);
            }

            if (isMovable()) {
                setMovable(false);
            }
            
            // Drops taps that come less than 1000 ms after the last accepted one; for example,
            // taps at 1500 and 2200 are 700 ms apart, so the second is ignored.
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastActionTime < 1000) {
                return;
            }
            lastActionTime = currentTime;

            if (mNode.getState() == STATE_RECORDER) {
                // Type 0 records from the microphone, type 1 opens the picker, and any other value
                // does nothing.
                int audioType = mNode != null ? mNode.getAudioType() : 0;
                if (audioType == 0) {
                    startRecord();
                } else if (audioType == 1) {
                    pickAudio();
                }
            } else if (mNode.getState() == STATE_RECORDING) {
                stopRecord(true);
            } else if (mNode.getState() == STATE_TO_PLAY) {
                
                    // Playback starts 100 ms later on myHandler, not inside the click.
                    myHandler.postDelayed(new Runnable(){

                        @Override
                        public void run() {
                            
                            playRecord();
                        }
                        
                    }, 100);

            } else if (mNode.getState() == STATE_PAUSE) {
                
            } else if (mNode.getState() == STATE_STOP) {
                
            } else if (mNode.getState() == STATE_PLAYING) {
                // A tap while playing stops playback and leaves the duration view showing the
                // total.
                stopPlayback(true);
                changeState(STATE_TO_PLAY);
            }

        } else if (view == mDeleteBtn) {
            // Stops recording and playback before the view is detached, so neither the recorder
            // nor the player outlives the view; then the parent, the listener and the layer are
            // updated in that order.
            stopPlayAndRecord();
            if (mParent != null) {
                mParent.removeView(this);
                mParent.invalidate();
            }

            if (mListener != null) {
                mListener.onRecorderDeleted(this);
            }

            if (mRecordManager != null) {
                mRecordManager.removeAudioNode(mNode);
            }
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // Only the owner, in editable mode, can enter move mode; entering it also stops any
        // recording or playback and hides the duration.
        if (mEditable && view == mImageView && isTheOwner()) {
            mMovable = true;
            showDelete(true);
            showDuration(false);
            stopPlayAndRecord();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (view == mImageView) {
            // The gesture detector sees every event, even when not editable, because taps depend
            // on it.
            mGestureDetector.onTouchEvent(event);
            if (!mEditable) {
                return true;
            }

            if (mMovable) {
                // ACTION_MASK removes the pointer index bits, so multi-touch actions still match
                // these cases.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN: {
                        mTouchX = event.getX();
                        mTouchY = event.getY();
                        break;
                    }

                    case MotionEvent.ACTION_MOVE: {
                        if (mMoving) {
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
                            // Puts the finger at the button's center: view origin plus touch
                            // offset minus half the button size; for example, x 100, touch 30 and
                            // width 60 give a left margin of 100. The parent's layout params must
                            // be RelativeLayout params, or the cast throws.
                            params.leftMargin = (int) (getX() + event.getX() - mImageView.getWidth() / 2);
                            params.topMargin = (int) (getY() + event.getY() - mImageView.getHeight() / 2);
                            setLayoutParams(params);
                        } else {
                            // A drag starts only for the owner once the straight-line distance
                            // passes the slop; an offset of (3, 4) is 5 px.
                            float offsetX = event.getX() - mTouchX;
                            float offsetY = event.getY() - mTouchY;
                            if (isTheOwner()) {
                                double length = Math.sqrt(offsetX * offsetX + offsetY
                                        * offsetY);
                                if (length > mTouchSlop) {
                                    mMoving = true;
                                }
                            }
                        }
                        break;
                    }

                    case MotionEvent.ACTION_UP: {
                        if (mMoving) {
                            if (mCoordinateConverter != null) {
                                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
                                Rect rect = getRecorderCenter();
                                // Margin plus the center offset gives the center in the parent;
                                // for example, a margin of 100 and an offset of 40 give 140, which
                                // toScreen converts into the node's relative coordinates.
                                int centerX = params.leftMargin + rect.width();
                                int centerY = params.topMargin + rect.height();
                                PointF pointF = mCoordinateConverter.toScreen(centerX, centerY);
                                mNode.setRelativeX(pointF.x);
                                mNode.setRelativeY(pointF.y);
                                if (mRecordManager != null) {
                                    mRecordManager.setModified(true);
                                }
                                if (mListener != null) {
                                    mListener.onPositionChanged(this, (int) mNode.getRelativeX(),
                                            (int) mNode.getRelativeY());
                                }
                            }

                            mMoving = false;
                        }
                        break;
                    }
                }
            }

            // Consuming all button touches keeps ACTION_MOVE and ACTION_UP coming to this
            // listener.
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
    
    /**
     * The state becomes PLAYING only if the player survived preparation; otherwise it falls back
     * to STATE_TO_PLAY.
     */
    protected void playRecord(){
        
        if (mNode == null || mNode.getPath() == null) {
            return;
        }

        try {
            playRecord(mNode.getPath());
            changeState(mPlayer != null ? STATE_PLAYING : STATE_TO_PLAY);

        } catch (Exception e) {
            changeState(STATE_TO_PLAY);
        }
    }

    /**
     * Notifies the layer first, even for an unusable path; only http URLs or existing local files
     * create a player, and any other path leaves mPlayer as it was.
     */
    public void playRecord(String path) throws IllegalStateException, IOException {        
        
        if (mRecordManager != null) {
            mRecordManager.onRecorderPlay(this);
        }

        if (path != null && (path.startsWith("http") || new File(path).exists())) {

            // Releases the previous player, which is replaced by the new instance a few lines
            // below.
            if (mPlayer != null) {
                mPlayer.release();
            }
            
            if (mListener != null) {
                mListener.onPlayRequested(this);
            }

            mPlayer = new MediaPlayer();
            mPlayer.reset();
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mPlayer.setOnErrorListener(playErr);
            mPlayer.setOnPreparedListener(prepareListener);

            mPlayer.setOnCompletionListener(completeListener);
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Preparation exceptions are printed and swallowed; a failed prepare releases the
            // player and sets it to null, which is how the caller detects the failure.
            boolean prepared = false;
            try {
                Uri uri = Uri.parse(path);
                mPlayer.setDataSource(mContext, uri);
                mPlayer.prepare();
                prepared = true;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (!prepared) {
                mPlayer.release();
                mPlayer = null;
            }

        }
    }

    public void setEditable(boolean editable) {
        mEditable = editable;
    }

    public void setListener(AudioRecorderListener listener) {
        mListener = listener;
    }

    public void setMovable(boolean movable) {
        mMovable = movable;
    }

    public void setRecorderManager(AudioLayer manager) {
        mRecordManager = manager;
    }

    /**
     * Hides with GONE, unlike the INVISIBLE state set in initView.
     */
    public void showDelete(boolean show) {
        mDeleteBtn.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showDuration(boolean show) {
        mDurationView.setVisibility(show ? View.VISIBLE:View.GONE);
    }
    
    

    /**
     * Without the microphone permission it requests it, using request code 1, or shows a toast,
     * and then returns; the user must tap again after granting.
     */
    public void startRecord() {

        if(ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            if (mContext instanceof Activity){
                ActivityCompat.requestPermissions((Activity) mContext,
                        new String[]{Manifest.permission.RECORD_AUDIO},
                        1);
            } else {
                ToastUtils.showToastRes(mContext,ResourceHelper.getStringId(mContext,"no_permission_for_microphone"));
            }

            return;
        }

        if (mNode == null || mNode.getPath() == null) {
            return;
        }

        // The state changes before setup, so the listener sees RECORDING even if setup then fails,
        // and the catch block reverts it to STATE_RECORDER and deletes the file.
        changeState(STATE_RECORDING);

        try {
            if (mRecordManager != null) {
                mRecordManager.onRecorderRecord(this);
            }
            mAudioFile = new File(mNode.getPath());
            mMediaRecorder = new MediaRecorder();
            mMediaRecorder.setOnErrorListener(recordErr);
            // Records an MPEG-4 file with AAC audio directly to the node's path, replacing any
            // earlier audio there.
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

            mMediaRecorder.setOutputFile(mAudioFile.getAbsolutePath());
            mMediaRecorder.prepare();
            mMediaRecorder.start();

        } catch (Exception e) {
            stopPlayAndRecord();
            e.printStackTrace();
            changeState(STATE_RECORDER);

            if (mAudioFile != null && mAudioFile.exists()) {
                mAudioFile.delete();
            }
        }

    }

    
    public void stopPlayAndRecord() {
        stopPlayAndRecord(false);
    }

    /**
     * Stops recording before playback; each step does nothing when its object is null.
     */
    public void stopPlayAndRecord(boolean showDuration) {
        stopRecord(showDuration);
        stopPlayback();
    }

    public void stopPlayback() {
        stopPlayback(false);
    }

    /**
     * Does nothing when there is no player; with true, the view keeps showing the total duration
     * after the stop.
     */
    public void stopPlayback(boolean showDuration) {

        if (mPlayer != null) {
            showDuration(showDuration);
            if (showDuration) {
                updatePlaybackProgress(mPlayer.getDuration());
            }
            mPlayer.stop();
            myHandler.removeMessages(PROGRESS_CHANGED);
            mPlayer.release();
            mPlayer = null;
            
            if (mListener != null) {
                mListener.onPlaybackStopped(this);
            }
            changeState(STATE_TO_PLAY);
        }
    }

    /**
     * Does nothing when not recording; the finally block releases the recorder even when stop
     * throws, and in that case the outer catch skips the duration read and the state change.
     */
    public void stopRecord(boolean showDuration) {

        try {
            if (mMediaRecorder != null) {
                try {
                    mMediaRecorder.stop();
                } finally {
                    mMediaRecorder.release();
                    mMediaRecorder = null;
                }
                
                
                // Reads the new file's length 10 ms later through a temporary MediaPlayer; if it
                // cannot be opened, the node's duration stays as it was.
                postDelayed(new Runnable(){

                    @Override
                    public void run() {
                        MediaPlayer mp = MediaPlayer.create(mContext, Uri.parse(mNode.getPath()));
                        if(mp != null){
                            mNode.setDuration(mp.getDuration());
                            mp.release();
                            mp = null;
                        }
                        
                    }
                    
                }, 10);
                

                changeState(STATE_TO_PLAY);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the icon array for the current state, with unknown states using the record icons,
     * and indexes it with the node's color; a color outside the array leaves the background
     * unchanged.
     */
    public void update() {

        int drawableID = 0;

        switch (mNode.getState()) {

            default:
            case STATE_RECORDER:
                drawableID = ResourceHelper.getArrayId(mContext, "recorder_record_icons");
                break;
            case STATE_RECORDING:
                drawableID = ResourceHelper.getArrayId(mContext, "recorder_recording_icons");
                break;
            case STATE_TO_PLAY:
                drawableID = ResourceHelper.getArrayId(mContext, "recorder_toplay_icons");
                break;
            case STATE_PLAYING:
                drawableID = ResourceHelper.getArrayId(mContext, "recorder_playing_icons");
                break;
            case STATE_PAUSE:
                drawableID = ResourceHelper.getArrayId(mContext, "recorder_record_icons");
                break;
                
            case STATE_STOP:
                drawableID = ResourceHelper.getArrayId(mContext, "recorder_toplay_icons");
                break;
        }

        int[] backgrounds = BaseUtils.getResourceIdArray(mContext, drawableID);
        if (backgrounds.length > 0 && mNode.getColor() >= 0 && mNode.getColor() < backgrounds.length) {
            mImageView.setBackgroundResource(backgrounds[mNode.getColor()]);
        }

    }
    
    /**
     * Callbacks for the host; each one receives this recorder so a single listener can serve
     * several buttons.
     */
    public interface AudioRecorderListener {

        public void onPlaybackStopped(AudioRecorder recorder);

        public void onRecorderDeleted(AudioRecorder recorder);

        public void onPositionChanged(AudioRecorder recorder, int posX, int posY);

        public void onStateChanged(AudioRecorder recorder, int state);
        
        public void onPlayRequested(AudioRecorder recorder);
        

    }

    /**
     * True only when a layer and a node user id exist and that id matches either the layer's user
     * or the current user.
     */
    private boolean isTheOwner() {
        return mRecordManager != null && mNode != null
                && mNode.getUserId() != null
                && (mNode.getUserId().equals(mRecordManager.getUserId()) || UserInfo2.isCurrentUser(mNode.getUserId()));
    }
    
    /**
     * Sets the waiting flag and starts the media picker for a single item, with 6 columns in
     * landscape and 4 otherwise; the context must be an Activity for the cast and the result
     * callback.
     */
    private void pickAudio() {
        mWaitingAudio = true;
        
        // 选择音频文件
        PickMediasParam pickMediasParam = new PickMediasParam();
        pickMediasParam.mMediaType = 2;
        pickMediasParam.mColumns = getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE ? 6 : 4;
        pickMediasParam.mConfirmBtnName = mContext
                .getString(ResourceHelper.getStringId(mContext, "confirm"));
        pickMediasParam.mIsActivityCalled = true;
        
        pickMediasParam.mDefaultImage = ResourceHelper.getDrawableId(mContext,
                "ecourse_grid_music");
            pickMediasParam.mPickLimitCount = 1;
        pickMediasParam.mTitle = mContext
                .getString(ResourceHelper.getStringId(mContext, "media_please_select"));
        pickMediasParam.mSearchPath = "/mnt";
        pickMediasParam.mShowCountFormatString = mContext
                .getString(ResourceHelper.getStringId(mContext, "media_show_count_msg"));
        pickMediasParam.mSkipKeysOfFolder = new ArrayList<String>(Arrays.asList(WawaProjectFolderDef.WAWA_PROJECT_STORAGE_KEWWORDS));

        Intent intent = new Intent(mContext, PickMediasActivity.class);
        intent.putExtra("pick_orientation", getScreenOrientation());
        intent.putExtra("pic_img_param", pickMediasParam);
        
        Activity activity = (Activity)mContext;
        activity.startActivityForResult(intent, REQUEST_PAGE_AUDIO);
    }
    
    /**
     * Writes position, gravity and a zero-opacity dim into the dialog window's attributes,
     * replacing the earlier flags with FLAG_DIM_BEHIND alone.
     */
    private void setDialogPosition(Dialog dialog, int x, int y, int gravity) {
        android.view.WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.x = x;  //x,y坐标值
        lp.y = y;
        lp.gravity = gravity;
        lp.flags =  WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.dimAmount=0f; //对话框蒙层（黑色）透明度为0
    }
    
    /**
     * Enabling posts the runnable once and it then re-posts itself; disabling removes any pending
     * copy.
     */
    private void enablePlaybackProgress(boolean enable) {
        if (enable) {
            getHandler().post(mPlaybackProgressRunnable);
        } else {
            getHandler().removeCallbacks(mPlaybackProgressRunnable);
        }
    }

    /**
     * Shows elapsed time over total, for example "00:42/02:05".
     */
    private void updatePlaybackProgress(int duration, int total) {
        mDurationView.setText(formatDuration(duration) + "/" + formatDuration(total));
    }
    
    private void updatePlaybackProgress(int total) {
        mDurationView.setText(formatDuration(total));
    }
    
    /**
     * Converts milliseconds to mm:ss, dropping leftover milliseconds; 125400 ms becomes 125 s and
     * prints "02:05", and minutes above 99 print in full, such as "100:00".
     */
    private String formatDuration(int duration) {
        StringBuilder sb = new StringBuilder();
        duration = duration / 1000;
        int minutes = duration / 60;
        duration = duration % 60;
        
        if (minutes < 10) {
            sb.append("0");
        }
        sb.append(minutes).append(":");
        if (duration < 10) {
            sb.append("0");
        }
        sb.append(duration);
        
        return sb.toString();
    }
    
    /**
     * Turns raw gestures into clicks and long clicks on the main button, because onTouch consumes
     * the events that would normally produce them.
     */
    class GestureTapListener implements GestureDetector.OnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            mImageView.performLongClick();

        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // A press that becomes a long press does not reach this method, so a single gesture
            // never produces both a click and a long click.
            mImageView.performClick();

            return true;
        }

    }
    

}
