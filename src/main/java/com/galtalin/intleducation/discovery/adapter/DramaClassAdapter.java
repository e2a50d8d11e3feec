/*
 * Binds a list of DramaClassVo entries to drama_item rows, each showing a wide image loaded from
 * the item's thumbnailUrl and its value as the label. getView inflates a row once and keeps its
 * two child views in a DramaViewHolder stored as the view tag, so recycled rows skip the lookups.
 * The list comes in through the constructor and is only read afterwards.
 */
package com.galtalin.intleducation.discovery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.renrador.utils.screen.ScreenUtil;

import com.bumptech.glide.Glide;
import com.galtalin.intleducation.R;
import com.galtalin.intleducation.glide.ImageOptions2;
import com.galtalin.intleducation.module.discovery.vo.DramaClassVo;

import java.util.List;

public class DramaClassAdapter extends BaseAdapter {

    private final Context context;
    private List<DramaClassVo> items;

    public DramaClassAdapter(Context context, List<DramaClassVo> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public DramaClassVo getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested.
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DramaViewHolder dramaViewHolder = null;
        View view = convertView;
        // Only a fresh inflation looks up the child views; a recycled convertView already carries
        // its holder in the tag.
        if (view == null) {
            dramaViewHolder = new DramaViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.drama_item, null);
            dramaViewHolder.icon = (ImageView) view.findViewById(R.id.iv_class);
            dramaViewHolder.name = (TextView) view.findViewById(R.id.class_name);
            view.setTag(dramaViewHolder);
        } else {
            dramaViewHolder = (DramaViewHolder) view.getTag();
        }
        DramaClassVo data = items.get(position);

        ViewGroup.LayoutParams lp = dramaViewHolder.icon.getLayoutParams();
        // The image spans the screen width less 20 dp and is half as tall. For example, a 1080 px
        // screen where 20 dp converts to 60 px gives 1020 by 510. The sizes are written into the
        // icon's existing params object.
        int width = ScreenUtil.getScreenWidth(context) - ScreenUtil.dip2px(context, 20.0F);
        lp.width = width;
        int height = (int) (width * 0.5f);
        lp.height = height;
        dramaViewHolder.name.setText(data.value);
        // Glide shows default_cover while loading and on failure, then the thumbnail with the
        // circle options.
        Glide.with(context)
                .load(data.thumbnailUrl)
                .apply(ImageOptions2.circleOptions(R.drawable.default_cover, R.drawable.default_cover))
                .into(dramaViewHolder.icon);
        return view;
    }

    class DramaViewHolder {
        ImageView icon;
        TextView name;
    }
}
