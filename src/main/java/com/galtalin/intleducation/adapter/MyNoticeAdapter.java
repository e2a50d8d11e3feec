/*
 * Lists notices, showing each notice's content as the title, its creation time as the date, and an
 * unread marker only for notices not yet read. setNotices replaces the backing list, and getView
 * reads it by position, reusing row views through a holder kept in the tag.
 */
package com.galtalin.intleducation.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtalin.intleducation.R;
import com.galtalin.intleducation.base.ui.InputHelperAdapter;
import com.galtalin.intleducation.module.user.vo.MyNoticeVo;

import java.util.ArrayList;
import java.util.List;

public class MyNoticeAdapter extends InputHelperAdapter {

    private List<MyNoticeVo> notices;
    private LayoutInflater inflater;

    public MyNoticeAdapter(Activity activity){
        inflater = LayoutInflater.from(activity);
        notices = new ArrayList<>();
    }

    /**
     * Copies the list so later changes by the caller don't reach the rows; null clears the current
     * notices.
     */
    public void setNotices(List<MyNoticeVo> notices) {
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
    public Object getItem(int position) {
        return notices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyNoticeVo myNoticeVo = notices.get(position);
        MyNoticeViewHolder myNoticeViewHolder;

        if (convertView != null) {
            myNoticeViewHolder = (MyNoticeViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.mod_my_notice_list_item, null);
            myNoticeViewHolder = new MyNoticeViewHolder(convertView);

            convertView.setTag(myNoticeViewHolder);
        }

        // Appending an empty string turns a null content or time into the text "null" rather than
        // passing null to setText.
        myNoticeViewHolder.titleTv.setText(myNoticeVo.getContent() + "");
        myNoticeViewHolder.dateTv.setText(myNoticeVo.getCreateTime() + "");
        // Visibility is set in both branches because a recycled row may still show the marker from
        // an earlier unread notice.
        if (myNoticeVo.isIsRead()) {
            myNoticeViewHolder.notReadFlag.setVisibility(View.GONE);
        } else {
            myNoticeViewHolder.notReadFlag.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    private class MyNoticeViewHolder{
        TextView titleTv;
        TextView dateTv;
        View notReadFlag;


        public MyNoticeViewHolder(View view){
            titleTv = (TextView) view.findViewById(R.id.notice_title_tv);
            dateTv = (TextView) view.findViewById(R.id.notice_date_tv);
            notReadFlag = view.findViewById(R.id.not_read_flag);
        }
    }
}
