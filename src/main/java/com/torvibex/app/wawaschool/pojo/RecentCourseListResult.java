/*
 * Wraps a school id and a list of RecentCourseInfo entries in a Model subclass, and binds that
 * nested model as the type parameter of ModelResult.
 */
package com.torvibex.app.wawaschool.pojo;

import com.galtalin.lqbaselib.net.library.Model;
import com.galtalin.lqbaselib.net.library.ModelResult;

import java.util.List;

public class RecentCourseListResult extends ModelResult<RecentCourseListResult.RecentCourseListModel> {

    public static class RecentCourseListModel extends Model {
        private String SchoolId;//学校id
        /**
         * Null until set; the getter returns this same list reference, so a caller that changes it
         * changes this model.
         */
        private List<RecentCourseInfo> SpaceDetialList;//最近课程列表

        public String getSchoolId() {
            return SchoolId;
        }

        public void setSchoolId(String schoolId) {
            SchoolId = schoolId;
        }

        public List<RecentCourseInfo> getSpaceDetialList() {
            return SpaceDetialList;
        }

        public void setSpaceDetialList(List<RecentCourseInfo> spaceDetialList) {
            SpaceDetialList = spaceDetialList;
        }
    }

}
