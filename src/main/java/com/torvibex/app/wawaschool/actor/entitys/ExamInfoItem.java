/*
 * Describes one node in a tree of exams. A node either groups child nodes through the Children
 * list, marked by isParent, or is an exam with a start time, server time, recording length,
 * resource id, shooting requirement, saved video path and upload state. The flags isJustCatalog,
 * noChildDividLine, isChildChild and clickAble shape how the node is shown. The class is
 * Serializable, so a node and its subtree can travel as one object.
 */
package com.torvibex.app.wawaschool.actor.entitys;

import java.io.Serializable;
import java.util.List;

public class ExamInfoItem implements Serializable{
	/**
	 * Upload states for the state field. A new item has state 0, which is STATE_NOT_START.
	 */
	public static final int STATE_NOT_START = 0;  //考试未开始
	public static final int STATE_UPLOADING = 1;  //正在上传
	public static final int STATE_UPLOAD_SUCCESS = 2;  //上传成功
	public static final int STATE_UPLOAD_FAILUERE = 3; //上传异常
	private int id;
	private String name; //考试名称
	private int parentId;
	private String parentName;
	private String startTime; //开始时间
	/**
	 * Both times are kept as unparsed strings; nothing here compares them.
	 */
	private String currentTime; //服务器当前时间
	private int timeLimit; //视频拍摄时长
	private int resId; //资源id
	private String requirement; //拍摄要求
	private String filePath; //记录视频保存路径
	private int state; //当前考试状态

	private boolean isParent;
	private boolean isJustCatalog = false;   //是否仅仅是目录，没有考试内容
	/**
	 * These flags start as false; the explicit initialisers match the Java default.
	 */
	private boolean noChildDividLine = false; //必要时显示一根横线
	private boolean isChildChild = false;
	private boolean clickAble = false;
	
	/**
	 * Serializing an item also writes its whole subtree, so the list and every child in it must be
	 * serializable for that to succeed.
	 */
	private List<ExamInfoItem> Children;
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	public boolean isParent() {
		return isParent;
	}

	public void setParent(boolean isParent) {
		this.isParent = isParent;
	}

	public List<ExamInfoItem> getChildren() {
		return Children;
	}

	public void setChildren(List<ExamInfoItem> children) {
		Children = children;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getCurrentTime() {
		return currentTime;
	}

	public void setCurrentTime(String currentTime) {
		this.currentTime = currentTime;
	}

	public int getTimeLimit() {
		return timeLimit;
	}

	public void setTimeLimit(int timeLimit) {
		this.timeLimit = timeLimit;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getRequirement() {
		return requirement;
	}

	public void setRequirement(String requirement) {
		this.requirement = requirement;
	}

	public String getParentName() {
		return parentName;
	}

	public void setParentName(String parentName) {
		this.parentName = parentName;
	}

	public int getParentId() {
		return parentId;
	}

	public void setParentId(int parentId) {
		this.parentId = parentId;
	}

	public boolean isJustCatalog() {
		return isJustCatalog;
	}

	public void setJustCatalog(boolean justCatalog) {
		isJustCatalog = justCatalog;
	}

	public boolean isNoChildDividLine() {
		return noChildDividLine;
	}

	public void setNoChildDividLine(boolean noChildDividLine) {
		this.noChildDividLine = noChildDividLine;
	}

	public boolean isChildChild() {
		return isChildChild;
	}

	public void setChildChild(boolean childChild) {
		isChildChild = childChild;
	}
	
	public boolean isClickAble() {
		return clickAble;
	}

	public void setClickAble(boolean clickAble) {
		this.clickAble = clickAble;
	}

	public int getResId() {
		return resId;
	}

	public void setResId(int resId) {
		this.resId = resId;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

}
