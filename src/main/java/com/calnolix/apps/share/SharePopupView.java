/*
 * Full-screen popup window holding a grid of share targets above a cancel row, drawn over the
 * popup_root_view_bg colour. setAdapter() picks what the grid shows: either a fixed four-entry
 * SimpleAdapter built from the parallel icon and text arrays, or ShareGridAdapter over the list
 * passed to setItems(). Clicks go to the listener given to setOnItemClickListener(). Tapping
 * cancel or releasing a touch above the share panel dismisses the window.
 */
package com.calnolix.apps.share;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SharePopupView extends PopupWindow implements View.OnTouchListener {
	private List<ShareItem> items;

	/**
	 * Parallel to textIds: entry i of each forms grid item i, so both arrays must keep the same
	 * length and order.
	 */
	private int[] imageIds = new int[] { R.drawable.umeng_socialize_wechat,
			R.drawable.umeng_socialize_wxcircle,
			R.drawable.umeng_socialize_qq_on,
			R.drawable.umeng_socialize_qzone_on
			};

	private int[] textIds = new int[] { R.string.wechat_friends, R.string.wxcircle, R.string.qq_friends,
			R.string.qzone };

	private LayoutInflater inflater;

	private Context context;

	private View contentView;
	private ShareGridAdapter gridAdapter;
	private SimpleAdapter simpleAdapter;
	private GridView gridView;
	private RelativeLayout cancelView;

	public SharePopupView(Context context) {
		super(context);
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		initViews();
	}

	private void initViews() {
		contentView = inflater.inflate(R.layout.share_popup_view, null);
		gridView = (GridView) contentView.findViewById(R.id.share_gridView);
		cancelView = (RelativeLayout) contentView.findViewById(R.id.share_cancel);
		contentView.setOnTouchListener(this);
		
		setContentView(contentView);

		// Focusable lets the popup receive key events while shown, so the back key dismisses it.
		this.setFocusable(true);
		setAnimationStyle(R.style.AnimBottom);
		// Filling the whole screen lets onTouch see touches outside the share panel.
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

		ColorDrawable dw = new ColorDrawable(context.getResources().getColor(R.color.popup_root_view_bg));
		setBackgroundDrawable(dw);
		
		cancelView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	public void setAdapter(boolean useShareList) {
		if (!useShareList) {
			List<Map<String, Object>> data_list = new ArrayList<Map<String, Object>>();
			// The loop bound comes from imageIds alone, and textIds is indexed with the same i.
			for (int i = 0; i < imageIds.length; i++) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("ItemImage", imageIds[i]);
				map.put("ItemText", context.getString(textIds[i]));
				data_list.add(map);
			}
			// Keys bind to views by position: "ItemImage" fills imageView1 and "ItemText" fills
			// textView1.
			simpleAdapter = new SimpleAdapter(context, data_list,
					R.layout.share_item, new String[] { "ItemImage", "ItemText" },
					new int[] { R.id.imageView1, R.id.textView1 });
			gridView.setAdapter(simpleAdapter);
		} else {
			// ShareGridAdapter reads the items field, so it shows an empty grid until setItems()
			// supplies a list.
			gridAdapter = new ShareGridAdapter();
			gridView.setAdapter(gridAdapter);
		}
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		gridView.setOnItemClickListener(listener);
	}

	/**
	 * gridAdapter exists only after setAdapter(true), so that call must come first.
	 */
	public void setItems(List<ShareItem> items) {
		this.items = items;
		gridAdapter.notifyDataSetChanged();
	}

	private class ShareGridAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return items == null ? 0 : items.size();
		}

		@Override
		public Object getItem(int position) {
			// Items are identified by position alone; the click listener receives the position and
			// ignores this value and the id.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh view is inflated for every position and convertView is not reused.
			View view = LayoutInflater.from(context).inflate(
					R.layout.share_item, null);
			TextView textView = (TextView) view.findViewById(R.id.textView1);
			ImageView imageView = (ImageView) view.findViewById(R.id.imageView1);
			textView.setText(items.get(position).getTextId());
			imageView.setImageResource(items.get(position).getIconId());
			return view;
		}

	}

	// Dismisses the popup when the touch is released above the share panel.
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// For example, with the panel top at y=1200 within the content view, a release at y=800
		// dismisses the popup and a release at y=1300 keeps it open.
		int bottomHeight = contentView.findViewById(R.id.share_pop_layout).getTop();
		int moveY = (int)event.getY();
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (moveY < bottomHeight) {
				dismiss();
			}
		}
		// Returning true consumes every touch on the content view, including the down event that
		// must be taken for the later up event to arrive.
		return true;
	}

}
