/*
 * Describes a result whose model carries a school id, a section id and a list of CatalogCourseInfo
 * entries; ModelResult is parameterised with the nested model type, so the list is reached through
 * that model.
 */
package com.torvibex.app.wawaschool.pojo;

import com.galtalin.lqbaselib.net.library.Model;
import com.galtalin.lqbaselib.net.library.ModelResult;

import java.util.List;

public class CatalogCourseListResult extends ModelResult<CatalogCourseListResult.CatalogCourseListModel> {

    public static class CatalogCourseListModel extends Model {

        private String SchoolId;
        private String SectionId;

        /**
         * Holds the course entries; nothing here creates the list, so it stays null until set.
         */
        private List<CatalogCourseInfo> SpaceDetialList;

        public String getSchoolId() {
            return SchoolId;
        }

        public void setSchoolId(String SchoolId) {
            this.SchoolId = SchoolId;
        }

        public String getSectionId() {
            return SectionId;
        }

        public void setSectionId(String SectionId) {
            this.SectionId = SectionId;
        }

        public List<CatalogCourseInfo> getSpaceDetialList() {
            return SpaceDetialList;
        }

        public void setSpaceDetialList(List<CatalogCourseInfo> SpaceDetialList) {
            this.SpaceDetialList = SpaceDetialList;
        }
    }
}
