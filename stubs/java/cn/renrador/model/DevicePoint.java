// Stand-in for the smart-pen SDK's point (cn.renrador.model.DevicePoint, not served by Maven): one
// raw sample of the pen, with its device coordinates, pressure and state, mapped to a window.
package cn.renrador.model;

import cn.renrador.model.symbol.DeviceType;

public class DevicePoint {
    public static final byte POINT_STATE_LEAVE = 0;
    public static final byte POINT_STATE_UP = 16;
    public static final byte POINT_STATE_DOWN = 17;
    /** Raw range of an A4 pen, landscape. */
    public static final float DEVICE_WIDTH = 22600f;
    public static final float DEVICE_HEIGHT = 16650f;

    private DeviceType deviceType;
    private float originalX;
    private float originalY;
    private short pressureValue;
    private byte stateValue;
    private boolean isHorizontal = true;
    private float windowWidth;
    private float windowHeight;

    public DevicePoint(DeviceType deviceType, float x, float y, int pressure, byte state) {
        this.deviceType = deviceType;
        this.originalX = x;
        this.originalY = y;
        this.pressureValue = (short) pressure;
        this.stateValue = state;
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }

    public float getOriginalX() {
        return originalX;
    }

    public float getOriginalY() {
        return originalY;
    }

    public void setOriginalX(float x) {
        originalX = x;
    }

    public void setOriginalY(float y) {
        originalY = y;
    }

    public short getPressureValue() {
        return pressureValue;
    }

    public byte getStateValue() {
        return stateValue;
    }

    public boolean isRoute() {
        return stateValue == POINT_STATE_DOWN;
    }

    public boolean isLeave() {
        return stateValue == POINT_STATE_LEAVE;
    }

    public boolean getIsHorizontal() {
        return isHorizontal;
    }

    public void setIsHorizontal(boolean horizontal) {
        isHorizontal = horizontal;
    }

    /** X in a window of the given width; portrait swaps the axes. */
    public float getWindowX(int width) {
        windowWidth = width;
        return getWindowX();
    }

    public float getWindowY(int height) {
        windowHeight = height;
        return getWindowY();
    }

    /** X in the last window size given, or the raw X when none was given. */
    public float getWindowX() {
        if (windowWidth <= 0) {
            return isHorizontal ? originalX : originalY;
        }
        return isHorizontal ? originalX * windowWidth / DEVICE_WIDTH : originalY * windowWidth / DEVICE_HEIGHT;
    }

    public float getWindowY() {
        if (windowHeight <= 0) {
            return isHorizontal ? originalY : DEVICE_WIDTH - originalX;
        }
        return isHorizontal ? originalY * windowHeight / DEVICE_HEIGHT
                : (DEVICE_WIDTH - originalX) * windowHeight / DEVICE_WIDTH;
    }
}
