/*
 * Renders a list of coin top-up choices, each row showing a coin amount on a background that marks
 * whether the choice is selected. The adapter keeps the caller's list itself, not a copy, so
 * flipping isSelected on an item and then refreshing the list view repaints that row. getView
 * reads the item at each position and reuses the row's ViewHolder2 stored in the view tag.
 */
package com.galtalin.intleducation.discovery.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtalin.intleducation.R;
import com.galtalin.intleducation.module.discovery.vo.NormalChargeInfo;

import java.util.List;

public class CoinCountAdapter extends BaseAdapter {

    /**
     * Shared with the caller by reference; getCount and getView read it live, so it must not be
     * null.
     */
    private List<NormalChargeInfo> coinList;
    public CoinCountAdapter(Context context, List<NormalChargeInfo> coinCountList) {
        coinList =coinCountList;

    }

    @Override
    public int getCount() {
        return coinList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 viewHolder ;
        View itemView;
        if( convertView == null){
            viewHolder = new ViewHolder2();
            // 创建view
            itemView =LayoutInflater.from(parent.getContext()).inflate(R.layout.item_normal_count_layout, parent, false);
            viewHolder.itemRoot = itemView.findViewById(R.id.item_root);//整体背景
            viewHolder.countText =  itemView.findViewById(R.id.tv_count);//金币数量
            itemView.setTag(viewHolder);
        }else{
            // 获取VIewhodler
            itemView = convertView;
            viewHolder = (ViewHolder2) itemView.getTag();
        }

        NormalChargeInfo normalChargeInfo = coinList.get(position);
        // Both branches set a background, so a recycled row never keeps the previous row's
        // selection look.
        if (normalChargeInfo.isSelected) {
            viewHolder.itemRoot.setBackgroundResource(R.drawable.selected_pay);//背景
        } else {
            viewHolder.itemRoot.setBackgroundResource(R.drawable.unselected_pay);//背景
        }
        // Appending "" makes the argument a String, so setText takes the CharSequence overload.
        viewHolder.countText.setText(normalChargeInfo.coinAmount+"");
        return itemView;
    }

    class ViewHolder2 {
        LinearLayout itemRoot;
        TextView countText;
    }
}
