/*
 * Shows a full-screen list of ExamLevelBean entries through ExamLevelAdapter and closes after each
 * tap. A tap flips the tapped entry's isSelected flag and clears the entry from the previous tap.
 * It then hands the list back to the adapter, dismisses the popup and calls the listener.
 * lastSelectedPosition lives as long as the popup object, so the clearing reaches back across
 * showings of the same instance.
 */
package com.torvibex.app.wawaschool.views.actorCategory;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.torvibex.app.wawaschool.actor.entitys.ExamLevelBean;
import com.torvibex.app.wawaschool.adapter.ExamLevelAdapter;
import com.galtalin.zbarlib.R;

import java.util.List;

public class SelectLevelSortPopwindow extends PopupWindow implements AdapterView.OnItemClickListener {
	private Activity context;
	private View mRootView;
	private LayoutInflater inflater;
	private ListView listView;

	private List<ExamLevelBean> lables;
    private String TAG=getClass().getSimpleName();
	private SureSelectListener sureListener;
	private ExamLevelAdapter examLevelAdapter;
	/**
	 * -1 means no row has been tapped yet during this object's lifetime.
	 */
	private int lastSelectedPosition=-1;

	public SelectLevelSortPopwindow(Activity context, List<ExamLevelBean> lables,
									SureSelectListener sureListener) {
		this.context = context;
		this.inflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		// Inflates the same layout resource as LevelSortPopwindow; only the listview id is read
		// from it.
		mRootView = inflater.inflate(2131428038, null);
		this.lables = lables;
		this.sureListener = sureListener;
		initView();
		setProperty();
	}



	private void initListView(final List<ExamLevelBean> items, ListView
			listView) {
		if (listView == null) {
			return;
		}

		// The adapter and click listener are created once; a later call only hands new items to
		// the existing adapter.
		if(examLevelAdapter==null) {
			examLevelAdapter = new ExamLevelAdapter(context, items);
			listView.setAdapter(examLevelAdapter);
			listView.setOnItemClickListener(this);
		}else{
			examLevelAdapter.setItems(items);
		}

	}


	private void setProperty() {
		@SuppressWarnings("deprecation")
		int height = context.getWindowManager().getDefaultDisplay().getHeight();
		@SuppressWarnings("deprecation")
		int width = context.getWindowManager().getDefaultDisplay().getWidth();
		this.setContentView(mRootView);
		this.setWidth(width);
		// The popup covers the full display height and width, and outside touches do not close it.
		this.setHeight(height);
		this.setFocusable(true);
		this.setTouchable(true);
		 this.setOutsideTouchable(false);
		 this.update();
		 ColorDrawable dw = new ColorDrawable(0);
		 this.setBackgroundDrawable(dw);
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
			this.showAtLocation(parent, Gravity.CENTER, 0, 0);
		} else {
			this.dismiss();
		}
	}

	public interface SureSelectListener {
		void onSureSelect();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		List<ExamLevelBean> examLevelBeanList = examLevelAdapter.getItems();
		ExamLevelBean clickItems = examLevelBeanList.get(position);
		// Example: with entries 0 to 3 and no tap yet, a tap on 2 sets it and records 2; a later
		// tap on 0 sets 0 and clears 2.
		clickItems.isSelected = !clickItems.isSelected;
		// Clears the row tapped last time when another row is tapped; tapping that same row again toggles it.
		// Items selected before the first tap are not cleared here.
		if(lastSelectedPosition!=-1 && lastSelectedPosition!=position){
			ExamLevelBean examLevelBean = examLevelAdapter.getItem(lastSelectedPosition);
			examLevelBean.isSelected=false;
		}
        Log.e(TAG, "onItemClick: "+lastSelectedPosition);
		this.lastSelectedPosition=position;
		// The same list is passed back so the adapter holds the changed flags.
		examLevelAdapter.setItems(examLevelBeanList);
		// Closes on every tap, including a tap that turned the row off.
		sureSelects();
	}
}
