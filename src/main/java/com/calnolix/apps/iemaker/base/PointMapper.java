/*
 * Converts points between original canvas coordinates and screen coordinates, in both directions.
 */
package com.calnolix.apps.iemaker.base;

import android.graphics.PointF;

/**
 * 坐标转换器
 *
 */
public interface PointMapper {
	public PointF toScreen(float fOrigX, float fOrigY);
	public PointF toCanvas(float fScreenX, float fScreenY);
}
