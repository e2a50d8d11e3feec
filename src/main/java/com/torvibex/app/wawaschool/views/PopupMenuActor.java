/*
 * Drop-down menu whose rows show an icon and a text string resource taken from each PopupMenuData.
 * The item's own id becomes the row id, so the listener's id argument, and the PopupMenuData tag
 * on the row view, identify an item regardless of its position. A tap dismisses the popup before
 * forwarding to the listener, and showPopupMenu places the window below an anchor, shifted left by
 * a dp offset.
 */
package com.torvibex.app.wawaschool.views;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torvibex.app.wawaschool.R;

import java.util.List;

/**
 * 带图标的“更多”菜单。每行的 tag 是它的 PopupMenuData，监听据 getId() 区分各项；点击后关闭。
 */
public class PopupMenuActor extends PopupWindow {

    /**
     * Immutable row description: icon drawable and text resource ids, read directly by the
     * adapter, plus a caller-chosen id.
     */
    public static class PopupMenuData {
        private final int iconResId;
        private final int textResId;
        private final int id;

        public PopupMenuData(int iconResId, int textResId, int id) {
            this.iconResId = iconResId;
            this.textResId = textResId;
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }

    /**
     * Kept only to read the screen density in showPopupMenu.
     */
    private final Activity activity;

    public PopupMenuActor(Activity activity, final AdapterView.OnItemClickListener listener,
                          final List<PopupMenuData> data) {
        super(activity);
        this.activity = activity;
        final LayoutInflater inflater = LayoutInflater.from(activity);
        View rootView = inflater.inflate(R.layout.pop_menu, null);
        ListView listView = (ListView) rootView.findViewById(R.id.pop_menu_list);
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return data == null ? 0 : data.size();
            }

            @Override
            public Object getItem(int position) {
                return data.get(position);
            }

            @Override
            public long getItemId(int position) {
                // Returns the caller's id, not the position, so reordering the list does not
                // change what the listener receives.
                return data.get(position).getId();
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.pop_menu_item, parent, false);
                }
                // Icon, text and tag of a reused row are all overwritten here, so nothing from its
                // previous item remains.
                PopupMenuData item = data.get(position);
                ((ImageView) convertView.findViewById(R.id.pop_menu_item_icon)).setImageResource(item.iconResId);
                ((TextView) convertView.findViewById(R.id.pop_menu_item_text)).setText(item.textResId);
                convertView.setTag(item);
                return convertView;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup closes before the listener runs, and closes even when there is no
                // listener.
                dismiss();
                if (listener != null) {
                    listener.onItemClick(parent, view, position, id);
                }
            }
        });
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    /** 显示在 anchor 下方，向左移 offsetDp 个 dp，便于右上角的按钮弹出菜单。 */
    public void showPopupMenu(View anchor, int offsetDp) {
        float density = activity.getResources().getDisplayMetrics().density;
        // Converts dp to pixels: an offset of 40 dp at density 3 moves the window 120 pixels left
        // of the anchor's left edge.
        showAsDropDown(anchor, -(int) (offsetDp * density), 0);
    }
}
