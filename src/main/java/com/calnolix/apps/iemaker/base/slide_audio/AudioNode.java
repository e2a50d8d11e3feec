package com.calnolix.apps.iemaker.base.slide_audio;

import android.app.Activity;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.calnolix.apps.iemaker.base.BaseUtils;
import com.calnolix.apps.iemaker.base.PointMapper;
import com.calnolix.apps.iemaker.base.UserProvider;
import com.calnolix.apps.iemaker.base.data.UserInfo2;
import com.calnolix.apps.iemaker.base.interactionlayer.data.User;
import com.calnolix.apps.iemaker.base.ooshare.ShareManager;
import com.calnolix.apps.iemaker.base.widget.TouchView;

import java.util.ArrayList;
import java.util.List;

/**
 * The audio recorders of a page: the recorder data (nodes), the users who recorded (each with a
 * color index), and while the page is shown, one AudioRecorder view per node on the page view.
 */
public class AudioNode {
    /** Colors a page offers, so at most this many users record on one page. */
    public static final int MAX_USERS = 9;

    protected final List<AudioRecorderNode> nodes = new ArrayList<AudioRecorderNode>();
    protected final List<AudioRecorderUser> users = new ArrayList<AudioRecorderUser>();
    protected final List<AudioRecorder> recorders = new ArrayList<AudioRecorder>();
    protected ShareManager shareManager;
    protected UserProvider userProvider;
    protected AudioRecorder selectedRecorder;
    protected int recordCount;
    protected int currentIndex = -1;
    protected boolean changed;
    protected int interactionMode;
    protected com.calnolix.apps.iemaker.base.cache.SlideEditor.PathResolver pathProvider;

    public List<AudioRecorderNode> getNodes() {
        return nodes;
    }

    public void addRecorder(AudioRecorderNode node) {
        nodes.add(node);
    }

    public List<AudioRecorderUser> getRecorderUsers() {
        return users;
    }

    public void addUser(AudioRecorderUser user) {
        users.add(user);
    }

    public void setUsers(List<AudioRecorderUser> list) {
        users.clear();
        users.addAll(list);
    }

    /** The user with this member id and type, or null. */
    public UserInfo2 findUser(String memId, int userType) {
        for (AudioRecorderUser user : users) {
            if (memId != null && memId.equals(user.getMemId()) && user.getUserType() == userType) {
                return user;
            }
        }
        return null;
    }

    public void setUserProvider(UserProvider provider) {
        userProvider = provider;
        User user = provider != null ? provider.getUser() : null;
        if (user != null) {
            UserInfo2.setCurrentUserId(user.memberId != null ? user.memberId : user.id);
        }
    }

    /** Member id of the user who edits, or null. */
    public String getUserId() {
        User user = userProvider != null ? userProvider.getUser() : null;
        return user == null ? null : user.memberId != null ? user.memberId : user.id;
    }

    public void setRecordCount(int count) {
        recordCount = count;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int index) {
        currentIndex = index;
    }

    /** The lowest color index that no user of the page has, or -1 when all are taken. */
    public int getNextFreeIndex() {
        for (int i = 0; i < MAX_USERS; i++) {
            boolean used = false;
            for (AudioRecorderUser user : users) {
                used |= user.getIndex() == i;
            }
            if (!used) {
                return i;
            }
        }
        return -1;
    }

    /** A user of the page who has no recorder yet, or null. */
    public AudioRecorderUser findIdleRecorder() {
        for (AudioRecorderUser user : users) {
            boolean busy = false;
            for (AudioRecorderNode node : nodes) {
                busy |= !node.isDeleted() && user.getMemId() != null && user.getMemId().equals(node.getUserId());
            }
            if (!busy) {
                return user;
            }
        }
        return null;
    }

    public void setShareManager(ShareManager manager) {
        shareManager = manager;
    }

    public void setShareHelper(ShareManager manager) {
        shareManager = manager;
    }

