/*
 * Serializable holder of three public boolean playback flags, without accessors.
 */
package com.torvibex.app.wawaschool.pojo.weike;

import java.io.Serializable;

public class PlaybackParam implements Serializable {
	public boolean mIsOwner;
	public boolean mOpenAuth;
	public boolean mIsAuth;
}
