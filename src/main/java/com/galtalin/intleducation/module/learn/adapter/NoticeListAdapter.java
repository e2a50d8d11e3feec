/*
 * Shows notices as rows of title, content and creation time. setNotices replaces and addNotices
 * extends the list that getCount and getView read. Inflated rows are reused through a holder kept
 * in the view tag.
 */
package com.galtalin.intleducation.module.learn.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtalin.intleducation.R;
import com.galtalin.intleducation.base.ui.InputHelperAdapter;
import com.galtalin.intleducation.base.utils.DateFormatUtils;
import com.galtalin.intleducation.module.learn.vo.NoticeVo;

import java.util.ArrayList;
import java.util.List;

public class NoticeListAdapter extends InputHelperAdapter {
    private List<NoticeVo> notices;
    private LayoutInflater inflater;

    public NoticeListAdapter(Activity activity) {
        this.inflater = LayoutInflater.from(activity);
        this.notices = new ArrayList<>();
    }

    /**
     * Appends rows. The argument must be a non-null list, and the list view is not refreshed here.
     */
    public void addNotices(List<NoticeVo> notices) {
        this.notices.addAll(notices);
    }

    /**
     * Keeps a copy of the given list. A null argument clears the current rows instead.
     */
    public void setNotices(List<NoticeVo> notices) {
        if (notices != null) {
            this.notices = new ArrayList<>(notices);
        } else {
            this.notices.clear();
        }
    }

    @Override
    public int getCount() {
        return notices.size();
    }

    @Override
    public Object getItem(int i) {
        return notices.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        NoticeVo vo = notices.get(i);
        NoticeViewHolder holder = null;
        // A recycled row already carries its holder, so child views are found only for newly
        // inflated rows.
        if (view != null) {
            holder = (NoticeViewHolder) view.getTag();
        } else {
            view = inflater.inflate(R.layout.mod_learn_notice_list_item, null);
            holder = new NoticeViewHolder(view);
            view.setTag(holder);
        }
        // Prefixing an empty string turns each value into a String before setText, so a null value
        // shows as "null".
        holder.titleView.setText("" + vo.getTitle());
        holder.contentView.setText("" + vo.getContent());
        // Shows the full date and time to the second.
        holder.dateView.setText(DateFormatUtils.format(vo.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
        return view;
    }

    private class NoticeViewHolder {
        TextView titleView, contentView, dateView;

        public NoticeViewHolder(View view) {
            titleView = (TextView) view.findViewById(R.id.notice_title_tv);
            contentView = (TextView) view.findViewById(R.id.notice_content_tv);
            dateView = (TextView) view.findViewById(R.id.notice_date_tv);
        }
    }
}
