/*
 * Carries one banner record as plain strings plus the int field No, with a getter and setter per
 * field and no other logic. Implementing Serializable lets instances pass through Java
 * serialization, which also needs every field type to be serializable, as String and int are.
 */
package com.torvibex.app.wawaschool.pojo;

import java.io.Serializable;

public class BannerImage implements Serializable{
	private String deleteTime;
	private String id;
	private String isDelete;
	private String linkUrl;
	private String thumbnail;
	private int No;
	public String getDeleteTime() {
		return deleteTime;
	}
	public String getId() {
		return id;
	}
	public String getIsDelete() {
		return isDelete;
	}
	public String getLinkUrl() {
		return linkUrl;
	}
	public int getNo() {
		return No;
	}
	public String getThumbnail() {
		return thumbnail;
	}
	public void setDeleteTime(String deleteTime) {
		this.deleteTime = deleteTime;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setIsDelete(String isDelete) {
		this.isDelete = isDelete;
	}
	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}
	public void setNo(int no) {
		No = no;
	}
	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}
	
}
