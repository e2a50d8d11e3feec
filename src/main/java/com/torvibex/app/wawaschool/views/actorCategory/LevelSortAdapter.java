/*
 * Renders each LabelItem as a row with its name and a two-state icon, drawn from the committed
 * select flag. Rows are recycled through a ViewHolder kept in each view's tag. LevelSortPopwindow
 * changes the flags and calls notifyDataSetChanged to redraw.
 */
package com.torvibex.app.wawaschool.views.actorCategory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.actor.entitys.LabelItem;
import com.galtalin.zbarlib.R;

import java.util.List;

public class LevelSortAdapter extends BaseAdapter {
	private Context context;
	private List<LabelItem> categorys;

	/**
	 * Package-private, so only classes in this package can create it; a null list shows as an
	 * empty list.
	 */
	LevelSortAdapter(Context context, List<LabelItem> categorys) {
		super();
		this.context = context;
		this.categorys = categorys;
	}

	@Override
	public int getCount() {
		return categorys != null ? categorys.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return categorys != null ? categorys.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * View 的复用方法
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Both views are looked up once and cached in the holder, so a recycled row skips
		// findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					2131427983, null);
			holder.valueView = (TextView) convertView
					.findViewById(R.id.category);
			holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		LabelItem item = (LabelItem) getItem(position);
		if (holder.valueView != null) {
			holder.valueView.setText(item.getLabelName());
		}

		// Reads isSelect, not the temporary flag, because the level list commits a tap directly
		// with no draft step.
		if (item.isSelect()) {
			holder.iconView
					.setImageResource(2131232087);
		} else {
			holder.iconView
					.setImageResource(2131232088);
		}
		return convertView;
	}

	/**
	 * 防止 findViewById 的多次使用，用 ViewHolder来保存控件
	 */
	public final class ViewHolder {
		public TextView valueView;
		public ImageView iconView;
	}
}
