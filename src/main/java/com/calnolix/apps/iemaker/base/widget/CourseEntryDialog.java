/*
 * Alert dialog with three buttons, each handing its tap to the listener passed for it: whiteboard
 * is the positive button, album the neutral one and camera the negative one.
 */
package com.calnolix.apps.iemaker.base.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * How a new course starts: a blank whiteboard, pictures from the album, or a photo.
 */
public class CourseEntryDialog extends AlertDialog {

	public CourseEntryDialog(Activity activity, DialogInterface.OnClickListener whiteboardListener,
			DialogInterface.OnClickListener albumListener, DialogInterface.OnClickListener cameraListener) {
		super(activity);
		setButton(BUTTON_POSITIVE, label(activity, "whiteboard", "白板"), whiteboardListener);
		setButton(BUTTON_NEUTRAL, label(activity, "album", "相册"), albumListener);
		setButton(BUTTON_NEGATIVE, label(activity, "camera", "拍照"), cameraListener);
	}

	static String label(Activity activity, String name, String fallback) {
		// getIdentifier returns 0 when the app has no string resource with this name, and then the
		// built-in fallback text is shown.
		int id = activity.getResources().getIdentifier(name, "string", activity.getPackageName());
		return id != 0 ? activity.getString(id) : fallback;
	}
}
