package com.torvibex.app.wawaschool.pojo.weike;

import android.app.Activity;
import android.text.TextUtils;
import com.calnolix.apps.share.ShareInfo;
import com.calnolix.apps.share.SharedResource;
import com.torvibex.app.wawaschool.pojo.CourseInfo;
import com.torvibex.app.wawaschool.pojo.NewResourceInfo;
import com.umeng.socialize.media.UMImage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A course as the course (micro lesson) service returns it; the keys are lower case there and
 * the callers read the fields directly.
 */
public class CourseData implements Serializable {
    public int id;
    public String nickname;
    public String description;
    public String imgurl;
    public String resourceurl;
    public String shareurl;
    public String code; // author id
    public String createname;
    public String createtime;
    public int type; // resource type; above 10000 for split kinds
    public int screentype; // 0 landscape, 1 portrait
    public String leValue; // video cloud play parameters "a=..&b=..&vu=.."
    public int leStatus;
    public String videoID;

    /** "id-type", the form the resource services name a course by. */
    public String getIdType() {
        return id + "-" + type;
    }

    public String getNickname() {
        return nickname;
    }

    public String getLeValue() {
        return leValue;
    }

    public int getLeStatus() {
        return leStatus;
    }

    public String getVideoID() {
        return videoID;
    }

    public CourseInfo getCourseInfo() {
        CourseInfo info = new CourseInfo();
        info.setId(id);
        info.setNickname(nickname);
        info.setDescription(description);
        info.setImgurl(imgurl);
        info.setResourceurl(resourceurl);
        info.setCode(code);
        info.setCreatename(createname);
        info.setCreatetime(createtime);
        info.setType(type);
        info.setResourceType(type);
        info.setScreentype(screentype);
        return info;
    }

    public NewResourceInfo getNewResourceInfo() {
        NewResourceInfo info = new NewResourceInfo();
        info.setMicroId(getIdType());
        info.setResourceId(getIdType());
        info.setTitle(nickname);
        info.setDescription(description);
        info.setThumbnail(imgurl);
        info.setResourceUrl(resourceurl);
        info.setResourceType(type);
        info.setScreenType(screentype);
        info.setAuthorId(code);
        info.setAuthorName(createname);
        info.setCreatedTime(createtime);
        info.setShareAddress(shareurl);
        return info;
    }

    /** The one course as the media list takes it after an upload. */
    public List<ShortCourseInfo> getShortCourseInfoList() {
        List<ShortCourseInfo> list = new ArrayList<ShortCourseInfo>();
        ShortCourseInfo item = new ShortCourseInfo();
        item.setMicroId(getIdType());
        item.setTitle(nickname);
        list.add(item);
        return list;
    }

    /** Share payload of the course; without a cover the launcher icon is shown. */
    public ShareInfo getShareInfo(Activity activity) {
        ShareInfo info = new ShareInfo();
        info.setTitle(nickname);
        info.setContent(TextUtils.isEmpty(description) ? nickname : description);
        info.setTargetUrl(shareurl);
        if (!TextUtils.isEmpty(imgurl)) {
            info.setMediaObject(new UMImage(activity, imgurl));
        } else {
            info.setMediaObject(new UMImage(activity, com.torvibex.app.wawaschool.R.drawable.ic_launcher));
        }
        SharedResource resource = new SharedResource();
        resource.setId(getIdType());
        resource.setTitle(nickname);
        resource.setDescription(description);
        resource.setShareUrl(shareurl);
        resource.setThumbnailUrl(imgurl);
        resource.setType("course");
        info.setSharedResource(resource);
        return info;
    }
}
