/*
 * Feeds area records to an Android list view, one row per record showing the area's name and,
 * unless the record is at level 3, a right arrow. Callers replace the data through setAreas, and
 * getView reads it back by position, reusing row views through a holder kept in each view's tag.
 */
package com.galtalin.intleducation.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtalin.intleducation.R;
import com.galtalin.intleducation.base.ui.InputHelperAdapter;
import com.galtalin.intleducation.module.user.vo.AreaVo;

import java.util.ArrayList;
import java.util.List;

public class AreaAdapter extends InputHelperAdapter {

    private List<AreaVo> areas;

    private LayoutInflater inflater;

    public AreaAdapter(Activity activity){
        inflater = LayoutInflater.from(activity);
        areas = new ArrayList<>();
    }

    /**
     * Takes a copy of the given list, so later changes to the caller's list do not reach the rows;
     * null empties the current list instead. Nothing here asks the view to redraw, so the caller
     * does that.
     */
    public void setAreas(List<AreaVo> areas) {
        if (areas != null) {
            this.areas = new ArrayList<>(areas);
        } else {
            this.areas.clear();
        }
    }

    @Override
    public int getCount() {
        return areas.size();
    }

    @Override
    public Object getItem(int position) {
        return areas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AreaVo areaVo = areas.get(position);
        AreaViewHolder organViewHolder;

        // A recycled row already carries its holder as the tag, so the child lookups in the holder
        // constructor run only once per inflated row.
        if (convertView != null) {
            organViewHolder = (AreaViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.area_list_item, null);
            organViewHolder = new AreaViewHolder(convertView);

            convertView.setTag(organViewHolder);
        }

        // The lowest area level has no sub-levels, so no arrow is shown
        organViewHolder.rightArrowIv.setVisibility(
            areaVo.getLevelNum() == 3 ? View.GONE : View.VISIBLE
        );

        organViewHolder.areaTv.setText(areaVo.getName());

        return convertView;
    }

    private class AreaViewHolder{
        TextView areaTv;
        ImageView rightArrowIv;

        public AreaViewHolder(View view){
            areaTv = (TextView) view.findViewById(R.id.area_tv);
            rightArrowIv = (ImageView) view.findViewById(R.id.right_arrow_iv);
        }
    }
}
