/*
 * Lists nationalities as single text rows showing each entry's cn field. Rows are recycled via
 * convertView with a holder kept in the tag, and the list is only read.
 */
package com.torvibex.app.wawaschool.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.renrador.pen.R;

import com.torvibex.app.wawaschool.actor.entitys.NationalityArray;

import java.util.List;

public class NationalityAdapter extends BaseAdapter {

    private final Context context;

    /**
     * The reference is final, but rows show whatever the caller's list holds when getView runs.
     */
    private final List<NationalityArray> nationalities;

    public NationalityAdapter(
            Context context, List<NationalityArray> nationalities) {
        this.context = context;
        this.nationalities = nationalities;
    }

    @Override
	public NationalityArray getItem(int position) {
		// Unlike getCount, this does not guard against a null list.
		return nationalities.get(position);
    }

    @Override
    public int getCount() {
        return nationalities == null ? 0 : nationalities.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder;
        if (convertView == null) {
            holder = new ViewHolder2();
            convertView = LayoutInflater.from(this.context)
                    .inflate(2131428010, null);
            holder.text = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }
        // Only the cn field of the entry is shown.
        holder.text.setText(this.nationalities.get(position).cn);
        return convertView;
    }

    class ViewHolder2 {
        TextView text;
    }
}
