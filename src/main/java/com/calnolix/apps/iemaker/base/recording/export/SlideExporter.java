/*
 * Builds page_index.xml for a course in memory, then writes it in one go as UTF-8 under the course
 * folder. export walks the top-level pages in order, and writePage emits each page's attributes
 * and its optional audio recorders, micro-course links ("weikes"), text pointers and nested child
 * pages recursively. After all pages, one exercise set, taken from the first top-level page that
 * has one, is written. attr is the single place that escapes values and omits nulls, and
 * CourseWriter reuses it.
 */
package com.calnolix.apps.iemaker.base.recording.export;

import com.alibaba.fastjson.JSON;
import com.calnolix.apps.iemaker.base.BaseUtils;
import com.calnolix.apps.iemaker.base.PageInfo;
import com.calnolix.apps.iemaker.base.coursenode.CourseNodeItem;
import com.calnolix.apps.iemaker.base.coursenode.CourseNodeLayer;
import com.calnolix.apps.iemaker.base.exercisenode.ExerciseArea;
import com.calnolix.apps.iemaker.base.exercisenode.ExerciseItem;
import com.calnolix.apps.iemaker.base.exercisenode.ExerciseLayer;
import com.calnolix.apps.iemaker.base.exercisenode.ExerciseNode;
import com.calnolix.apps.iemaker.base.slide_audio.AudioRecorderNode;
import com.calnolix.apps.iemaker.base.textnode.TextPointer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.List;

/**
 * Writes the pages of a slide course to page_index.xml in the course folder, in the form that
 * PageXmlHandler reads: one page element per page (nested pages in child_page) with its audio
 * recorders, micro-course links and text pointers, then the exercise set. File paths are written
 * as bare file names; the reader resolves them under the course folder (Pdf/, Audio/).
 */
public class SlideExporter {
	public static final String INDEX_FILE = "page_index.xml";

	/**
	 * Together with pendingMode this decides the exercise set's locked attribute.
	 */
	private boolean readOnly;
	private int pendingMode;

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	/** Non-zero while exercises are being placed; their set is then written locked. */
	public void setPendingMode(int pendingMode) {
		this.pendingMode = pendingMode;
	}

	public boolean export(String courseDir, List<PageInfo> pages) {
		return export(courseDir, pages, true);
	}

