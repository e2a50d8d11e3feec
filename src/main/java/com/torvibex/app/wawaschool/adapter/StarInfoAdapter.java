/*
 * Lists StarInfoBean entries as rows of an icon resource and a name, with views recycled through
 * convertView. The list is fixed at construction, and getCount reads its size directly, so it must
 * be non-null.
 */
package com.torvibex.app.wawaschool.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.actor.entitys.StarInfoBean;
import com.galtalin.zbarlib.R;

import java.util.List;

public class StarInfoAdapter extends BaseAdapter {

    private final Context context;

    private final List<StarInfoBean> stars;

    public StarInfoAdapter(Context context, List<StarInfoBean> stars) {
        this.stars = stars;
        this.context = context;
    }

    @Override
    public int getCount() {
        return stars.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so callers cannot get an entry through this method.
        // getView binds rows from stars directly.
        return null;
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
                    .inflate(2131428229, null);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.icon = (ImageView) convertView.findViewById(cn.renrador.pen.R.id.icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }
        // Both fields are read from the entry at this position on each bind.
        holder.icon.setImageResource(this.stars.get(position).icon);
        holder.name.setText(this.stars.get(position).name);
        return convertView;
    }

    class ViewHolder2 {
        TextView name;
        ImageView icon;
    }
}
