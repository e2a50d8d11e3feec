/*
 * Serializable record of one news or notice entry, holding title, picture, address and time text
 * plus a numeric content type and source type, each paired with a display name.
 */
package com.torvibex.app.wawaschool.pojo.weike;

import java.io.Serializable;

public class NewsNoticeItem implements Serializable {
	public static final int CONTENT_TYPE_NEWS = 1;
	
	public static final int SOURCE_TYPE_CENTER = 1;
	public static final int SOURCE_TYPE_LOCAL = 2;
	public static final int SOURCE_TYPE_LATEST = 3;
	
	/**
	 * Shares the value 2 with SOURCE_TYPE_LOCAL, so a sourceType of 2 matches both constants.
	 */
	public static final int SOURCE_TYPE_NOTICE = 2; 

	private String title;
	private String picture;
	private String address;
	private String time;
	/**
	 * Neither name field is derived from its number here; each pair is set separately.
	 */
	private int contentType;
	private int sourceType;
	private String contentTypeName;
	private String sourceTypeName;

	public NewsNoticeItem() {
		super();
	}

	public String getAddress() {
		return address;
	}

	public int getContentType() {
		return contentType;
	}
	
	public String getContentTypeName() {
		return contentTypeName;
	}

	public String getPicture() {
		return picture;
	}
	
	public int getSourceType() {
		return sourceType;
	}

	public String getSourceTypeName() {
		return sourceTypeName;
	}

	public String getTime() {
		return time;
	}

	public String getTitle() {
		return title;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setContentType(int contentType) {
		this.contentType = contentType;
	}
	
	public void setContentTypeName(String contentTypeName) {
		this.contentTypeName = contentTypeName;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}
	
	public void setSourceType(int sourceType) {
		this.sourceType = sourceType;
	}

	public void setSourceTypeName(String sourceTypeName) {
		this.sourceTypeName = sourceTypeName;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
