/*
 * Shows function entries, each row with an icon taken as an int resource from the item and the
 * item's name. Views are recycled through convertView, with a holder stored in the tag.
 */
package com.torvibex.app.wawaschool.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.actor.entitys.MyFunctionItem;
import com.galtalin.zbarlib.R;

import java.util.List;

public class MyFunctionAdapter extends BaseAdapter {
    private List<MyFunctionItem> functions;
    private Context context;

    public MyFunctionAdapter(Context context, List<MyFunctionItem> items) {
        this.functions = items;
        this.context = context;
    }

    /**
     * Unlike getCount, this has no null check and throws if the list is null.
     */
    @Override
	public MyFunctionItem getItem(int position) {
		return functions.get(position);
    }

    @Override
    public int getCount() {
        return functions == null ? 0 : functions.size();
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder;
        if (convertView == null) {
            holder = new ViewHolder2();
            convertView = LayoutInflater.from(this.context)
                    .inflate(2131427987, null);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.icon = (ImageView) convertView.findViewById(cn.renrador.pen.R.id.icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }
        // Both values are read from the item at this position on each bind.
        holder.icon.setImageResource(functions.get(position).getIcon());
        holder.name.setText(functions.get(position).getName());
        return convertView;
    }

    class ViewHolder2 {
        TextView name;
        ImageView icon;
    }
}
