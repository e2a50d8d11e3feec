/*
 * Builds course_index.xml for a recorded course: a course element with title, description,
 * duration and screen size, then one track element per audio track and one event element per timed
 * event. The file goes into the given folder, or else the folder set at construction, and on
 * success that folder is remembered as the result path. Values go through SlideExporter.attr, so
 * nulls are omitted and special characters are escaped the same way as in page_index.xml.
 */
package com.calnolix.apps.iemaker.base.recording.output;

import android.content.Context;

import com.calnolix.apps.iemaker.base.BaseUtils;
import com.calnolix.apps.iemaker.base.data.AudioEntry;
import com.calnolix.apps.iemaker.base.data.NoteData;
import com.calnolix.apps.iemaker.base.recording.export.SlideExporter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;

/**
 * Writes a recorded course's course_index.xml: the audio tracks in order with their lengths, and
 * the timed events (pages, strokes, media) of each track, as CoursewareParser reads them.
 */
public class CourseWriter {
	public static final String INDEX_FILE = "course_index.xml";

	private final String coursePath;
	private final String courseName;
	private final int screenWidth;
	private final int screenHeight;
	/**
	 * Set only after a successful write, so a failed write keeps the previous folder.
	 */
	private String resultPath;

	public CourseWriter(Context context, String coursePath, String courseName, int screenWidth, int screenHeight) {
		this.coursePath = coursePath;
		this.courseName = courseName;
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
	}

	/** The folder the last course was written to, or null before the first write. */
	public String getResultPath() {
		return resultPath;
	}

	public boolean writeCourse(String title, ArrayList<AudioEntry> events, ArrayList<NoteData> tracks, long duration,
			String description, String remark, String folder) {
		// A null folder falls back to the path given at construction.
		String dir = folder != null ? folder : coursePath;
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<course");
		SlideExporter.attr(xml, "version", "1.0");
		// The constructor's course name stands in when no title is passed.
		SlideExporter.attr(xml, "title", title != null ? title : courseName);
		SlideExporter.attr(xml, "description", description);
		SlideExporter.attr(xml, "remark", remark);
		SlideExporter.attr(xml, "duration", String.valueOf(duration));
		SlideExporter.attr(xml, "screen_width", String.valueOf(screenWidth));
		SlideExporter.attr(xml, "screen_height", String.valueOf(screenHeight));
		xml.append(">\n");
		for (NoteData track : tracks) {
			xml.append("<track");
			// The first non-null of fileName, name and path names the track, reduced to its bare
			// file name.
			SlideExporter.attr(xml, "name", BaseUtils.getFileName(first(track.fileName, track.name, track.path)));
			SlideExporter.attr(xml, "duration", String.valueOf(track.duration));
			xml.append("/>\n");
		}
		for (AudioEntry event : events) {
			xml.append("<event");
			SlideExporter.attr(xml, "track", BaseUtils.getFileName(first(event.fileName, event.audioName, event.path)));
			// A time of 0 is treated as unset and the offset is used instead, so an event at time
			// 0 with offset 1200 is written as time="1200".
			SlideExporter.attr(xml, "time", String.valueOf(event.time != 0 ? event.time : event.offset));
			SlideExporter.attr(xml, "end", String.valueOf(event.endTime));
			// Content falls back to the JSON text; if both are null the attribute is omitted.
			SlideExporter.attr(xml, "content", first(event.content, event.json, null));
			xml.append("/>\n");
		}
		xml.append("</course>\n");
		// Creates the target folder before the file is opened in it.
		BaseUtils.createDir(dir);
		try (Writer out = new OutputStreamWriter(new FileOutputStream(new File(dir, INDEX_FILE)), "UTF-8")) {
			out.write(xml.toString());
			// Reached only after the whole document has been written without an IOException.
			resultPath = dir;
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	private static String first(String a, String b, String c) {
		// Returns the first non-null argument, or null when all three are null.
		return a != null ? a : b != null ? b : c;
	}
}
