package com.calnolix.apps.iemaker.base;

/**
 * Names the callback a screen gives the slide editor to hear that slides were saved.
 */
public class SlideSaver {

	/** Same as SlideManager.SlideSavedCallback. */
	public interface SlideSavedCallback extends SlideManager.SlideSavedCallback {
	}
}
