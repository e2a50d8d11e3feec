/*
 * Subclass of NoteSession whose two overrides only forward to the superclass, so it behaves
 * exactly as NoteSession does.
 */
package com.calnolix.apps.iemaker.base.stream;

import com.calnolix.apps.iemaker.base.j.NoteSession;

/**
 * 输入流封装类
 */
public class ByteResource extends NoteSession {
    @Override
    public void clearRecognizeData() {
        super.clearRecognizeData();
    }

    @Override
    public byte[] getNextRecognizeData(int blocksize) {
        return super.getNextRecognizeData(blocksize);
    }
}
