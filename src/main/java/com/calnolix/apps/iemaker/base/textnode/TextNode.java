/*
 * Keeps a page's text pointer data and, while the page is shown, a parallel list of
 * TextPointerView views placed on the page view at mapped positions. The pointers are the lasting
 * data; show rebuilds the views and clear removes them, leaving the pointer list intact.
 * Selection, hit testing, sorting and pruning of users all work on these lists, and edited records
 * that a pointer was added.
 */
package com.calnolix.apps.iemaker.base.textnode;

import android.app.Activity;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.calnolix.apps.iemaker.base.PointMapper;
import com.calnolix.apps.iemaker.base.UserProvider;
import com.calnolix.apps.iemaker.base.interactionlayer.data.User;
import com.calnolix.apps.iemaker.base.widget.TouchView;

import java.util.ArrayList;
import java.util.List;

/**
 * The text pointers of a page and their users; while the page is shown, one view per pointer.
 */
public class TextNode {
	protected final List<TextPointer> pointers = new ArrayList<TextPointer>();
	protected final List<TextPointerUser> users = new ArrayList<TextPointerUser>();
	private final List<TextPointerView> views = new ArrayList<TextPointerView>();
	private TextPointerView selected;
	private UserProvider userProvider;
	private int recordCount;
	private int currentIndex = -1;
	private boolean edited;

	public List<TextPointer> getPointers() {
		return pointers;
	}

	public void addPointer(TextPointer pointer) {
		pointers.add(pointer);
	}

	public void addUser(TextPointerUser user) {
		users.add(user);
	}

	public void setUserProvider(UserProvider provider) {
		userProvider = provider;
	}

	public void setRecordCount(int count) {
		recordCount = count;
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	public boolean hasEdits() {
		return edited;
	}

	/** Places a new pointer at page point (x, y) and shows it. */
	public TextPointerView addPointer(Activity activity, TouchView touchView, int x, int y, PointMapper mapper,
			String id, int count, boolean editable) {
		TextPointer pointer = new TextPointer();
		pointer.setPointerId(id);
		PointF p = new PointF(x, y);
		pointer.setRelativeX(p.x);
		pointer.setRelativeY(p.y);
		// The owner is taken only from the provider's user memberId. With no provider, no user or
		// a null memberId, the pointer has no owner, and refreshUsers will never match it to a
		// user.
		User user = userProvider != null ? userProvider.getUser() : null;
		pointer.setMemId(user != null ? user.memberId : null);
		pointers.add(pointer);
		edited = true;
		return addView(activity, touchView, mapper, pointer);
	}

	public TextPointerView addTextPointer(Activity activity, TouchView touchView, int x, int y, PointMapper mapper,
			String id, int mode) {
		return addPointer(activity, touchView, x, y, mapper, id, recordCount, true);
	}

	public void show(Activity activity, TouchView touchView, PointMapper mapper, UserProvider provider, boolean editable) {
		userProvider = provider;
		// Removing the old views first keeps one view per pointer when show runs again.
		clear();
		for (TextPointer pointer : pointers) {
			addView(activity, touchView, mapper, pointer);
		}
	}

	public void addAllNodes(Activity activity, TouchView touchView, PointMapper mapper, UserProvider provider) {
		show(activity, touchView, mapper, provider, true);
	}

	private TextPointerView addView(Activity activity, ViewGroup parent, PointMapper mapper, TextPointer pointer) {
		PointF p = mapper != null ? mapper.toCanvas(pointer.getRelativeX(), pointer.getRelativeY())
				: new PointF(pointer.getRelativeX(), pointer.getRelativeY());
		TextPointerView view = new TextPointerView(activity, pointer);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The mapped point becomes the view's top-left corner, unlike AudioNode, which shifts a
		// recorder by its getRecorderCenter offsets.
		params.leftMargin = (int) p.x;
		params.topMargin = (int) p.y;
		// With no parent the view is still tracked in views, though nothing draws it.
		if (parent != null) {
			parent.addView(view, params);
		}
		views.add(view);
		return view;
	}

	/** Takes the pointer views off the page view; the pointers stay. */
	public void clear() {
		for (TextPointerView view : views) {
			if (view.getParent() instanceof ViewGroup) {
				((ViewGroup) view.getParent()).removeView(view);
			}
		}
		views.clear();
		selected = null;
	}

	public void clearNodes() {
		// Only the views are removed; the pointers and users stay.
		clear();
	}

	public TextPointerView findPointerAt(float x, float y) {
		for (TextPointerView view : views) {
			// Bounds are half-open and in the parent's coordinates: a view with left 10 and right
			// 50 takes x = 10 but not x = 50. The first visible match in views wins.
			if (view.getVisibility() == View.VISIBLE && x >= view.getLeft() && x < view.getRight()
					&& y >= view.getTop() && y < view.getBottom()) {
				return view;
			}
		}
		return null;
	}

	public TextPointerView findPointer(float x, float y) {
		return findPointerAt(x, y);
	}

	public void selectPointer(TextPointerView view) {
		// The previous view is unselected first, so at most one view is selected; passing null
		// clears the selection.
		if (selected != null) {
			selected.setSelected(false);
		}
		selected = view;
		if (view != null) {
			view.setSelected(true);
		}
	}

	public void setSelectedPointer(TextPointerView view) {
		selectPointer(view);
	}

	/** Orders the pointers top to bottom, then left to right. */
	public void organizePointers() {
		java.util.Collections.sort(pointers, new java.util.Comparator<TextPointer>() {
			@Override
			public int compare(TextPointer a, TextPointer b) {
				int c = Float.compare(a.getRelativeY(), b.getRelativeY());
				// Example: pointers at (5, 20), (30, 10) and (2, 10) sort to (2, 10), (30, 10),
				// (5, 20).
				return c != 0 ? c : Float.compare(a.getRelativeX(), b.getRelativeX());
			}
		});
	}

	/** Drops users who have no pointer on the page. */
	public void refreshUsers() {
		// Walking from the end lets users.remove(i) run without shifting the entries still to be
		// checked.
		for (int i = users.size() - 1; i >= 0; i--) {
			boolean used = false;
			for (TextPointer pointer : pointers) {
				// Matching is by memId alone, so a user whose memId is null is always removed.
				used |= pointer.getMemId() != null && pointer.getMemId().equals(users.get(i).getMemId());
			}
			if (!used) {
				users.remove(i);
			}
		}
	}
}
