package com.calnolix.apps.iemaker.base.coursenode;

/**
 * The node type used by the layer and view; it adds nothing to CourseNodeInfo.
 */
public class CourseNodeItem extends CourseNodeInfo {

	public CourseNodeItem() {
		
	}
}
