/*
 * Renders each LabelItem as a single text cell in a grid, styling the cell from the item's
 * temporary selection flag rather than its committed one. Cells are recycled through a ViewHolder
 * kept in each view's tag. The owning popup changes the flags and calls notifyDataSetChanged to
 * restyle the cells.
 */
package com.torvibex.app.wawaschool.views.actorCategory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvibex.app.wawaschool.actor.entitys.LabelItem;
import com.galtalin.zbarlib.R;

import java.util.List;

class CategoryAdapter extends BaseAdapter {
    private Context context;
    private List<LabelItem> labels;

    CategoryAdapter(Context context, List<LabelItem> labels) {
        super();
        this.context = context;
        this.labels = labels;
    }
    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells instead of failing.
        return labels != null ? labels.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Only a null list is guarded here; the position itself is not range-checked.
        return labels != null ? labels.get(position) : null;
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
        // A new cell is inflated and its text view looked up once, and the holder is stored as the
        // tag so a recycled cell skips findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    2131427992, null);
            holder.valueView = (TextView) convertView
                    .findViewById(R.id.category);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The item is fetched fresh on every call because a recycled cell may have shown a
        // different item before.
        LabelItem item = (LabelItem) getItem(position);
        if (holder.valueView != null) {
            holder.valueView.setText(item.getLabelName());
        }

        // The temporary flag picks one of two background and text colour pairs, so a tap shows on
        // screen before the choice is confirmed.
        if (item.isTempSelect()) {
            holder.valueView.setBackground(context.getResources().getDrawable(
                    2131232694));
            holder.valueView.setTextColor(context.getResources().getColor(
                    R.color.white));
        } else {
            holder.valueView.setBackground(context.getResources().getDrawable(
                    2131232090));
            holder.valueView.setTextColor(context.getResources().getColor(
                    2131099920));

        }
        return convertView;
    }
    /**
     * 防止 findViewById 的多次使用，用 ViewHolder来保存控件
     */
    public final class ViewHolder {
        public TextView valueView;
    }
}
