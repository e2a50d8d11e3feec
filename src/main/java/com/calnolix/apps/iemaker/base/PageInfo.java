/*
 * Mutable record for one slide page: its type, size, name and label, lock state, attached node
 * objects, tree links to parent, child and sub pages, and bookkeeping values such as order,
 * revision, uuid and folder. Most data sits in public fields, with getters and setters beside them
 * for the same values. clone produces a copy whose lists and nodes are shared with the original.
 */
package com.calnolix.apps.iemaker.base;

import android.text.TextUtils;

import java.util.List;

public class PageInfo implements Cloneable{
	public enum PAGE_TYPE {
		PDF_IMAGE, IMAGE, WHITEBOARD, VIDEO, AUDIO
	}

	public PAGE_TYPE type;
	public String name;
	public String label;
	public int width;
	public int height;
	public boolean locked = false;
	public com.calnolix.apps.iemaker.base.child.ChildNode childNode = null;
    public com.calnolix.apps.iemaker.base.coursenode.CourseNode courseNode;
    public com.calnolix.apps.iemaker.base.textnode.TextNode textNode;
    public com.calnolix.apps.iemaker.base.slide_audio.AudioNode audioNode = null;
    public com.calnolix.apps.iemaker.base.exercisenode.ExerciseNode exerciseNode;
	public int flags = 0;
    /**
     * order and revision start at -1, and getOrder and getRevision return that value until
     * setOrder or setRevision is called.
     */
    private int order = -1;
    private int revision = -1;
	private String uuid;
    private String folderName;
	
	public String mediaPath;
	
	public int offsetX, offsetY;
	public String title;
	
	public PageInfo parentPage;
	public List<PageInfo> childPages;
	public List<PageInfo> subPages;
	public int level;

	/**
	 * A null subPages list counts as zero sub pages, so callers need no null check.
	 */
	public int getSubPageCount() {
		return (subPages == null? 0 : subPages.size());
	}

	public String getFolderName() {
		return folderName;
	}

    public int getOrder() {
        return order;
    }
	
	/**
	 * Leaves label null; the five-argument constructor also sets it.
	 */
	public PageInfo(PAGE_TYPE type, String name, int width, int height) {
		this.type = type;
		this.name = name;
		this.width = width;
		this.height = height;
	}
	
	public PageInfo(PAGE_TYPE type, String label, String name, int width, int height) {
		this.type = type;
		this.name = name;
		this.label = label;
		this.width = width;
		this.height = height;
	}
	
	public PageInfo() {
	}
	
	public void setComment(String info) {
	}
	
	public void setExtraFlags(int flags) {
	}
	
	/**
	 * Object.clone copies every field by reference, so childPages, subPages, parentPage and the
	 * node objects are shared, and a page added through the copy's list also appears in the
	 * original.
	 */
	@Override
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			PageInfo copyObj = new PageInfo(type, label, name, width, height);
			copyObj.locked = this.locked;
			copyObj.childNode = this.childNode;
			copyObj.flags = this.flags;
			copyObj.audioNode = this.audioNode;
			copyObj.parentPage = this.parentPage;
			copyObj.childPages = this.childPages;
			copyObj.subPages = this.subPages;
			copyObj.level = this.level;
            copyObj.order = this.order;
			copyObj.uuid = this.uuid;
			copyObj.folderName = this.folderName;
			return copyObj;
		}
		
	}

	public String getUuid() {
		return uuid;
	}

	public int getRevision() {
		return revision;
	}

	public String getMediaPath() {
		return mediaPath;
	}

	public int getOffsetY() {
		return offsetY;
	}

	public int getOffsetX() {
		return offsetX;
	}

	public String getTitle() {
		return title;
	}

	public int getHeight() {
		return height;
	}

	public int getWidth() {
		return width;
	}
	
	/**
	 * TextUtils.isEmpty treats both null and "" as empty, so this is true only for a title with at
	 * least one character.
	 */
	public boolean hasTitle() {
		return !TextUtils.isEmpty(title);
	}

	public void setFolderName(String folderName) {
		this.folderName = folderName;
	}
	
	public void setOrder(int order) {
		this.order = order;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	
	public void setRevision(int revision) {
		this.revision = revision;
	}

	public void setCaption(String caption) {
	}
	
	public void setNote(String note) {
	}

	public void setMediaPath(String mediaPath) {
		this.mediaPath = mediaPath;
	}

	public void setOffsetY(int offsetY) {
		this.offsetY = offsetY;
	}

	public void setOffsetX(int offsetX) {
		this.offsetX = offsetX;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setWidth(int width) {
		this.width = width;
	}

}
