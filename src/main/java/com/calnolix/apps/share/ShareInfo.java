/*
 * Mutable holder for one share: title, content, target link, a Umeng media object, the shared
 * resource, a public flag and a parent id. Callers fill it through setters and read it back
 * through getters, and no method checks, copies or derives any value.
 */
package com.calnolix.apps.share;

import com.umeng.socialize.media.UMediaObject;

/**
 * 分享的内容实体类
 * 
 */
public class ShareInfo {

	/**
	 * 分享的标题
	 */
	private String title;
	
	/**
	 *  分享的内容
	 */
	private String content;
	
	/**
	 *  分享的链接地址
	 */
	private String targetUrl;
	
	/**
	 * 分享的媒体实体类
	 */
	private UMediaObject mediaObject;
	
	/**
	 * 分享的资源
	 */
	private SharedResource sharedResource;
	
	/**
	 * 是否为公开资源，默认为公开
	 */
	private boolean publicResource = true;
	
	/**
	 * 父亲节点的id
	 */
	private String parentId;
	/**
	 * 分享的信息
	 */
    private WawaShareResource wawaShareResource;



    public String getContent() {
		return content;
	}

	/**
	 * No default is assigned, so this returns null until setParentId is called.
	 */
	public String getParentId() { return parentId; }

	public SharedResource getSharedResource() {
		return sharedResource;
	}

	public String getTargetUrl() {
		return targetUrl;
	}

	public String getTitle() {
		return title;
	}
	/**
	 * 需要分享的媒体实体
	 * @return
	 */
	public UMediaObject getMediaObject() {
		return mediaObject;
	}

	public void setContent(String content) {
		this.content = content;
	}
	
	/**
	 * Returns true unless setPublicResource(false) has been called, because the field starts as
	 * true.
	 */
	public boolean isPublicResource() {
		return publicResource;
	}

	public void setPublicResource(boolean publicResource) {
		this.publicResource = publicResource;
	}

	public void setParentId(String parentId) { this.parentId = parentId; }

	public void setSharedResource(SharedResource sharedResource) {
		this.sharedResource = sharedResource;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	
	public void setMediaObject(UMediaObject mediaObject) {
		this.mediaObject = mediaObject;
	}

	@Override
	public String toString() {
		// String concatenation prints any unset field as "null", and the media object and
		// resources appear through their own toString.
		return "ShareInfo{" +
				"title='" + title + '\'' +
				", content='" + content + '\'' +
				", targetUrl='" + targetUrl + '\'' +
				", uMediaObject=" + mediaObject +
				", sharedResource=" + sharedResource +
				", isPublicRescourse=" + publicResource +
				", parentId='" + parentId + '\'' +
				", wawaShareResource=" + wawaShareResource +
				'}';
	}



}
