/*
 * Models a list response of live entries: a status code, a message, a total count and a list of
 * DataBean records, each describing one live item with its course links, emcees, school, start and
 * end times, cover and share addresses and view count. Each instance field is set and read through
 * plain accessors, and no method checks or relates one field to another.
 */
package com.galtalin.intleducation.module.learn.vo;

import com.galtalin.intleducation.base.vo.BaseVo;

import java.io.Serializable;
import java.util.List;

public class LiveListVo extends BaseVo {

    private int code;
    private String message;
    /**
     * Stored apart from data, so nothing keeps it equal to data.size(), and it reads 0 when never
     * set.
     */
    private int total;
    /**
     * Null until setData is called; getData and setData pass the list reference itself, so changes
     * made through either reach this object.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getTotal() {
        return total;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested and Serializable, so an entry can be created and serialized without a
     * LiveListVo instance, and each instance field it holds is a String or an int.
     */
    public static class DataBean implements Serializable {

        /**
         * Fixed version id checked during Java deserialization; changing it makes data written
         * with the old value fail with InvalidClassException.
         */
        private static final long serialVersionUID = 5144359315666168115L;
        private String acCreateId;
        /**
         * Primitive, so an entry whose count was never set reports 0 rather than an absent value.
         */
        private int browseCount;
        private String courseId;
        /**
         * Held apart from courseId as one plain String; nothing here splits it or ties it to
         * courseId.
         */
        private String courseIds;
        private String courseLiveId;
        private String coverUrl;
        private String createId;
        private String createName;
        /**
         * Ids and names are two separate Strings, and no code keeps their items aligned or splits
         * them.
         */
        private String emceeIds;
        private String emceeNames;
        /**
         * Times stay as unparsed text, and nothing checks that endTime falls after startTime.
         */
        private String endTime;
        /**
         * Reads 0 when never set, the same as a real id of 0.
         */
        private int id;
        private String intro;
        private String leAcid;
        private String leUuid;
        private String leVuid;
        /**
         * Kept as a String, so it is not parsed as a number here.
         */
        private String order;
        private String schoolId;
        private String schoolName;
        /**
         * Like coverUrl, stored exactly as given with no format check.
         */
        private String shareUrl;
        private String startTime;
        /**
         * Defaults to 0 when never set, and setState accepts any int.
         */
        private int state;
        private String title;

        public String getAcCreateId() {
            return acCreateId;
        }

        public int getBrowseCount() {
            return browseCount;
        }

        public String getCourseId() {
            return courseId;
        }

        public String getCourseIds() {
            return courseIds;
        }

        public String getCourseLiveId() {
            return courseLiveId;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getCreateId() {
            return createId;
        }

        public String getCreateName() {
            return createName;
        }

        public String getEmceeIds() {
            return emceeIds;
        }

        public String getEmceeNames() {
            return emceeNames;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getId() {
            return id;
        }

        public String getIntro() {
            return intro;
        }

        public String getLeAcid() {
            return leAcid;
        }

        public String getLeUuid() {
            return leUuid;
        }

        public String getLeVuid() {
            return leVuid;
        }

        public String getOrder() {
            return order;
        }

        public String getSchoolId() {
            return schoolId;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public String getStartTime() {
            return startTime;
        }

        public int getState() {
            return state;
        }

        public String getTitle() {
            return title;
        }

        public void setAcCreateId(String acCreateId) {
            this.acCreateId = acCreateId;
        }

        public void setBrowseCount(int browseCount) {
            this.browseCount = browseCount;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        public void setCourseIds(String courseIds) {
            this.courseIds = courseIds;
        }

        public void setCourseLiveId(String courseLiveId) {
            this.courseLiveId = courseLiveId;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public void setCreateId(String createId) {
            this.createId = createId;
        }

        public void setCreateName(String createName) {
            this.createName = createName;
        }

        public void setEmceeIds(String emceeIds) {
            this.emceeIds = emceeIds;
        }

        public void setEmceeNames(String emceeNames) {
            this.emceeNames = emceeNames;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public void setLeAcid(String leAcid) {
            this.leAcid = leAcid;
        }

        public void setLeUuid(String leUuid) {
            this.leUuid = leUuid;
        }

        public void setLeVuid(String leVuid) {
            this.leVuid = leVuid;
        }

        public void setOrder(String order) {
            this.order = order;
        }

        public void setSchoolId(String schoolId) {
            this.schoolId = schoolId;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
