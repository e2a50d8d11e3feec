/*
 * Abstract base for image caches; its constructor ignores the given context.
 */
package com.torvibex.app.wawaschool.guide;

import android.content.Context;

public abstract class ImageCache {

	public ImageCache(Context context) {
	}
}
