/*
 * Holds one catalogue course record and converts it into three other shapes. getCollectParams
 * fills a CollectParams, getSharedResource a SharedResource and getCourseInfo a CourseInfo; each
 * copies Title, Description, Resourceurl, Uploader and Id and stamps source type 6. ResourceType
 * steers the conversions: it picks the share type and thumbnail handling and decides the
 * CourseInfo type. PlayAddress, CourseSign, Outline, PlayerNumber, isPraise and isSelect are not
 * read by any conversion and are only stored for callers.
 */
package com.torvibex.app.wawaschool.pojo;

import android.text.TextUtils;

import com.torvibex.app.wawaschool.api.UrlHelper;
import com.calnolix.apps.aidl.CollectParams;
import com.calnolix.apps.share.SharedResource;

public class CatalogCourseInfo {
	String Description;
	String MicroID;
	String Title;
	String Thumbnail;
	String Uploader;
	String Resourceurl;
	String CreatedOn;
	String Id;
	String Outline;
	String Knowledge;
	String UploaderName;
	String CourseSign;
	String PlayAddress;
	String ShareAddress;
	int ResourceType;
	int PraiseNumber;
	int PlayerNumber;
	int CommentNumber;
	boolean isPraise;
	boolean CollectionStatus;
	boolean isSelect;

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public String getMicroID() {
		return MicroID;
	}

	public void setMicroID(String microID) {
		MicroID = microID;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getThumbnail() {
		return Thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		Thumbnail = thumbnail;
	}

	public String getUploader() {
		return Uploader;
	}

	public void setUploader(String uploader) {
		Uploader = uploader;
	}

	public String getResourceurl() {
		return Resourceurl;
	}

	public void setResourceurl(String resourceurl) {
		Resourceurl = resourceurl;
	}

	public String getCreatedOn() {
		return CreatedOn;
	}

	public void setCreatedOn(String createdOn) {
		CreatedOn = createdOn;
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getOutline() {
		return Outline;
	}

	public void setOutline(String outline) {
		Outline = outline;
	}

	public String getKnowledge() {
		return Knowledge;
	}

	public void setKnowledge(String knowledge) {
		Knowledge = knowledge;
	}

	public int getResourceType() {
		return ResourceType;
	}

	public void setResourceType(int resourceType) {
		ResourceType = resourceType;
	}

	public String getUploaderName() {
		return UploaderName;
	}

	public void setUploaderName(String uploaderName) {
		UploaderName = uploaderName;
	}

	public String getCourseSign() {
		return CourseSign;
	}

	public void setCourseSign(String courseSign) {
		CourseSign = courseSign;
	}

	public int getPraiseNumber() {
		return PraiseNumber;
	}

	public void setPraiseNumber(int praiseNumber) {
		PraiseNumber = praiseNumber;
	}

	public int getCommentNumber() {
		return CommentNumber;
	}

	public void setCommentNumber(int commentNumber) {
		CommentNumber = commentNumber;
	}

	public boolean isPraise() {
		return isPraise;
	}

	public void setIsPraise(boolean isPraise) {
		this.isPraise = isPraise;
	}

	public String getPlayAddress() {
		return PlayAddress;
	}

	public void setPlayAddress(String playAddress) {
		PlayAddress = playAddress;
	}

	public int getPlayerNumber() {
		return PlayerNumber;
	}

	public void setPlayerNumber(int playerNumber) {
		PlayerNumber = playerNumber;
	}

	public String getShareAddress() {
		return ShareAddress;
	}

	public void setShareAddress(String shareAddress) {
		ShareAddress = shareAddress;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public boolean isCollectionStatus() {
		return CollectionStatus;
	}

	public void setCollectionStatus(boolean collectionStatus) {
		CollectionStatus = collectionStatus;
	}

	/**
	 * versionCode is always 1 and sourceType 6 whatever the record holds; every other value is
	 * copied unchanged, so null fields stay null.
	 */
	public CollectParams getCollectParams() {
		CollectParams params = new CollectParams();
		params.microId = MicroID;
		params.thumbnail = Thumbnail;
		params.title = Title;
		params.resourceType = ResourceType;
		params.author = Uploader;
		params.description = Description;
		params.knowledge = Knowledge;
		params.resourceUrl = Resourceurl;
		params.versionCode = 1;
		params.primaryKey = Id;
		params.sourceType = 6;
		params.collectionStatus = CollectionStatus;
		return params;
	}

	/**
	 * MicroID goes through String.valueOf, so a null id becomes the four-letter text null rather
	 * than a null reference.
	 */
	public SharedResource getSharedResource() {
		SharedResource resource = new SharedResource();
		resource.setId(String.valueOf(MicroID));
		// Only types 1 and 2 set a type and thumbnail: 1 keeps the raw Thumbnail and sets no share
		// URL, 2 uses ShareAddress as the share URL and expands Thumbnail through
		// UrlHelper.toFullUrl. Any other ResourceType, for example 4, leaves type, thumbnail and
		// share URL unset.
		if (ResourceType == 1) {
			resource.setType("stream");
			String thumbnail = Thumbnail;
			resource.setThumbnailUrl(thumbnail);
		} else if (ResourceType == 2) {
			resource.setType("file");
			resource.setShareUrl(ShareAddress);
			String thumbnail = UrlHelper.toFullUrl(Thumbnail);
			resource.setThumbnailUrl(thumbnail);
		}
		resource.setTitle(Title);
		resource.setUrl(Resourceurl);
		resource.setAuthorId(Uploader);
		resource.setAuthorName(UploaderName);
		resource.setDescription(Description);
		resource.setPrimaryKey(Id);
		resource.setSourceType(6);
		return resource;
	}

	/**
	 * Maps fields onto CourseInfo's own names: Thumbnail to imgurl, Title to nickname, Uploader to
	 * code and UploaderName to createname.
	 */
	public CourseInfo getCourseInfo() {
		CourseInfo info = new CourseInfo();
		// setId is called only for a non-empty all-digit MicroID; a digit string too large for an
		// int, such as 9999999999, still makes parseInt throw NumberFormatException.
		if (!TextUtils.isEmpty(MicroID) && TextUtils.isDigitsOnly(MicroID)) {
			info.setId(Integer.parseInt(MicroID));
		}
		info.setImgurl(Thumbnail);
		info.setNickname(Title);
		info.setDescription(Description);
		info.setResourceurl(Resourceurl);
		info.setCode(Uploader);
		info.setCreatename(UploaderName);
		info.setPrimaryKey(Id);
		info.setSourceType(6);
		info.setCollectionStatus(CollectionStatus);
		info.setPraisenum(PraiseNumber);
		info.setCommentnum(CommentNumber);
		info.setResourceType(ResourceType);
		// This value is replaced by the setType calls that follow: the final type is 16, or 17
		// when ResourceType is 4, so ResourceType 1 gives 16 and ResourceType 4 gives 17.
		info.setType(ResourceType);
		info.setCreatetime(CreatedOn);
		info.setType(16);
		if (ResourceType == 4) {
			info.setType(17);
		}
		return info;
	}
}