	/** Writes the index; withRecorders false leaves the audio recorders out. */
	public boolean export(String courseDir, List<PageInfo> pages, boolean withRecorders) {
		// Returns false without touching the disk when there is no folder or page list; an empty
		// list still writes a file with no pages.
		if (courseDir == null || pages == null) {
			return false;
		}
		// The header and the version element always come first, before any page.
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<pages>\n<version>2.0</version>\n");
		ExerciseNode exercises = null;
		for (int i = 0; i < pages.size(); i++) {
			PageInfo page = pages.get(i);
			writePage(xml, page, i, withRecorders);
			// Only top-level pages are checked, and the first non-null exercise node wins; later
			// pages' nodes are not written.
			if (exercises == null) {
				exercises = page.exerciseNode;
			}
		}
		// With no exercise node on any page, the exercise_items element is left out entirely.
		if (exercises != null) {
			writeExercises(xml, exercises);
		}
		xml.append("</pages>\n");
		// The folder is created before opening the file so a new course folder can be written to.
		BaseUtils.createDir(courseDir);
		// Try-with-resources closes the writer on both paths; an IOException prints its trace and
		// reports false.
		try (Writer out = new OutputStreamWriter(new FileOutputStream(new File(courseDir, INDEX_FILE)), "UTF-8")) {
			out.write(xml.toString());
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	private void writePage(StringBuilder xml, PageInfo page, int index, boolean withRecorders) {
		xml.append("<page");
		// Only the bare file name is stored; the reader resolves it under the course folder.
		attr(xml, "path", BaseUtils.getFileName(page.name));
		attr(xml, "page_type", page.type != null ? page.type.name() : null);
		attr(xml, "screen_width", String.valueOf(page.width));
		attr(xml, "screen_height", String.valueOf(page.height));
		// A label starting with "http" is kept whole as a URL; any other label is cut down to its
		// file name, and a null label omits the attribute.
		attr(xml, "media_path", page.label != null && !page.label.startsWith("http") ? BaseUtils.getFileName(page.label) : page.label);
		// For child pages the index is the position within the parent's child_page, counting from
		// 0 again.
		attr(xml, "page_index", String.valueOf(index));
		attr(xml, "source_url", page.getTitle());
		attr(xml, "source_res_id", page.getMediaPath());
		attr(xml, "source_screen_type", String.valueOf(page.getOffsetX()));
		attr(xml, "source_res_type", String.valueOf(page.getOffsetY()));
		xml.append(">\n");
		// The recorders block is left out when recorders are excluded or when the page has no
		// recorder nodes.
		if (withRecorders && page.audioNode != null && page.audioNode.getNodes().size() > 0) {
			xml.append("<audio_recorders");
			// The recorder users are stored as one JSON string, so attr escapes its quotes as
			// &quot;.
			attr(xml, "users", JSON.toJSONString(page.audioNode.getRecorderUsers()));
			xml.append(">\n");
			for (AudioRecorderNode node : page.audioNode.getNodes()) {
				// Deleted recorders are skipped, but the block is still written even if every node
				// is deleted.
				if (node.isDeleted()) {
					continue;
				}
				xml.append("<recorder");
				attr(xml, "recorder_id", node.getId() != null ? String.valueOf(node.getId()) : null);
				attr(xml, "recorder_type", String.valueOf(node.getType()));
				attr(xml, "path", BaseUtils.getFileName(node.getPath()));
				attr(xml, "rx", String.valueOf(node.getRelativeX()));
				attr(xml, "ry", String.valueOf(node.getRelativeY()));
				attr(xml, "memId", node.getUserId());
				attr(xml, "user_type", String.valueOf(node.getUserType()));
				xml.append("/>\n");
			}
			xml.append("</audio_recorders>\n");
		}
		// Course nodes that are not a CourseNodeLayer write no weikes block.
		if (page.courseNode instanceof CourseNodeLayer && ((CourseNodeLayer) page.courseNode).getNodes().size() > 0) {
			xml.append("<weikes>\n");
			for (CourseNodeItem item : ((CourseNodeLayer) page.courseNode).getNodes()) {
				xml.append("<weike");
				attr(xml, "source_type", String.valueOf(item.getResType()));
				attr(xml, "source_id", item.getCourseId());
				attr(xml, "source_url", item.getPath());
				attr(xml, "source_screen_type", String.valueOf(item.getOrientation()));
				attr(xml, "source_name", item.getTitle());
				attr(xml, "source_share_address", item.getSourceShareAddress());
				attr(xml, "source_convert_url", item.getCoverUrl());
				attr(xml, "source_res_id", item.getSourceResId());
				attr(xml, "source_res_type", String.valueOf(item.getSourceResType()));
				attr(xml, "rx", String.valueOf(item.getPositionX()));
				attr(xml, "ry", String.valueOf(item.getPositionY()));
				attr(xml, "memId", item.getMemId());
				xml.append("/>\n");
			}
			xml.append("</weikes>\n");
		}
		if (page.textNode != null && page.textNode.getPointers().size() > 0) {
			xml.append("<text_pointers>\n");
			for (TextPointer pointer : page.textNode.getPointers()) {
				xml.append("<text_pointer");
				attr(xml, "pointer_id", pointer.getPointerId());
				attr(xml, "content", pointer.getContent());
				attr(xml, "rx", String.valueOf(pointer.getRelativeX()));
				attr(xml, "ry", String.valueOf(pointer.getRelativeY()));
				attr(xml, "memId", pointer.getMemId());
				attr(xml, "user_type", String.valueOf(pointer.getUserType()));
				xml.append("/>\n");
			}
			xml.append("</text_pointers>\n");
		}
		// Child pages recurse with the same withRecorders choice, so nesting depth is limited only
		// by the data.
		if (page.subPages != null && page.subPages.size() > 0) {
			xml.append("<child_page>\n");
			for (int i = 0; i < page.subPages.size(); i++) {
				writePage(xml, page.subPages.get(i), i, withRecorders);
			}
			xml.append("</child_page>\n");
		}
		xml.append("</page>\n");
	}

	private void writeExercises(StringBuilder xml, ExerciseNode exercises) {
		xml.append("<exercise_items");
		// The lock comes from this exporter's state, not from the layer's own locked flag: for
		// example, readOnly false with pendingMode 1 still writes locked="true".
		attr(xml, "locked", String.valueOf(readOnly || pendingMode != 0));
		// Only an ExerciseLayer carries a total score; a plain ExerciseNode writes 0.
		int total = exercises instanceof ExerciseLayer ? ((ExerciseLayer) exercises).getTotalScore() : 0;
		attr(xml, "total_score", String.valueOf(total));
		// The set-level student score is always written as 0, while per-item student scores follow
		// below.
		attr(xml, "student_score", "0");
		xml.append(">\n");
		for (ExerciseItem item : exercises.getItems()) {
			xml.append("<exercise_item");
			attr(xml, "index", String.valueOf(item.getIndex()));
			attr(xml, "name", item.getName());
			attr(xml, "type", String.valueOf(item.getType()));
			attr(xml, "right_answer", item.getRightAnswer());
			attr(xml, "score", String.valueOf(item.getScore()));
			attr(xml, "student_answer", item.getStudentAnswer());
			attr(xml, "student_score", String.valueOf(item.getStudentScore()));
			xml.append(">\n");
			for (ExerciseArea area : item.getAreas()) {
				xml.append("<area");
				attr(xml, "page_index", String.valueOf(area.getPageIndex()));
				attr(xml, "left", String.valueOf(area.getLeft()));
				attr(xml, "top", String.valueOf(area.getTop()));
				attr(xml, "width", String.valueOf(area.getWidth()));
				attr(xml, "height", String.valueOf(area.getHeight()));
				xml.append("/>\n");
			}
			xml.append("</exercise_item>\n");
		}
		xml.append("</exercise_items>\n");
	}

	/** Appends name="value" with XML escaping; null values are left out. */
	public static void attr(StringBuilder xml, String name, String value) {
		if (value == null) {
			return;
		}
		// The ampersand is replaced first so that the entities added afterwards are not escaped
		// again: a<"b" becomes a&lt;&quot;b&quot;, and newlines become &#10; so they survive
		// attribute parsing.
		xml.append(' ').append(name).append("=\"").append(value.replace("&", "&amp;").replace("<", "&lt;")
				.replace(">", "&gt;").replace("\"", "&quot;").replace("\n", "&#10;")).append('"');
	}
}
