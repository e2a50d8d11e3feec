/*
 * Shows a full-width popup with three grids of LabelItems, where the user picks one entry per grid
 * as a draft and applies it only on confirm. The constructor copies each item's committed select
 * flag into its temporary flag, and the grids then edit only the temporary flags. The confirm
 * button copies them back before telling the listener. Cancel, or a tap on the container, closes
 * the popup without copying, so the committed flags keep their old values. The caller's lists are
 * changed in place, so the listener reads the result from the same LabelItem objects.
 */
package com.torvibex.app.wawaschool.views.actorCategory;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torvibex.app.wawaschool.actor.entitys.LabelItem;
import com.galtalin.zbarlib.R;

import java.util.List;

public class CategoryPopwindow extends PopupWindow implements View.OnClickListener{
	private Activity context;
	private View mRootView;
	private LayoutInflater inflater;
	private GridView labelGridView;
	private GridView categoryGridView;
	private GridView stateGridView;
	private List<LabelItem> lables;
	private List<LabelItem> categorys;
	private List<LabelItem> stages;
	private SureSelectListener sureListener;
	public CategoryPopwindow(Activity context,List<LabelItem> lables,List<LabelItem> categorys,List<LabelItem> stages,SureSelectListener sureListener) {
		this.context = context;
		this.inflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		mRootView = inflater.inflate(2131428015, null);
		this.lables = lables;
		this.categorys = categorys;
		this.stages = stages;
		// Must run before initView so each grid first draws the committed choice, not a draft left
		// over from an earlier popup on the same items.
		readSelect();
		this.sureListener = sureListener;
		initView();
		setProperty();
	}
/**
 * A null list gives an empty grid, since the adapter treats null as no items.
 */
private void initGirdView(final List<LabelItem> labelItems,GridView gridView){
	if (gridView == null) {
		return;
	}
	gridView.setNumColumns(3);
	final CategoryAdapter adapter = new CategoryAdapter(context, labelItems);
	
	gridView.setAdapter(adapter);
	gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			LabelItem labelItem  = labelItems.get(position);
			// Only the first item with the temporary flag is cleared, so a grid stays
			// single-choice while it holds at most one draft. Example: cells 0 to 2 with cell 0
			// drafted; a tap on cell 2 clears 0 and then marks 2.
			if (labelItems != null&&labelItems.size()>0) {
				for (LabelItem item: labelItems) {
					if (item.isTempSelect()) {
						item.setTempSelect(false);
						break;
					}
				}
			}
			labelItem.setTempSelect(true);
			// Redraws the grid so the new draft shows at once.
			adapter.notifyDataSetChanged();
		}
	});
}
private void readSelect(){
	if(lables != null && lables.size() > 0){
		for(LabelItem labelItem : lables){
			labelItem.setTempSelect(labelItem.isSelect());
		}
	}
	if(categorys != null && categorys.size() > 0){
		for(LabelItem temp : categorys){
			temp.setTempSelect(temp.isSelect());
		}
	}
	if(stages != null && stages.size() > 0){
		for(LabelItem temp : stages){
			temp.setTempSelect(temp.isSelect());
		}
	}
}
private void setProperty(){
	@SuppressWarnings("deprecation")
	int height = context.getWindowManager().getDefaultDisplay()
			.getHeight();
	@SuppressWarnings("deprecation")
	int width = context.getWindowManager().getDefaultDisplay().getWidth();
	this.setContentView(mRootView);
	this.setWidth(width);
	this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
	this.setFocusable(true);
	this.setTouchable(true);
	this.setOutsideTouchable(true);
	this.update();
	ColorDrawable dw = new ColorDrawable(0);
	this.setBackgroundDrawable(dw);
}
private void sureSelects() {
	// Copying first means the listener called below already sees the new select flags.
	writeSelect();
	this.dismiss();
	sureListener.onSureSelect();
}
private void writeSelect(){
	if(lables != null && lables.size() > 0){
		for(LabelItem labelItem : lables){
			labelItem.setSelect(labelItem.isTempSelect());
		}
	}
	if(categorys != null && categorys.size() > 0){
		for(LabelItem temp : categorys){
			temp.setSelect(temp.isTempSelect());
		}
	}
	if(stages != null && stages.size() > 0){
		for(LabelItem temp : stages){
			temp.setSelect(temp.isTempSelect());
		}
	}
}
public void initView(){
	
	TextView cancelView = (TextView) mRootView.findViewById(R.id.cancel_tv);
	TextView sureView = (TextView) mRootView.findViewById(R.id.sure_tv);
	LinearLayout container = (LinearLayout) mRootView.findViewById(R.id.container);
	labelGridView = (GridView) mRootView.findViewById(R.id.lable_gridview);
	categoryGridView = (GridView) mRootView.findViewById(R.id.category_gridview);
	stateGridView = (GridView) mRootView.findViewById(R.id.state_gridview);
	sureView.setOnClickListener(this);
	cancelView.setOnClickListener(this);
	container.setOnClickListener(this);
	// Each grid gets its own adapter and click handler, so a pick in one grid never clears a pick
	// in another.
	initGirdView(lables, labelGridView);
	initGirdView(categorys, categoryGridView);
	initGirdView(stages, stateGridView);
}
@Override
public void onClick(View v) {
	switch (v.getId()) {
	case R.id.sure_tv:
		sureSelects();
		break;
	// The container and cancel share one branch: both close the popup without writeSelect, which
	// drops the draft.
	case R.id.container:
	case R.id.cancel_tv:
		this.dismiss();
		break;

	default:
		break;
	}
}
public void showPopupMenu(View parent) {

	// Works as a toggle: a second call while the popup is showing closes it.
	if (!this.isShowing()) {
		this.showAtLocation(parent, Gravity.CENTER,0,0);
	} else {
		this.dismiss();
	}
}
	 public interface SureSelectListener{
		 void onSureSelect();
	 }
}
