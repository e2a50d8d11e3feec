package com.torvibex.app.wawaschool.guide;

import android.content.Context;

/**
 * Resources the guide screen holds while it is shown: its image cache, cleared on release.
 */
public class GuideSession {

	private WeakImageCache imageCache;

	private GuideSession(Context context) {
		imageCache = new WeakImageCache(context);
	}

	public static GuideSession create(Context context) {
		return new GuideSession(context);
	}

	/**
	 * Clears the cache once; later calls do nothing.
	 */
	public void release() {
		if (imageCache != null) {
			imageCache.clear();
			imageCache = null;
		}
	}
}
