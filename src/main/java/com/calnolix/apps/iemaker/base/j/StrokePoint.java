/*
 * Represents one pen point with coordinates and a flag. isEndPoint is true only for flag 0x11, and
 * that result drives how NoteSession and NoteStroke split points into strokes.
 */
package com.calnolix.apps.iemaker.base.j;

import cn.renrador.pen.http.OkGoUtils;

public class StrokePoint {
    private float x;
    private float y;
    private int flag;

    public StrokePoint() {
    }

    public StrokePoint(float x, float y, int unusedValue, int flag) {
        this.x = x;
        this.y = y;
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public boolean isEndPoint() {
        return this.flag == 0x11;
    }

    public void setUnusedValue(int unusedValue) {
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    /**
     * Writes x, y, two constant 1.0f values and tolh(0) one after another from start, advancing by
     * each array's length. NoteStroke reserves 20 bytes per point, so these pieces must total 20
     * bytes.
     */
    public void writeTo(byte[] dst, int start) {
        byte[] bytes = null;

        bytes = OkGoUtils.floatToByte(this.x);
        System.arraycopy(bytes, 0, dst, start, bytes.length);
        start += bytes.length;

        bytes = OkGoUtils.floatToByte(this.y);
        System.arraycopy(bytes, 0, dst, start, bytes.length);
        start += bytes.length;

        bytes = OkGoUtils.floatToByte(1.0F);
        System.arraycopy(bytes, 0, dst, start, bytes.length);
        start += bytes.length;

        bytes = OkGoUtils.floatToByte(1.0F);
        System.arraycopy(bytes, 0, dst, start, bytes.length);
        start += bytes.length;

        bytes = OkGoUtils.tolh(0);
        System.arraycopy(bytes, 0, dst, start, bytes.length);
    }
}
