/*
 * Shows the image file at path as one ImageView that fills the child, so the image takes whatever
 * size the child's layout params give it.
 */
package com.calnolix.apps.iemaker.base.child;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

/**
 * An image placed on a page; sourceId names the course it came from.
 */
public class Imagebox extends Child {
	private final String path;
	private final String sourceId;

	public Imagebox(Context context, String path, BoundsListener boundsListener, StateListener stateListener,
			RemoveListener removeListener, String sourceId) {
		super(context, boundsListener, stateListener, removeListener);
		this.path = path;
		this.sourceId = sourceId;
		ImageView image = new ImageView(context);
		// FIT_XY stretches the bitmap to the view without keeping its aspect ratio.
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		// A null path leaves the ImageView empty, and the file is decoded at full resolution.
		if (path != null) {
			image.setImageBitmap(BitmapFactory.decodeFile(path));
		}
		addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public String getPath() {
		return path;
	}
}
