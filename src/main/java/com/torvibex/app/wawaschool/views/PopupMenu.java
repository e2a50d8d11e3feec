/*
 * Wraps a list of text items in a drop-down PopupWindow sized to its content. Rows come from
 * pop_menu_item with the icon hidden, show each item's text and carry the item as their tag; a tap
 * dismisses the popup first and then forwards position and id to the caller's listener. The window
 * takes focus, closes on outside touches and has a transparent background.
 */
package com.torvibex.app.wawaschool.views;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torvibex.app.wawaschool.R;

import java.util.List;

/**
 * 文字下拉菜单：按给定顺序列出各项，点击后回调监听并关闭。
 */
public class PopupMenu extends PopupWindow {

    /**
     * Holds only the row text; a null text shows an empty row.
     */
    public static class PopupMenuData {
        private String text;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    public PopupMenu(Activity activity, final AdapterView.OnItemClickListener listener,
                     final List<PopupMenuData> data) {
        super(activity);
        final LayoutInflater inflater = LayoutInflater.from(activity);
        View rootView = inflater.inflate(R.layout.pop_menu, null);
        ListView listView = (ListView) rootView.findViewById(R.id.pop_menu_list);
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // A null list gives an empty menu.
                return data == null ? 0 : data.size();
            }

            @Override
            public Object getItem(int position) {
                return data.get(position);
            }

            @Override
            public long getItemId(int position) {
                // The id passed to the listener is simply the row position.
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.pop_menu_item, parent, false);
                    // The icon is hidden only on inflation, which is enough because every reused
                    // row was created in this same branch.
                    convertView.findViewById(R.id.pop_menu_item_icon).setVisibility(View.GONE);
                }
                ((TextView) convertView.findViewById(R.id.pop_menu_item_text))
                        .setText(data.get(position).getText());
                convertView.setTag(data.get(position));
                return convertView;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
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
        // A transparent background drawable, which together with outside touch enabled lets a tap
        // outside the window close it.
        setBackgroundDrawable(new ColorDrawable(0));
    }
}
