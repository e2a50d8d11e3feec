/*
 * Feeds a list of guidance types to an AdapterView, one row per entry with an icon and a title,
 * and reports the tapped row's type to the ResultCallback as a string. Row views are not recycled
 * through convertView. They are kept per position in viewCache, so each position inflates once and
 * is rebound from the current data on every getView call.
 */
package com.torvibex.app.wawaschool.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.renrador.pen.R;

import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.common.ResultCallback;
import com.torvibex.app.wawaschool.views.GuidanceAnswerPopupView;

import java.util.HashMap;
import java.util.List;

public class GuidanceTypeAdapter extends BaseAdapter {

    private Context context;

    private List<GuidanceAnswerPopupView.GuidanceTypeData> data;

    /**
     * Receives the tapped item's type. When it is null, taps do nothing.
     */
    private ResultCallback listener;

    /**
     * Maps a position to the view built for it. Entries are never removed, so each view lives as
     * long as the adapter.
     */
    private HashMap<Integer, View> viewCache = new HashMap<>();

    public GuidanceTypeAdapter(Context context,
            List<GuidanceAnswerPopupView.GuidanceTypeData> data,
            ResultCallback listener) {
        this.context = context;
        this.listener = listener;
        this.data = data;
    }

    /**
     * The int type is converted with String.valueOf, so type 3 arrives as "3". The view argument
     * is not used.
     */
    private void notifyType(GuidanceAnswerPopupView.GuidanceTypeData item, View v) {
        if (this.listener != null) {
            this.listener.onResult(String.valueOf(item.type));
        }
    }

    @Override
    public GuidanceAnswerPopupView.GuidanceTypeData getItem(int position) {
        return data == null ? null : data.get(position);
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder2 holder;
        // Reuses the stored view and its holder when this position already has one. convertView is
        // never consulted.
        if (viewCache.get(position) != null && viewCache.containsKey(position)) {
            view = viewCache.get(position);
            holder = (ViewHolder2) view.getTag();
        } else {
            holder = new ViewHolder2();
            view = LayoutInflater.from(context)
                    .inflate(2131427945, null);
            holder.icon = (ImageView) view.findViewById(R.id.head_icon);
            holder.title = (TextView) view.findViewById(R.id.title);
            view.setTag(holder);
            viewCache.put(position, view);
        }

        final GuidanceAnswerPopupView.GuidanceTypeData item = getItem(position);
        holder.icon.setImageResource(item.drawableId);
        // The icon's side in pixels is the app density times 40, so density 2.0 gives an 80 by 80
        // icon. The cast requires the icon's parent to be a FrameLayout.
        int w = (int) (MyApplication.getDensity() * 40);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.icon.getLayoutParams();
        params.width = w;
        params.height = w;
        holder.icon.setLayoutParams(params);
        holder.title.setText(item.title);
        // A fresh listener is set on every bind, so a tap reports the item currently at this
        // position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyType(item, v);
            }
        });

        return view;
    }

    static class ViewHolder2 {
        public ImageView icon;
        public TextView title;
    }
}
