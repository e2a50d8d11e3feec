/*
 * Shows student members as rows with an avatar, a real name and a check mark. Which rows are
 * chosen is tracked in a SelectorHelper built over the same list. selectOnly writes the selection
 * for every index, and getView reads it back per position to set the check mark's selected state.
 * The avatar is loaded through the application's image loader, which receives the context cast to
 * Activity.
 */
package com.torvibex.app.wawaschool.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.renrador.pen.R;

import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.api.UrlHelper;
import com.torvibex.app.wawaschool.fragment.library.SelectorHelper;
import com.torvibex.app.wawaschool.pojo.StudentMemberInfo;

import java.util.List;

public class StudentAdapter extends BaseAdapter {
    private Context context;
    private List<StudentMemberInfo> items;
    private SelectorHelper selector;

    public StudentAdapter(Context context, List<StudentMemberInfo> items,
            int selectMode) {
        this.context = context;
        this.selector = new SelectorHelper<StudentMemberInfo>(items);
        this.items = items;
    }

    /**
     * Exposes the live helper so callers can read or change the selection. The adapter does not
     * redraw by itself when it changes.
     */
    public SelectorHelper getSelector() {
        return selector;
    }
    
    /**
     * Calls selectItem with true for position and with false for every other index. A position
     * outside 0..size-1 passes false for all of them. The view is not notified.
     */
    public void selectOnly(int position) {
        for (int i = 0; i < this.items.size(); i++) {
            if (i != position) {
                this.selector.selectItem(i, false);
            } else {
                this.selector.selectItem(i, true);
            }
        }
    }

    @Override
    public int getCount() {
        // The list must be non-null.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder;
        if (convertView == null) {
            holder = new ViewHolder2();
            convertView = LayoutInflater.from(context).inflate(2131427997,
                    null);
            holder.avatar = (ImageView) convertView
                    .findViewById(R.id.head_icon);
            holder.checkMark = (ImageView) convertView
                    .findViewById(R.id.check_tag);
            holder.nameView = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }

        // The context must be an Activity, or this cast throws ClassCastException.
        if (items != null && items.size() > 0) {
            MyApplication.getImageLoader((Activity) context)
                    .displayImageWithPlaceholder(UrlHelper.toFullUrl(items.get(position)
                            .getHeadPicUrl()), holder.avatar,
                            2131231274);
            holder.nameView.setText(items.get(position).getRealName());
            // The check mark follows the helper's state for this index on every bind, so recycled
            // rows show the current mark.
            boolean selected = selector.isItemSelected(position);
            holder.checkMark.setSelected(selected);
        }
        return convertView;
    }

    static class ViewHolder2 {
        public ImageView avatar;
        public TextView nameView;
        public ImageView checkMark;
    }
}
