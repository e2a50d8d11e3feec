package com.calnolix.apps.iemaker.base;

import android.view.ViewGroup;

import com.calnolix.apps.iemaker.base.widget.TouchView;

/**
 * Sizes the page view to the largest rectangle of the page's aspect ratio that fits the space
 * available, centred in it.
 */
public class PageLayout {

	/** slotWidth x slotHeight is the space; pageWidth x pageHeight gives the ratio (0: fill). */
	public static void fitTo(TouchView touchView, int slotWidth, int slotHeight, int pageWidth, int pageHeight) {
		if (touchView == null || slotWidth <= 0 || slotHeight <= 0) {
			return;
		}
		int width = slotWidth;
		int height = slotHeight;
		if (pageWidth > 0 && pageHeight > 0) {
			if ((long) slotWidth * pageHeight > (long) slotHeight * pageWidth) {
				width = (int) ((long) slotHeight * pageWidth / pageHeight);
			} else {
				height = (int) ((long) slotWidth * pageHeight / pageWidth);
			}
		}
		ViewGroup.LayoutParams params = touchView.getLayoutParams();
		if (params == null) {
			params = new ViewGroup.LayoutParams(width, height);
		}
		params.width = width;
		params.height = height;
		if (params instanceof ViewGroup.MarginLayoutParams) {
			((ViewGroup.MarginLayoutParams) params).leftMargin = (slotWidth - width) / 2;
			((ViewGroup.MarginLayoutParams) params).topMargin = (slotHeight - height) / 2;
		}
		touchView.setLayoutParams(params);
	}

	public static void setPageSize(TouchView touchView, int slotWidth, int slotHeight, int pageWidth, int pageHeight) {
		fitTo(touchView, slotWidth, slotHeight, pageWidth, pageHeight);
	}

	/** The page's size comes first here, then the screen's. */
	public static void layout(TouchView touchView, int pageWidth, int pageHeight, int screenWidth, int screenHeight) {
		fitTo(touchView, screenWidth, screenHeight, pageWidth, pageHeight);
	}
}
