/*
 * Shows study task types as rows with a type name and a check mark. Which rows are chosen is
 * tracked in a SelectorHelper built over the same list. selectOnly writes the selection for every
 * index, and getView reads it back per position to set the check mark. The row's hidden icon is
 * set to GONE on every bind.
 */
package com.torvibex.app.wawaschool.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.fragment.library.SelectorHelper;
import com.torvibex.app.wawaschool.pojo.StudyTaskTypeInfo;

import java.util.List;

public class StudyTaskTypeAdapter extends BaseAdapter {
    private Context context;
    private List<StudyTaskTypeInfo> items;
    private SelectorHelper selector;

    public StudyTaskTypeAdapter(Context context, List<StudyTaskTypeInfo> items,
            int selectMode) {
        this.context = context;
        this.selector = new SelectorHelper<StudyTaskTypeInfo>(items);
        this.items = items;
    }

    public SelectorHelper getSelector() {
        return selector;
    }
    
    /**
     * Sets true for position and false for every other index. A position out of range passes false
     * for all of them, and no redraw is triggered.
     */
    public void selectOnly(int position) {
        for (int i = 0; i < this.items.size(); i++) {
            if (i != position) {
                this.selector.selectItem(i, false);
            } else {
                this.selector.selectItem(i, true);
            }
        }
    }

    @Override
    public int getCount() {
        // The list must be non-null.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when items move.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder;
        if (convertView == null) {
            holder = new ViewHolder2();
            convertView = LayoutInflater.from(context).inflate(2131427911,
                    null);
            holder.hiddenIcon = (ImageView) convertView
                    .findViewById(R.id.hidden_icon);
            holder.typeName = (TextView) convertView
                    .findViewById(R.id.type_name);
            holder.checkMark = (ImageView) convertView
                    .findViewById(2131296851);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }

        // This runs before the data check, so the icon is hidden even when binding against an
        // empty list.
        holder.hiddenIcon.setVisibility(View.GONE);
        if (items != null && items.size() > 0) {
            holder.typeName.setText(items.get(position).getTypeName());
            // The check mark follows the helper's state for this index on each bind.
            boolean selected = selector.isItemSelected(position);
            holder.checkMark.setSelected(selected);
        }
        return convertView;
    }

    static class ViewHolder2 {
        public ImageView hiddenIcon;
        public TextView typeName;
        public ImageView checkMark;
    }
}
