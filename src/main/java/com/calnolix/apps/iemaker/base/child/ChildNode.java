package com.calnolix.apps.iemaker.base.child;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * The items placed on one page, kept by a ChildManager over the page view.
 */
public class ChildNode extends ChildManager {

	public ChildNode(Context context, RelativeLayout container, ChildActionListener listener, String sourceId,
			RectMapper rectMapper) {
		super(context, container, listener, sourceId, rectMapper, null);
	}

	/** Whether view point (x, y) is on one of the page's items. */
	public boolean hitTest(int x, int y) {
		return isTouchOnChild(x, y);
	}
}
