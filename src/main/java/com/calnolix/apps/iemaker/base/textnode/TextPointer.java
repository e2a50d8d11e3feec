/*
 * Plain data for one text pointer. The boxed setters turn null into 0, so a missing position reads
 * as (0, 0) and a missing user type as 0.
 */
package com.calnolix.apps.iemaker.base.textnode;

/**
 * A text pointer placed on a page: its id, text, position relative to the page and owner.
 */
public class TextPointer {
	private String pointerId;
	private String content;
	private float relativeX;
	private float relativeY;
	private String memId;
	private int userType;

	public String getPointerId() {
		return pointerId;
	}

	public void setPointerId(String pointerId) {
		this.pointerId = pointerId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public float getRelativeX() {
		return relativeX;
	}

	/**
	 * A plain float from TextNode.addPointer is boxed to reach this setter.
	 */
	public void setRelativeX(Float x) {
		relativeX = x != null ? x : 0;
	}

	public float getRelativeY() {
		return relativeY;
	}

	public void setRelativeY(Float y) {
		relativeY = y != null ? y : 0;
	}

	public String getMemId() {
		return memId;
	}

	public void setMemId(String memId) {
		this.memId = memId;
	}

	public int getUserType() {
		return userType;
	}

	public void setUserType(Integer userType) {
		this.userType = userType != null ? userType : 0;
	}
}
