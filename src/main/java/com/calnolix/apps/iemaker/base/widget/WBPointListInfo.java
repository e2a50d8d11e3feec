package com.calnolix.apps.iemaker.base.widget;

import android.graphics.PointF;

import java.util.List;

/**
 * Several whiteboard moves of one sender (ip) at once, with the pen's mode, color and width.
 */
public class WBPointListInfo {
	public byte mode;
	public byte action;
	public List<PointF> mPointList;
	public int color;
	public byte width;
	public String ip;
	public int mScreenWidth;
	public int mScreenHeight;
}
