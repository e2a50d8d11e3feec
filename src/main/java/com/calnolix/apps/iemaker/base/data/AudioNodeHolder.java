/*
 * Wraps its own clone of the AudioRecorderNode passed in, taken once at construction; the path
 * argument is not stored.
 */
package com.calnolix.apps.iemaker.base.data;

import com.calnolix.apps.iemaker.base.slide_audio.AudioRecorderNode;

public class AudioNodeHolder {
    private AudioRecorderNode node;

    public AudioNodeHolder(String path, AudioRecorderNode node) {
        // Throws NullPointerException when node is null; the cast holds because clone() returns
        // Object.
        this.node = (AudioRecorderNode) node.clone();
    }

    public AudioRecorderNode getNode() {
        return node;
    }
}
