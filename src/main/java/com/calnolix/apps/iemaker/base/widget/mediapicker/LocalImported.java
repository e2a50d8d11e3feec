package com.calnolix.apps.iemaker.base.widget.mediapicker;

import com.calnolix.apps.iemaker.base.data.NormalProperty;

import java.util.ArrayList;

/**
 * Slides already on the device, offered to start a course from.
 */
public class LocalImported {

	/** The folders of slides, and the slides of one folder. */
	public interface SlidesHandler {
		ArrayList<NormalProperty> getSlidesFolderList();

		ArrayList<NormalProperty> getSlidesListByFolderPath(String path);
	}
}
