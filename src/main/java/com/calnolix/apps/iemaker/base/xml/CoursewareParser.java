package com.calnolix.apps.iemaker.base.xml;

import android.content.Context;

import com.calnolix.apps.iemaker.base.data.AudioEntry;
import com.calnolix.apps.iemaker.base.data.NoteData;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads a recorded course's course_index.xml (see CourseWriter): track elements become NoteData
 * (name, duration), event elements AudioEntry (track, time, end, content JSON). collectNotes and
 * collectAudioEntries hand the parsed elements over as the lists.
 */
public class CoursewareParser extends DefaultHandler {
	private final ArrayList<NoteData> parsedTracks = new ArrayList<NoteData>();
	private final ArrayList<AudioEntry> parsedEvents = new ArrayList<AudioEntry>();
	private ArrayList<NoteData> notes;
	private ArrayList<AudioEntry> audioEntries;
	private Context context;

	public void setContext(Context context) {
		this.context = context;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		String name = localName != null && localName.length() > 0 ? localName : qName;
		if ("track".equals(name)) {
			NoteData track = new NoteData();
			track.name = attributes.getValue("name");
			track.fileName = track.name;
			track.path = track.name;
			track.duration = parseLong(attributes.getValue("duration"));
			parsedTracks.add(track);
		} else if ("event".equals(name)) {
			AudioEntry event = new AudioEntry();
			event.audioName = attributes.getValue("track");
			event.fileName = event.audioName;
			event.path = event.audioName;
			event.time = parseLong(attributes.getValue("time"));
			event.offset = event.time;
			event.endTime = parseLong(attributes.getValue("end"));
			event.content = attributes.getValue("content");
			event.json = event.content;
			parsedEvents.add(event);
		}
	}

	private static long parseLong(String v) {
		try {
			return v == null ? 0L : Long.parseLong(v.trim());
		} catch (NumberFormatException e) {
			return 0L;
		}
	}

	/** Takes the parsed tracks as the note list (again: the same list). */
	public void collectNotes() {
		notes = new ArrayList<NoteData>(parsedTracks);
	}

	public ArrayList<NoteData> getNotes() {
		return notes;
	}

	public void collectAudioEntries() {
		audioEntries = new ArrayList<AudioEntry>(parsedEvents);
	}

	public ArrayList<AudioEntry> getAudioEntries() {
		return audioEntries;
	}

	/** Drops the parsed elements; the collected lists stay with their holders. */
	public void recycle() {
		parsedTracks.clear();
		parsedEvents.clear();
	}

	public void clear() {
		notes = null;
		audioEntries = null;
		context = null;
	}
}
