package com.calnolix.apps.iemaker.base.data;

/**
 * One timed event of a recorded course (page shown, pen stroke, media action...): the track it
 * belongs to (fileName, also audioName and path), its time in that track (time, also offset) and
 * end, and its content, a JSON object with a "sortid" (content, also json).
 */
public class AudioEntry {
	public String fileName;
	public String audioName;
	public String path;
	public long time;
	public long offset;
	public long endTime;
	public String content;
	public String json;
}
