/*
 * Holds a status code, a message and a list of course entries, and turns those entries into short
 * id-and-title records.
 */
package com.torvibex.app.wawaschool.pojo.weike;

import java.util.ArrayList;
import java.util.List;

public class CourseUploadResult {

	public int code;
	public String message;
	public List<CourseData> data;

	public int getCode() {
		return code;
	}

	public List<CourseData> getData() {
		return data;
	}

	public String getMessage() {
		return message;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setData(List<CourseData> data) {
		this.data = data;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * Always returns a new list, empty when data is null or empty; null entries are skipped, so
	 * three entries with one null give two items.
	 */
	public List<ShortCourseInfo> getShortCourseInfoList() {
		List<ShortCourseInfo> list = new ArrayList<ShortCourseInfo>();
		if (data != null && data.size() > 0) {
			for (CourseData obj : data) {
				if (obj != null) {
					ShortCourseInfo item = new ShortCourseInfo();
					item.setMicroId(obj.getIdType());
					item.setTitle(obj.getNickname());
					list.add(item);
				}
			}
		}
		return list;
	}

}
