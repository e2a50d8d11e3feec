package com.torvibex.app.wawaschool.pojo;

import com.galtalin.lqbaselib.net.library.Model;
import com.galtalin.lqbaselib.net.library.ModelResult;

import java.util.List;

/**
 * Answer of the member's school list; the model holds the schools with their classes.
 */
public class ContactsSchoolListResult extends ModelResult<ContactsSchoolListResult.ContactsSchoolListModel> {
    public static class ContactsSchoolListModel extends Model {
        private List<ContactsSchoolInfo> SchoolList;

        public List<ContactsSchoolInfo> getSchoolList() {
            return SchoolList;
        }

        public void setSchoolList(List<ContactsSchoolInfo> schoolList) {
            SchoolList = schoolList;
        }
    }
}
