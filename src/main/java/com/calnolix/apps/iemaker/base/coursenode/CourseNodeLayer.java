/*
 * Holds a page's course nodes and the views built for them. addNodeView turns each node's stored
 * position into canvas coordinates and centres a CourseNodeView on that point with layout margins.
 * It also records the view for hit testing with findNodeViewAt. A separate list of CourseUser
 * entries is kept with no duplicate course ids.
 */
package com.calnolix.apps.iemaker.base.coursenode;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.calnolix.apps.iemaker.base.PointMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CourseNodeLayer extends CourseNode {
	
	private List<CourseNodeItem> nodes = new ArrayList<CourseNodeItem>();
	private List<CourseNodeView> nodeViews = new ArrayList<CourseNodeView>();
	private List<CourseUser> courses;
	/**
	 * Created together with courses on the first valid addCourse, and used only to reject repeat
	 * course ids.
	 */
	private Map<String, CourseUser> coursesById;
	
	public CourseNodeLayer() {
		
	}
	
	public void addAllNodes(Context context, ViewGroup layer, PointMapper mapper) {
		addNodeList(context, layer, nodes, mapper);
	}
	
	public void addAllNodesClickable(Context context, ViewGroup layer, PointMapper mapper, boolean clickable) {
		addNodeListClickable(context, layer, nodes, mapper, clickable);
	}
	
	public void addNodeList(Context context, ViewGroup layer, List<CourseNodeItem> list, PointMapper mapper) {
		addNodeListClickable(context, layer, list, mapper, true);
	}
	
	public void addNodeListClickable(Context context, ViewGroup layer, List<CourseNodeItem> list, PointMapper mapper, boolean clickable) {
		// list must be non-null. A null context or layer, or an empty list, adds nothing.
		if (context == null || layer == null
				|| list.size() <= 0) {
			return;
		}
		
		for (int i = 0; i < list.size(); i++) {
			addNodeView(context, layer, list.get(i), mapper, clickable);
		}
	}
	
	public void addNodeData(CourseNodeItem node) {
		nodes.add(node);
	}

	public void addNodeView(Context context, ViewGroup layer, CourseNodeItem ci, PointMapper mapper, boolean clickable) {
		float posX, posY;
		posX = ci.getPositionX();
		posY = ci.getPositionY();
		if (mapper != null) {
			// Without a mapper, or when it returns null, the raw node position is used as canvas
			// coordinates.
			PointF pt = mapper.toCanvas(ci.getPositionX(), ci.getPositionY());
			if (pt != null) {
				posX = pt.x;
				posY = pt.y;
			}
		}

		// center the node view on its position
        CourseNodeView cv = new CourseNodeView(context, ci);
        cv.setClickable(clickable);
        Rect cvRect = cv.getSize();
        // Shifts by half the square size so the view's centre sits on the point. For example, a
        // side of 80 at (200, 300) gives margins (160, 260).
        posX = posX - cvRect.width() / 2;
        posY = posY - cvRect.height() / 2;
        
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);  
        lp.setMargins((int)posX, (int)posY, 0, 0);
        layer.addView(cv, lp);
        nodeViews.add(cv);
        // Prevents duplicates, so addAllNodes, which passes nodes itself, never grows that list.
        if (!nodes.contains(ci)) {
        	nodes.add(ci);
        }
	}
	
    public void onNodeClicked(View v) {	
    }
    
    public void addCourse(CourseUser ci) {
        if (ci != null && !TextUtils.isEmpty(ci.getCourseId())) {
        	if (courses == null) {
        		courses = new ArrayList<CourseUser>();
        		coursesById = new HashMap<String, CourseUser>();
        	}
        	if (!coursesById.containsKey(ci.getCourseId())) {
	        	courses.add(ci);
	        	coursesById.put(ci.getCourseId(), ci);
        	}
        }
    }
    
	/**
	 * Only forgets the views for hit testing; the views stay attached to the layer.
	 */
	public void clearNodeViews() {
		nodeViews.clear();
	}
	
	/**
	 * Returns the first view in insertion order whose bounds contain the point, or null. getX and
	 * getY include any translation, so moved views are tested where they are drawn.
	 */
	public CourseNodeView findNodeViewAt(float x, float y){
        Iterator<CourseNodeView> itr = nodeViews.iterator();
        CourseNodeView hitted = null;
        while(itr.hasNext()) {
            CourseNodeView v = itr.next();
            RectF rect = new RectF(v.getX(), v.getY(), v.getX() + v.getWidth(), v.getY() + v.getHeight());
            if (rect.contains(x, y)) {
            	hitted = v;
                break;
            }
        }
        return hitted;
    }

	public List<CourseNodeItem> getNodes() {
		return nodes;
	}

	public List<CourseUser> getCourses() {
		return courses;
	}
}
