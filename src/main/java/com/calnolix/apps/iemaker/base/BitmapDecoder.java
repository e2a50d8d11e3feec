package com.calnolix.apps.iemaker.base;

import android.graphics.Bitmap;

/**
 * Decodes page images no larger than needed for the given size.
 */
public class BitmapDecoder {

	public static Bitmap decode(String path, int maxWidth, int maxHeight) {
		return BaseUtils.loadBitmap(path, maxWidth, maxHeight);
	}

	public static Bitmap decodeBitmap(String path, int maxWidth, int maxHeight) {
		return decode(path, maxWidth, maxHeight);
	}
}
