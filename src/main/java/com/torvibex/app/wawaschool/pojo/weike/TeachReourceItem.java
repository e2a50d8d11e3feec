/*
 * Describes one downloadable teaching resource by its name, download path and numeric type.
 */
package com.torvibex.app.wawaschool.pojo.weike;

public class TeachReourceItem {
	public static final int TYPE_PPT = 0;
	public static final int TYPE_DOC = 1;
	public static final int TYPE_MP3 = 2;
	public static final int TYPE_MP4 = 3;

	private String downloadPath;
	private String name;
	/**
	 * Meant to be one of TYPE_PPT to TYPE_MP4 (0 to 3); the setter does not check the range.
	 */
	private int type;

	public String getDownloadPath() {
		return downloadPath;
	}

	public String getName() {
		return name;
	}

	public int getType() {
		return type;
	}

	public void setDownloadPath(String downloadPath) {
		this.downloadPath = downloadPath;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setType(int type) {
		this.type = type;
	}

}
