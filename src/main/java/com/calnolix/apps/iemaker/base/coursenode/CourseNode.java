package com.calnolix.apps.iemaker.base.coursenode;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.calnolix.apps.iemaker.base.PointMapper;

/**
 * The micro-course links of a page (weikes) as the editor and the page reader use them: the
 * reader adds items and users, the editor shows them as views and picks one by position.
 */
public abstract class CourseNode {
	private CourseNodeView selectedNode;

	public abstract void addAllNodes(Context context, ViewGroup layer, PointMapper mapper);

	public abstract void addAllNodesClickable(Context context, ViewGroup layer, PointMapper mapper, boolean clickable);

	public abstract void addNodeData(CourseNodeItem node);

	public abstract void addCourse(CourseUser user);

	public abstract void clearNodeViews();

	public abstract CourseNodeView findNodeViewAt(float x, float y);

	public abstract void onNodeClicked(View v);

	public void addItem(CourseNodeItem item) {
		addNodeData(item);
	}

	public void addUser(CourseUser user) {
		addCourse(user);
	}

	public CourseNodeView findNodeView(float x, float y) {
		return findNodeViewAt(x, y);
	}

	/** Marks one node view selected (null clears the selection). */
	public void setSelectedNode(CourseNodeView view) {
		if (selectedNode != null) {
			selectedNode.setSelected(false);
		}
		selectedNode = view;
		if (view != null) {
			view.setSelected(true);
		}
	}
}
