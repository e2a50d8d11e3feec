package com.calnolix.apps.iemaker.base.widget;

import android.graphics.Path;

/**
 * One whiteboard stroke: the path with the pen it was drawn with and its display state. mIndex
 * names the pen (layer) that drew it; a hidden or removed stroke is not drawn.
 */
public class WBPath extends Path {
	public int mIndex;
	public int mMode;
	public int mColor;
	public int mWidth;
	public float mZoomRatio = 1.0f;
	public boolean bShow = true;
	public boolean bRemove;
}
