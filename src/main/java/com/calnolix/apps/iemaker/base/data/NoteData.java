package com.calnolix.apps.iemaker.base.data;

/**
 * One audio track (segment) of a recorded course: its file, under the names the readers use
 * (name, fileName, path), and its length in milliseconds.
 */
public class NoteData {
	public String name;
	public String fileName;
	public String path;
	public long duration;
}