    public boolean hasChanges() {
        return changed;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    /**
     * Places a new recorder at page point (x, y), recording into folder tag; kind 0 records audio,
     * 1 points at text.
     */
    public AudioRecorder addRecorderNode(Activity activity, TouchView touchView, PointMapper mapper, int x, int y,
            long time, String tag, int kind, int count, boolean editable) {
        AudioRecorderNode node = new AudioRecorderNode(BaseUtils.joinPath(tag, time + ".mp3"), kind, Math.max(0, currentIndex));
        node.setId(time);
        node.setUserId(getUserId());
        PointF p = new PointF(x, y);
        node.setRelativeX(p.x);
        node.setRelativeY(p.y);
        nodes.add(node);
        changed = true;
        return addView(activity, touchView, mapper, node, editable);
    }

    /** Places a recorder whose recording goes to folder dir; mode is the interaction mode. */
    public AudioRecorder addRecorder(Activity activity, TouchView touchView, PointMapper mapper, int x, int y,
            long time, String dir, int kind, int mode) {
        return addRecorderNode(activity, touchView, mapper, x, y, time, dir, kind, recordCount, true);
    }

    public void setInteractionMode(int mode) {
        interactionMode = mode;
    }

    /** Where page files are found for playing (a course read from the cache). */
    public void setPathProvider(com.calnolix.apps.iemaker.base.cache.SlideEditor.PathResolver provider) {
        pathProvider = provider;
    }

    /** A picked file becomes the recording of the recorder waiting for one. */
    public void onImagePicked(String path) {
        applyMediaPath(path);
    }

    /** Gives the audio file at path to the recorder that asked for one (or the selected one). */
    public void applyMediaPath(String path) {
        for (AudioRecorder recorder : recorders) {
            if (recorder.isWaitingAudio() || (selectedRecorder == recorder)) {
                recorder.onAudioPicked(path);
                changed = true;
                return;
            }
        }
    }

    /** Shows every node of the page as a recorder on the page view. */
    public void show(Activity activity, TouchView touchView, PointMapper mapper, boolean editable) {
        release();
        for (AudioRecorderNode node : nodes) {
            if (!node.isDeleted()) {
                addView(activity, touchView, mapper, node, editable);
            }
        }
    }

    public void attachTo(Activity activity, TouchView touchView, PointMapper mapper) {
        show(activity, touchView, mapper, true);
    }

    private AudioRecorder addView(Activity activity, ViewGroup parent, PointMapper mapper, AudioRecorderNode node,
            boolean editable) {
        AudioRecorder recorder = new AudioRecorder(activity, parent, mapper, node, null);
        recorder.setRecorderManager(this instanceof AudioLayer ? (AudioLayer) this : null);
        recorder.setEditable(editable);
        recorder.setMovable(editable);
        PointF p = mapper != null ? mapper.toCanvas(node.getRelativeX(), node.getRelativeY())
                : new PointF(node.getRelativeX(), node.getRelativeY());
        Rect center = recorder.getRecorderCenter();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = (int) p.x - center.right;
        params.topMargin = (int) p.y - center.bottom;
        if (parent != null) {
            parent.addView(recorder, params);
        }
        recorders.add(recorder);
        return recorder;
    }

    /** The recorder shown at screen point (x, y), or null. */
    public AudioRecorder findRecorderAt(float x, float y) {
        for (AudioRecorder recorder : recorders) {
            if (recorder.getVisibility() == View.VISIBLE && x >= recorder.getLeft() && x < recorder.getRight()
                    && y >= recorder.getTop() && y < recorder.getBottom()) {
                return recorder;
            }
        }
        return null;
    }

    public AudioRecorder findRecorder(float x, float y) {
        return findRecorderAt(x, y);
    }

    public void selectRecorder(AudioRecorder recorder) {
        selectedRecorder = recorder;
        for (AudioRecorder r : recorders) {
            r.showDelete(r == recorder);
        }
    }

    public void setSelectedRecorder(AudioRecorder recorder) {
        selectRecorder(recorder);
    }

    public void stopRecording() {
        for (AudioRecorder recorder : recorders) {
            if (recorder.isRecording()) {
                recorder.stopRecord(true);
            }
        }
    }

    /** Stops the recorders of the page and takes them off the page view; the nodes stay. */
    public void release() {
        for (AudioRecorder recorder : recorders) {
            recorder.stopPlayAndRecord();
            if (recorder.getParent() instanceof ViewGroup) {
                ((ViewGroup) recorder.getParent()).removeView(recorder);
            }
        }
        recorders.clear();
        selectedRecorder = null;
    }

    public void releaseRecorders() {
        release();
    }

    public void clearNodes() {
        nodes.clear();
    }

    /** Forgets the recordings of every node, so each records again. */
    public void clearMedia() {
        for (AudioRecorderNode node : nodes) {
            node.setPath(null);
            node.setState(AudioRecorder.STATE_RECORDER);
        }
        changed = true;
    }

    /** A recorder waiting for an audio file gives up waiting. */
    public void cancelImagePick() {
        for (AudioRecorder recorder : recorders) {
            recorder.clearWaitingAudioFlag();
        }
    }
}
