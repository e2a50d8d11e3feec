package com.calnolix.apps.iemaker.base.coursenode;

import com.calnolix.apps.iemaker.base.data.UserInfo2;

/**
 * A user of a page's micro-course links; the member id identifies the course they belong to.
 */
public class CourseUser extends UserInfo2 {

	public String getCourseId() {
		return getMemId();
	}
}
