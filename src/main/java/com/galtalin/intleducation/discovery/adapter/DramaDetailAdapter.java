/*
 * Feeds DramaClassDetailVo entries to course_item cells, each with a cover image and a title,
 * sized so that two fit across the screen. The list starts as what the constructor receives.
 * appendItems grows it and replaceItems swaps its contents. Both first create an empty list if
 * none exists and then call notifyDataSetChanged to redraw. getView reuses cells through a
 * CoverViewHolder kept in the view tag.
 */
package com.galtalin.intleducation.discovery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.renrador.utils.screen.ScreenUtil;

import com.bumptech.glide.Glide;
import com.galtalin.intleducation.R;
import com.galtalin.intleducation.base.ui.ImageViewPlus;
import com.galtalin.intleducation.base.ui.InputHelperAdapter;
import com.galtalin.intleducation.glide.ImageOptions2;
import com.galtalin.intleducation.module.discovery.vo.DramaClassDetailVo;

import java.util.ArrayList;
import java.util.List;

public class DramaDetailAdapter extends InputHelperAdapter {

    private final Context context;

    private List<DramaClassDetailVo> items;

    public DramaDetailAdapter(Context context, List<DramaClassDetailVo> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public DramaClassDetailVo getItem(int position) {
        // A null list yields null instead of an item.
        return items == null ? null : items.get(position);
    }

    public void appendItems(List<DramaClassDetailVo> items) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        // Null or empty input adds nothing but still triggers a redraw.
        if (items != null) {
            if (items.size() > 0) {
                this.items.addAll(items);
            }
        }
        notifyDataSetChanged();
    }

    public void replaceItems(List<DramaClassDetailVo> items) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        // The adapter's current list is emptied and refilled from the argument rather than
        // replaced by it, so the argument object itself is not kept.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CoverViewHolder viewHolder;
        View view = convertView;
        if (view == null) {
            viewHolder = new CoverViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.course_item, null);
            viewHolder.cover = (ImageViewPlus) view.findViewById(R.id.course_icon);
            viewHolder.title = (TextView) view.findViewById(R.id.course_name);
            view.setTag(viewHolder);
        } else {
            viewHolder = (CoverViewHolder) view.getTag();
        }
        // When position is outside the list, the bounds check leaves the cell with whatever it
        // showed before.
        if (items != null && items.size() > 0 && position < items.size()) {
            DramaClassDetailVo vo = items.get(position);
            viewHolder.title.setText(vo.getTitle());

            ViewGroup.LayoutParams lp = viewHolder.cover.getLayoutParams();
            // Cover width is half of the screen width less 30 dp, and height is 0.6 of that. For
            // example, 1080 px with 30 dp = 90 px gives (1080 − 90) / 2 = 495 by 297.
            int width = (ScreenUtil.getScreenWidth(context) - ScreenUtil.dip2px(context, 30.0F)) / 2;
            lp.width = width;
            int height = (int) (width * 0.6f);
            lp.height = height;
            Glide.with(context)
                    .load(vo.getCoverUrl())
                    .apply(ImageOptions2.circleOptions(R.drawable.default_cover, R.drawable.default_cover))
                    .into(viewHolder.cover);
        }
        return view;
    }

    class CoverViewHolder {
        ImageViewPlus cover;
        TextView title;
    }
}
