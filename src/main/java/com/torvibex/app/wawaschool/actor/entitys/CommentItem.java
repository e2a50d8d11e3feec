/*
 * Represents one comment on a course: the commenter's id, avatar and name, the creation time, the
 * question text, and the replies as a list of ReplayItem. It extends BaseVo and adds only plain
 * accessors.
 */
package com.torvibex.app.wawaschool.actor.entitys;

import com.galtalin.intleducation.base.vo.BaseVo;

import java.util.List;

/**
 *  实体对象，评论内容
 * */
public class CommentItem extends BaseVo {
    private String id;
	private String memberid;
	private String headpic;
	private String createname;
	private String createtime;
	private String question;
	private List<ReplayItem> courseReplyList;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getMemberid() {
		return memberid;
	}
	public void setMemberid(String memberid) {
		this.memberid = memberid;
	}
	public String getHeadpic() {
		return headpic;
	}
	public void setHeadpic(String headpic) {
		this.headpic = headpic;
	}
	public String getCreatename() {
		return createname;
	}
	public void setCreatename(String createname) {
		this.createname = createname;
	}
	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public String getQuestion() {
		return question;
	}
	public void setQuestion(String question) {
		this.question = question;
	}
	/**
	 * Returns the stored list itself, so changes made to it show up in this item. It stays null
	 * until it is set.
	 */
	public List<ReplayItem> getCourseReplyList() {
		return courseReplyList;
	}
	public void setCourseReplyList(List<ReplayItem> courseReplyList) {
		this.courseReplyList = courseReplyList;
	}
	
}
