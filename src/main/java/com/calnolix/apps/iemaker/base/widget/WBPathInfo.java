package com.calnolix.apps.iemaker.base.widget;

/**
 * One whiteboard touch sent by a sender (ip): pen mode, action (down/move/up), position, color and
 * width, in the sender's screen size.
 */
public class WBPathInfo {
	public byte mode;
	public byte action;
	public short x;
	public short y;
	public int color;
	public byte width;
	public String ip;
	public int mScreenWidth;
	public int mScreenHeight;
}
