package com.torvibex.app.wawaschool.common;

import android.app.Activity;

import com.calnolix.apps.share.ShareManager;

/**
 * ShareManager subclass that adds no behavior beyond passing the activity up.
 */
public class SharePanel extends ShareManager {

	public SharePanel(Activity context) {
		super(context);
	}
}
