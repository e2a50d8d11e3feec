/*
 * Feeds a list view with browse-history rows, each showing a circular avatar loaded through Glide,
 * a real name and a creation time. The adapter keeps the list the caller passes in and changes it
 * in place through addItems, clearItems and replaceItems, and each of these triggers a redraw.
 * getView reads rows straight from that list by position and reuses inflated rows through a view
 * holder stored as the row's tag.
 */
package com.torvibex.app.wawaschool.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.actor.entitys.BrowseHistiryBean;
import com.torvibex.app.wawaschool.api.UrlHelper;
import com.galtalin.intleducation.glide.ImageOptions2;

import java.util.List;

public class BrowseHistoryAdapter extends BaseAdapter {

    private final Context context;
    /**
     * This is the caller's own list object, so the three mutators change it for the caller too.
     * getCount tolerates null, but the mutators need a non-null list.
     */
    private List<BrowseHistiryBean> items;

    public BrowseHistoryAdapter(Context context,List<BrowseHistiryBean> items){
        this.context=context;
        this.items=items;
    }

    public void addItems(List<BrowseHistiryBean> items){
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clearItems(){
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Clears and refills the same list instead of swapping the reference, so any other holder of
     * the list sees the new contents. Passing the adapter's own list here empties it before the
     * copy runs.
     */
    public void replaceItems(List<BrowseHistiryBean> items){
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return null == items ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Every row reports a null item and id 0, so callers must read row data from their own
        // list rather than through getItem.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BrowseHistoryViewHolder holder = null;
        // A fresh row is inflated and its three child views are looked up once, then kept as the
        // tag; a recycled convertView already carries its holder.
        if(convertView == null){
            holder=new BrowseHistoryViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.browse_history_item,null);

            holder.headImage=(ImageView) convertView.findViewById(R.id.headimage_imageview);
            holder.nameText=(TextView) convertView.findViewById(R.id.realname_textview);
            holder.timeText=(TextView) convertView.findViewById(R.id.createtime_textview);

            convertView.setTag(holder);
        }else{
            holder=(BrowseHistoryViewHolder) convertView.getTag();
        }

        BrowseHistiryBean browseHistiryBean=items.get(position);

        // headPic is expanded to a full URL; the default head drawable serves as both the
        // placeholder and the error image, cropped to a circle.
        Glide.with(context).load(UrlHelper.toFullUrl(browseHistiryBean.headPic))
                .apply(ImageOptions2.circleOptions(R.drawable.default_personal_head, R.drawable.default_personal_head))
                .into(holder.headImage);

        holder.nameText.setText(browseHistiryBean.realName);
        holder.timeText.setText(browseHistiryBean.createTime);

        return convertView;
    }

    class BrowseHistoryViewHolder {
        ImageView headImage;
        TextView nameText;
        TextView timeText;
    }
}
