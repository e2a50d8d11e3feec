/*
 * Groups a list of CampaignInfo entries under a type string with plain getters and setters; the
 * list is stored and returned as given, not copied.
 */
package com.torvibex.app.wawaschool.pojo;

import java.util.List;

public class CampaignInfoTag {
	String type;
	List<CampaignInfo> list;
	
	public CampaignInfoTag() {
	}
	
	public CampaignInfoTag(String type, List<CampaignInfo> list) {
		this.type = type;
		this.list = list;
	}
	
	public List<CampaignInfo> getList() {
		return list;
	}
	
	public String getType() {
		return type;
	}
	
	public void setList(List<CampaignInfo> list) {
		this.list = list;
	}
	
	public void setType(String type) {
		this.type = type;
	}
}
