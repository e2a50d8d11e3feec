/*
 * Shows course introduction sections: each row pairs an icon and heading chosen by the item's type
 * with body text in an ExpandableTextView. Types 1 to 3 index two parallel static arrays. getView
 * stores each row's position as the text view's tag and registers the adapter as that view's
 * expand listener. The expand and collapse callbacks then record that row's expand state in a
 * SparseArray keyed by position.
 */
package com.galtalin.intleducation.discovery.adapter;

import android.app.Activity;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtalin.intleducation.R;
import com.galtalin.intleducation.base.ui.InputHelperAdapter;
import com.galtalin.intleducation.base.widgets.ExpandableTextView;
import com.galtalin.intleducation.module.discovery.vo.CourseIntroduceVo;

import java.util.ArrayList;
import java.util.List;

public class CourseIntroductionAdapter extends InputHelperAdapter implements ExpandableTextView.OnExpandListener {
    private Activity activity;

    private LayoutInflater inflater;
    private List<CourseIntroduceVo> items;

    /**
     * Index i of this array and of introIcons belongs to the same section; getView reads both at
     * the item type minus one.
     */
    private static final int[] introStrings = {R.string.introduction_str0, R.string.introduction_str1, R.string.introduction_str2};
    private static final int[] introIcons = {R.drawable.ic_introduction, R.drawable.ic_suit_obj, R.drawable.ic_study_goal};
    private SparseArray<Integer> expandStates = new SparseArray<Integer>();

    /**
     * @param activity 启动的上下文
     */
    public CourseIntroductionAdapter(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        items = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CourseIntroduceVo item = items.get(position);
        IntroductionHolder holder = null;
        if (null != convertView) {
            holder = (IntroductionHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.mod_course_introduction_item, null);

            holder = new IntroductionHolder(convertView);
            convertView.setTag(holder);
        }
        // Types count from 1, so type 1 selects index 0; an item type must be 1, 2 or 3 to stay
        // inside both arrays.
        int itemKindIndex = item.getType() - 1;
        holder.logoView.setImageDrawable(activity.getResources().getDrawable(introIcons[itemKindIndex]));
        holder.nameView.setText(activity.getString(introStrings[itemKindIndex]));
        holder.contentView.setText(item.getInfo());
        // The position tag tells onExpand and onCollapse which row changed; this adapter is the
        // listener for every row.
        holder.contentView.setTag(position);
        holder.contentView.setExpandListener(this);
        return convertView;

    }

    private class IntroductionHolder {
        ImageView logoView;
        TextView nameView;
        ExpandableTextView contentView;

        public IntroductionHolder(View v) {
            this.logoView = (ImageView) v.findViewById(R.id.logo_iv);
            this.nameView = (TextView) v.findViewById(R.id.name_tv);
            this.contentView = (ExpandableTextView) v.findViewById(R.id.content_tv);
        }
    }

    public void setItems(List<CourseIntroduceVo> items) {
        if (null != items) {
            this.items.clear();
            // The list is replaced by a copy of the argument, so later changes to the caller's
            // list do not reach the adapter.
            this.items = new ArrayList<>(items);
        } else {
            // Null leaves an empty list.
            this.items.clear();
        }
    }

    @Override
    public void onExpand(ExpandableTextView expandableTextView) {
        // Tags that are not Integers are ignored; the stored value is whatever getExpandState
        // reports once the text has expanded.
        Object tag = expandableTextView.getTag();
        if (tag != null && tag instanceof Integer) {
            int position = (Integer) tag;
            expandStates.put(position, expandableTextView.getExpandState());
        }
    }

    @Override
    public void onCollapse(ExpandableTextView expandableTextView) {
        // Same bookkeeping as onExpand, recording the state reported after collapsing.
        Object tag = expandableTextView.getTag();
        if (tag != null && tag instanceof Integer) {
            int position = (Integer) tag;
            expandStates.put(position, expandableTextView.getExpandState());
        }
    }
}
