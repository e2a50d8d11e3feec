/*
 * Holds one campaign entry as fifteen string fields and turns it into sharing payloads. Instances
 * are built empty, from all fields at once, or from a Parcel; writeToParcel and the Parcel
 * constructor pair up so the object can travel between Android components. getShareInfo builds a
 * ShareInfo and attaches the SharedResource made by getSharedResource, so both carry the same
 * title, link and picture. No field is checked or normalised; every getter returns what was
 * stored, including null.
 */
package com.torvibex.app.wawaschool.pojo;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.galtalin.zbarlib.R;
import com.calnolix.apps.share.SharedResource;
import com.calnolix.apps.share.ShareInfo;
import com.umeng.socialize.media.UMImage;

public class CampaignInfo implements Parcelable {
	String id;
    String dat;
    String title;
    String keys;
    String pic;
    String cate;
    String label;
    String link;
    String share_url;
    String status;
    String SchoolId;
    String ClassId;
    String end_dat;
    String n;
    String top;

    
    
    public CampaignInfo() {
	}
    
    /**
     * Takes every field in the same order as the Parcel layout; schoolId and classId land in the
     * capitalised SchoolId and ClassId fields.
     */
    public CampaignInfo(String id, String dat, String title, String keys,
			String pic, String cate, String label, String link,
			String share_url, String status, String schoolId,
			String classId, String end_dat, String n, String top) {
		this.id = id;
		this.dat = dat;
		this.title = title;
		this.keys = keys;
		this.pic = pic;
		this.cate = cate;
		this.label = label;
		this.link = link;
		this.share_url = share_url;
		this.status = status;
		this.SchoolId = schoolId;
		this.ClassId = classId;
		this.end_dat = end_dat;
		this.n = n;
		this.top = top;
	}
    
    /**
     * Reads the fields back in exactly the order writeToParcel writes them; Parcel strings carry
     * no names, so adding, removing or reordering a field on one side but not the other shifts
     * every later value into the wrong field.
     */
    protected CampaignInfo(Parcel in) {
		id = in.readString();
		dat = in.readString();
		title = in.readString();
		keys = in.readString();
		pic = in.readString();
		cate = in.readString();
		label = in.readString();
		link = in.readString();
		share_url = in.readString();
		status = in.readString();
		SchoolId = in.readString();
		ClassId = in.readString();
		end_dat = in.readString();
		n = in.readString();
		top = in.readString();
	}
    
    public String getCate() {
		return cate;
	}
    
    public String getClassId() {
		return ClassId;
	}
    
    public String getDat() {
		return dat;
	}
    
    public String getEnd_dat() {
		return end_dat;
	}
    
    public String getId() {
		return id;
	}
    
    public String getKeys() {
		return keys;
	}
    
    public String getLabel() {
		return label;
	}
    
    public String getLink() {
		return link;
	}
    
    public String getN() {
		return n;
	}
    
    public String getPic() {
		return pic;
	}
    
    public String getSchoolId() {
		return SchoolId;
	}
    
    public String getShare_url() {
		return share_url;
	}
    
    public String getStatus() {
		return status;
	}
    
    public String getTitle() {
		return title;
	}
    
    public String getTop() {
		return top;
	}
    
    public void setCate(String cate) {
		this.cate = cate;
	}
    
    public void setClassId(String classId) {
		ClassId = classId;
	}
    
    public void setDat(String dat) {
		this.dat = dat;
	}
    
    public void setEnd_dat(String end_dat) {
		this.end_dat = end_dat;
	}
    
    public void setId(String id) {
		this.id = id;
	}
    
    public void setKeys(String keys) {
		this.keys = keys;
	}
    
    public void setLabel(String label) {
		this.label = label;
	}
    
    public void setLink(String link) {
		this.link = link;
	}
    
    public void setN(String n) {
		this.n = n;
	}
    
    public void setPic(String pic) {
		this.pic = pic;
	}
    
    public void setSchoolId(String schoolId) {
		SchoolId = schoolId;
	}
    
    public void setShare_url(String share_url) {
		this.share_url = share_url;
	}
    
    public void setStatus(String status) {
		this.status = status;
	}
    
    public void setTitle(String title) {
		this.title = title;
	}
    
    public void setTop(String top) {
		this.top = top;
	}
    
    /**
     * The title doubles as the share content, and the URL shared is share_url, not link.
     */
    public ShareInfo getShareInfo(Context context) {
    	ShareInfo info = new ShareInfo();
		info.setTitle(title);
		info.setContent(title);
		info.setTargetUrl(share_url);
		// A null or empty pic falls back to the launcher icon from the R class, so both branches
		// give the share an image.
		if (!TextUtils.isEmpty(pic)) {
			UMImage umimage = new UMImage(context, pic);
			info.setMediaObject(umimage);
		} else {
			UMImage umimage = new UMImage(context, R.drawable.ic_launcher);
			info.setMediaObject(umimage);
		}
		SharedResource resource = getSharedResource();
		info.setSharedResource(resource);
		return info;
	}
    
    /**
     * Unlike getShareInfo, no fallback applies here: the thumbnail URL is pic as stored, even when
     * null or empty, and the type is fixed to html.
     */
    public SharedResource getSharedResource() {
    	SharedResource sharedResource = new SharedResource();
    	sharedResource.setTitle(title);
    	sharedResource.setDescription(title);
    	sharedResource.setShareUrl(share_url);
    	sharedResource.setThumbnailUrl(pic);
    	sharedResource.setType("html");
    	return sharedResource;
    }

	/**
	 * Returns 0 because no field holds a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(dat);
		dest.writeString(title);
		dest.writeString(keys);
		dest.writeString(pic);
		dest.writeString(cate);
		dest.writeString(label);
		dest.writeString(link);
		dest.writeString(share_url);
		dest.writeString(status);
		dest.writeString(SchoolId);
		dest.writeString(ClassId);
		dest.writeString(end_dat);
		dest.writeString(n);
		dest.writeString(top);
	}
	
	/**
	 * Android uses this to recreate instances from a Parcel; createFromParcel delegates to the
	 * protected constructor and newArray returns an array of nulls of the given size.
	 */
	public static final Creator<CampaignInfo> CREATOR = new Creator<CampaignInfo>() {
		@Override
		public CampaignInfo createFromParcel(Parcel in) {
			return new CampaignInfo(in);
		}

		@Override
		public CampaignInfo[] newArray(int size) {
			return new CampaignInfo[size];
		}
	};
}
