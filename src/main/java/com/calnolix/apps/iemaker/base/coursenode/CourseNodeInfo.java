/*
 * Plain data holder for one course node: its position, text fields, resource paths and the numeric
 * resType, orientation and sortOrder. Unset fields keep Java defaults, 0 for numbers and null for
 * strings. CourseNodeItem fills these through its source-named setters and adds its own fields.
 */
package com.calnolix.apps.iemaker.base.coursenode;

public class CourseNodeInfo {

    /**
     * Position in the page's own coordinates. CourseNodeLayer maps it through a PointMapper before
     * placing the view.
     */
    private float positionX;
	private float positionY;
	
	private String title;
	private String imagePath;
	private String coverUrl;
	private String subtitle;
	private String courseId;
	private String path;
	private String description;
	
	/**
	 * Read by CourseNodeView to choose the node icon and the playback type.
	 */
	private int resType;
	private int orientation;
	private int sortOrder;
	
	public CourseNodeInfo() {
		
	}
	
	public String getTitle() {
		return title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public float getPositionX() {
		return positionX;
	}

	public float getPositionY() {
		return positionY;
	}

	public String getCourseId() {
		return courseId;
	}
	
	public int getResType() {
		return resType;
	}

	public int getOrientation() {
		return orientation;
	}

	public String getCoverUrl() {
		return coverUrl;
	}

	public String getImagePath() {
		return imagePath;
	}

	public int getSortOrder() {
		return sortOrder;
	}

	public String getPath() {
		return path;
	}

	public String getDescription() {
		return description;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	
	public void setPositionX(float positionX) {
		this.positionX = positionX;
	}

	public void setPositionY(float positionY) {
		this.positionY = positionY;
	}


	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}


	public void setResType(int resType) {
		this.resType = resType;
	}


	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}


	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}


	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}


	public void setPath(String path) {
		this.path = path;
	}


	public void setDescription(String description) {
		this.description = description;
	}
}
