package com.calnolix.apps.iemaker.base.coursenode;

/**
 * The node type used by the layer and view; the page file's source attributes fill the
 * CourseNodeInfo fields (id, name, url, type, screen type, cover) and the rest is kept here.
 */
public class CourseNodeItem extends CourseNodeInfo {
	private String memId;
	private String sourceResId;
	private int sourceResType;
	private String sourceShareAddress;

	public CourseNodeItem() {
		
	}

	public void setSourceType(int type) {
		setResType(type);
	}

	public void setSourceId(String id) {
		setCourseId(id);
	}

	public void setSourceUrl(String url) {
		setPath(url);
	}

	public void setSourceScreenType(int screenType) {
		setOrientation(screenType);
	}

	public void setSourceName(String name) {
		setTitle(name);
	}

	public void setSourceShareAddress(String address) {
		sourceShareAddress = address;
	}

	public String getSourceShareAddress() {
		return sourceShareAddress;
	}

	public void setSourceConvertUrl(String url) {
		setCoverUrl(url);
	}

	public void setSourceResId(String resId) {
		sourceResId = resId;
	}

	public String getSourceResId() {
		return sourceResId;
	}

	public void setSourceResType(int resType) {
		sourceResType = resType;
	}

	public int getSourceResType() {
		return sourceResType;
	}

	public void setRelativeX(Float x) {
		setPositionX(x != null ? x : 0);
	}

	public void setRelativeY(Float y) {
		setPositionY(y != null ? y : 0);
	}

	public void setMemId(String memId) {
		this.memId = memId;
	}

	public String getMemId() {
		return memId;
	}
}
