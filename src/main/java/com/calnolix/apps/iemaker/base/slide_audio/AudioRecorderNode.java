/*
 * Plain data for one recorder placed on a page, read and written through getters and setters by
 * the page's audio layer and its recorder views. The Integer and Float setters turn null into 0,
 * and clone gives a field-by-field copy.
 */
package com.calnolix.apps.iemaker.base.slide_audio;

/**
 * One audio recorder placed on a page: its recording file, position relative to the page, owner
 * (user id and type) and color, audio type, length and state (AudioRecorder.STATE_*).
 */
public class AudioRecorderNode implements Cloneable {
    /**
     * Boxed so that a node can have no id; AudioNode.addRecorderNode sets it to the time value it
     * is given.
     */
    private Long id;
    private int type;
    private int audioType;
    private String path;
    private float relativeX;
    private float relativeY;
    private String userId;
    private int userType;
    private int color;
    /**
     * A node made with the no-argument constructor or the path-first constructor starts in this
     * state, so it records before it plays.
     */
    private int state = AudioRecorder.STATE_RECORDER;
    private int duration;
    private boolean deleted;

    public AudioRecorderNode() {
    }

    /** A node that keeps the state it gets: to play when it has a recording. */
    public AudioRecorderNode(int audioType, String path, int color) {
        this.audioType = audioType;
        this.path = path;
        this.color = color;
        this.state = path != null ? AudioRecorder.STATE_TO_PLAY : AudioRecorder.STATE_RECORDER;
    }

    /**
     * Unlike the audio-type-first constructor, this one leaves state at STATE_RECORDER even when
     * path is non-null. AudioNode.addRecorderNode builds new nodes this way, passing the file they
     * will record into.
     */
    public AudioRecorderNode(String path, int audioType, int color) {
        this.path = path;
        this.audioType = audioType;
        this.color = color;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type != null ? type : 0;
    }

    public int getAudioType() {
        return audioType;
    }

    public void setAudioType(int audioType) {
        this.audioType = audioType;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public float getRelativeX() {
        return relativeX;
    }

    public void setRelativeX(float relativeX) {
        this.relativeX = relativeX;
    }

    /**
     * This overload takes a boxed value that may be null, and null becomes 0; a plain float
     * argument picks the primitive setter above.
     */
    public void setRelativeX(Float relativeX) {
        this.relativeX = relativeX != null ? relativeX : 0;
    }

    public float getRelativeY() {
        return relativeY;
    }

    public void setRelativeY(float relativeY) {
        this.relativeY = relativeY;
    }

    public void setRelativeY(Float relativeY) {
        this.relativeY = relativeY != null ? relativeY : 0;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(Integer userType) {
        this.userType = userType != null ? userType : 0;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    /**
     * Object.clone copies each field, and every field is a primitive or an immutable String or
     * Long, so the copy shares nothing that can change.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // This cannot be reached while the class implements Cloneable; wrapping the exception
            // keeps clone free of a checked exception.
            throw new IllegalStateException(e);
        }
    }
}
