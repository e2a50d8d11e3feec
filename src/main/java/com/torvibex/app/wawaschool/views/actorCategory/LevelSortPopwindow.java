/*
 * Shows a list of sort levels in a popup that dims the activity behind it and closes as soon as a
 * row is picked. showPopupMenu lowers the activity window's alpha before showing, and the dismiss
 * listener set in setProperty puts it back to 1.0, so any path that dismisses the popup undims the
 * screen. A tap writes the item's select flag directly, with no draft, then closes the popup and
 * calls the listener. The listener then reads the new choice from the shared LabelItem list.
 */
package com.torvibex.app.wawaschool.views.actorCategory;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.torvibex.app.wawaschool.actor.entitys.LabelItem;
import com.galtalin.zbarlib.R;

import java.util.List;

public class LevelSortPopwindow extends PopupWindow  {
	private Activity context;
	private View mRootView;
	private LayoutInflater inflater;
	private ListView listView;

	private List<LabelItem> lables;

	private SureSelectListener sureListener;

	public LevelSortPopwindow(Activity context, List<LabelItem> lables,
			SureSelectListener sureListener) {
		this.context = context;
		this.inflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		mRootView = inflater.inflate(2131428038, null);
		this.lables = lables;
		this.sureListener = sureListener;
		initView();
		setProperty();
	}

	private void restoreAlpha() {
		// 透明度
		float alpha = 1.0f;
		setAlpha(alpha);
	}

	/**
	 * Changes the alpha of the whole activity window, not the popup, so the dim stays until
	 * restoreAlpha runs.
	 */
	private void setAlpha(float alpha) {
		WindowManager.LayoutParams lp = context.getWindow().getAttributes();
		lp.alpha = alpha;
		context.getWindow().setAttributes(lp);
	}

	private void initListView(final List<LabelItem> items, ListView
			listView) {
		if (listView == null) {
			return;
		}
		final LevelSortAdapter adapter = new LevelSortAdapter(context, items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				LabelItem labelItem = items.get(position);
				// Only the first selected item is cleared before the tapped one is marked, so
				// tapping the already-selected row leaves it selected.
				if (items != null && items.size() > 0) {
					for (LabelItem item : items) {
						if (item.isSelect()) {
							item.setSelect(false);
							break;
						}
					}
				}
				labelItem.setSelect(true);
				adapter.notifyDataSetChanged();
               // Runs after the flag change so the listener sees the new selection.
               sureSelects();
			}
		});
	}



	private void setProperty() {
		@SuppressWarnings("deprecation")
		int width = context.getWindowManager().getDefaultDisplay().getWidth();
		this.setContentView(mRootView);
		this.setWidth(width);
		// The height follows the list's content, not the screen, unlike the other popups here.
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setOnDismissListener(()->{
			restoreAlpha();
		});
	}

	private void sureSelects() {
		dismiss();
		sureListener.onSureSelect();
	}

	public void initView() {
		listView = (ListView) mRootView.findViewById(R.id.listview);
		initListView(lables, listView);
	}

	public void showPopupMenu(View parent) {

		if (!this.isShowing()) {
			// The dim is applied just before showing, and outside touch and focus are set here
			// instead of in setProperty.
			setAlpha(0.7f);
			this.setOutsideTouchable(true);
			this.setFocusable(true);
			this.showAtLocation(parent, Gravity.CENTER, 0, 0);
		} else {
			this.dismiss();
		}
	}

	public interface SureSelectListener {
		void onSureSelect();
	}

}
