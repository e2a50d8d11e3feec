package com.calnolix.apps.iemaker.base.slide_audio;

import com.calnolix.apps.iemaker.base.ooshare.ShareManager;

/**
 * The audio layer of a page as its recorders see it: only one recorder plays or records at a
 * time, and deleted recorders leave the layer.
 */
public class AudioLayer extends AudioNode {

    public AudioLayer() {
    }

    public AudioLayer(ShareManager shareManager) {
        this.shareManager = shareManager;
    }

    public void setModified(boolean modified) {
        changed = modified;
    }

    public void removeAudioNode(AudioRecorderNode node) {
        node.setDeleted(true);
        nodes.remove(node);
        changed = true;
    }

    /** Stops every other recorder before one plays. */
    public void onRecorderPlay(AudioRecorder recorder) {
        for (AudioRecorder r : recorders) {
            if (r != recorder && (r.isPlaying() || r.isRecording())) {
                r.stopPlayAndRecord();
            }
        }
    }

    /** Stops every other recorder before one records; the page then has changes. */
    public void onRecorderRecord(AudioRecorder recorder) {
        onRecorderPlay(recorder);
        changed = true;
    }
}
