/*
 * Builds a StrokePoint from a pen DevicePoint, using its window coordinates, pressure and state.
 */
package com.calnolix.apps.iemaker.base.pennote;

import cn.renrador.model.DevicePoint;

import com.calnolix.apps.iemaker.base.j.StrokePoint;

/**
 *  点笔记坐标点
 */
public class PenNotePoint extends StrokePoint {

    public PenNotePoint(DevicePoint devicePoint) {
        // For horizontal points, this also overwrites the passed DevicePoint's original
        // coordinates with its window ones.
        if (devicePoint.getIsHorizontal()) {
            devicePoint.setOriginalX(devicePoint.getWindowX());
            devicePoint.setOriginalY(devicePoint.getWindowY());
        }
        setX(devicePoint.getWindowX());
        setY(devicePoint.getWindowY());
        setUnusedValue(devicePoint.getPressureValue());
        setFlag(devicePoint.getStateValue());
    }
}
