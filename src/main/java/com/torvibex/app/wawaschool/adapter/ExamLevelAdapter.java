/*
 * Lists exam levels, each row with its name and a selected or not-selected icon chosen from the
 * bean's isSelected flag. The adapter only draws that flag. Code that changes the flags must then
 * call setItems or notify the adapter to redraw, and getItems hands out the live list for that
 * purpose.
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
import com.torvibex.app.wawaschool.actor.entitys.ExamLevelBean;

import java.util.List;

public class ExamLevelAdapter extends BaseAdapter {

    private final Context context;
    private List<ExamLevelBean> items;

    public ExamLevelAdapter(Context context,List<ExamLevelBean> items){
        this.context=context;
        this.items=items;
    }

    public List<ExamLevelBean> getItems() {
        return items;
    }

    @Override
    public ExamLevelBean getItem(int position) {
        return items.get(position);
    }

    /**
     * Keeps the passed reference rather than copying it, so later edits to that list show up at
     * the next redraw.
     */
    public void setItems(List<ExamLevelBean> items){
        this.items=items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return null == items ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ExamLevelViewHolder holder = null;
        if(convertView == null){
            holder=new ExamLevelViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.exam_level_item,null);

            holder.nameText=(TextView) convertView.findViewById(R.id.level_name_textview);
            holder.selectIcon=(ImageView) convertView.findViewById(R.id.item_select_imageview);

            convertView.setTag(holder);
        }else{
            holder=(ExamLevelViewHolder) convertView.getTag();
        }

        ExamLevelBean levelBean=items.get(position);


        // The icon is chosen on every bind, so a recycled row never keeps a stale mark; for
        // example isSelected true gives level_select and false gives level_not_select.
        int resId = levelBean.isSelected ? R.drawable.level_select : R.drawable.level_not_select;
        holder.selectIcon.setImageResource(resId);

        holder.nameText.setText(levelBean.value);
        return convertView;
    }

    public class ExamLevelViewHolder {
        TextView nameText;
        ImageView selectIcon;
    }
}
