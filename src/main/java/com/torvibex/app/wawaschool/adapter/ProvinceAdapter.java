/*
 * Shows province groups as rows, each with a title and a GridView of that group's entries. For
 * each row, getView looks up a CityAdapter by the group's provinceType in cityAdapters. The first
 * time it creates one, and afterwards it hands the existing one the group's current list, then
 * attaches it to the grid. A tap on a grid cell is forwarded to OnItemSelectListener along with
 * the group row's position. clear() empties the list and resets selectedProvince and selectedCity
 * to -1.
 */
package com.torvibex.app.wawaschool.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import cn.renrador.pen.R;
import cn.renrador.utils.screen.ScreenUtil;

import com.torvibex.app.wawaschool.actor.entitys.ProvinceBean;
import com.galtalin.intleducation.glide.ActivityTracker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProvinceAdapter extends BaseAdapter {

    /**
     * Holds the row's views so that recycled rows skip findViewById.
     */
    class ProvinceHolder {

        View container;

        TextView title;

        GridView grid;

    }

    /**
     * Grid adapter for one group's entries. Whenever it gets a list, it decides whether the cells
     * need the taller height.
     */
    public class CityAdapter extends BaseAdapter {

        private List<ProvinceBean.ProvinceVo> provinces;

        private boolean multiline;

        public CityAdapter(List<ProvinceBean.ProvinceVo> totalBeans) {
            this.provinces = totalBeans;
            // Scans the names in order. The first non-empty name longer than five characters sets
            // multiline to true and stops the scan, and each shorter non-empty name sets it to
            // false. Names of lengths 3, 7 and 4 give true; lengths 3 and 4 give false. Nulls and
            // empty names change nothing.
            for (ProvinceBean.ProvinceVo temp : totalBeans) {
                if (temp != null) {
                    if (TextUtils.isEmpty(temp.provinceName)) {
                        continue;
                    }
                    if (temp.provinceName.length() > 5) {
                        this.multiline = true;
                        break;
                    } else {
                        multiline = false;
                    }
                }
            }
        }

        @Override
		public ProvinceBean.ProvinceVo getItem(int position) {
			return provinces.get(position);
        }

        public void setProvinces(List<ProvinceBean.ProvinceVo> provinces) {
            this.provinces = provinces;
            // Runs the same scan as the constructor, but multiline starts from its previous value,
            // so a list with no non-empty names keeps the earlier result.
            for (ProvinceBean.ProvinceVo temp : provinces) {
                if (temp != null) {
                    if (TextUtils.isEmpty(temp.provinceName)) {
                        continue;
                    }
                    if (temp.provinceName.length() > 5) {
                        this.multiline = true;
                        break;
                    } else {
                        multiline = false;
                    }
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return provinces == null ? 0 : provinces.size();
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder2 holder;
            if (convertView == null) {
                holder = new ViewHolder2();
                convertView = LayoutInflater.from(context)
                        .inflate(2131428171, parent, false);
                holder.label = (TextView) convertView.findViewById(R.id.text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder2) convertView.getTag();
            }
            // Only the multiline case sets a height, 40 dp through dip2px. Otherwise the label's
            // height is left untouched.
            if (multiline) {
                holder.label.setHeight(ScreenUtil.dip2px(context, 40));
            }
            ProvinceBean.ProvinceVo item = provinces.get(position);
            holder.label.setText(item.provinceName);
            // The text colour and background are both chosen from isSelected on every bind, so
            // selected and unselected cells differ.
            holder.label.setTextColor(
                    ActivityTracker.getColor(item.isSelected ? 2131100015 : 2131099807));
            holder.label.setBackgroundResource(
                    item.isSelected ? 2131231231 : 2131231233);
            return convertView;
        }

        class ViewHolder2 {
            TextView label;
        }

    }

    public static interface OnItemSelectListener {
        public void onSelect(AdapterView<?> parent, View view,
                int position, int mark);
    }

    /**
     * -1 means nothing is selected. clear() sets both fields back to -1.
     */
    public int selectedProvince = -1;

    public int selectedCity = -1;

    private final Context context;

    private List<ProvinceBean.DataBean> provinces;

    private OnItemSelectListener listener;

    /**
     * Only stored and returned. getView does not read it.
     */
    private int type;

    /**
     * Keyed by provinceType, so groups that share a provinceType share one CityAdapter, and the
     * list from the latest bind wins.
     */
    private Map<String, CityAdapter> cityAdapters = new HashMap<String, CityAdapter>();

    public ProvinceAdapter(Context context,
            List<ProvinceBean.DataBean> totalBeans, int type) {
        this.provinces = totalBeans;
        this.context = context;
        this.type = type;
    }

    /**
     * Empties the adapter's list, which is the caller's list object, and resets both selections.
     * It does not call notifyDataSetChanged.
     */
    public void clear() {
        this.provinces.clear();
        this.selectedProvince = -1;
        this.selectedCity = -1;
    }

    /**
     * Returns the live map, not a copy.
     */
    public Map<String, CityAdapter> getCityAdapters() {
        return cityAdapters;
    }

    @Override
	public ProvinceBean.DataBean getItem(int position) {
		return provinces.get(position);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getCount() {
        // There is no null check, so the list passed to the constructor must be non-null.
        return provinces.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ProvinceHolder holder;
        if (convertView == null) {
            holder = new ProvinceHolder();
            convertView = LayoutInflater.from(context)
                    .inflate(2131428170, parent, false);
            holder.container = convertView.findViewById(R.id.container);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.grid = (GridView) convertView.findViewById(R.id.grid);
            convertView.setTag(holder);
        } else {
            holder = (ProvinceHolder) convertView.getTag();
        }
        ProvinceBean.DataBean item = provinces.get(position);
        holder.title.setText(item.provinceType);
        // One city adapter per province group, reused across rebinds
        CityAdapter adapter;
        // A new adapter runs the multiline scan in its constructor. An existing one reruns it in
        // setProvinces and notifies its grid.
        if (cityAdapters.get(item.provinceType) == null) {
            adapter = new CityAdapter(item.provinceList);
            cityAdapters.put(item.provinceType, adapter);
        } else {
            adapter = cityAdapters.get(item.provinceType);
            adapter.setProvinces(item.provinceList);
        }
        holder.grid.setAdapter(adapter);
        // The listener is replaced on every bind, so the captured final position matches this row.
        holder.grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int mark, long id) {
                if (listener != null) {
                    // The tapped cell's index goes in as position and the group row's position
                    // goes in as mark.
                    listener.onSelect(parent, view, mark, position);
                }
            }
        });
        return convertView;
    }

    /**
     * Copies into the existing list instead of swapping the reference, so the list object given to
     * the constructor changes too.
     */
    public void replaceProvinces(List<ProvinceBean.DataBean> totalBeans) {
        provinces.clear();
        provinces.addAll(totalBeans);
        notifyDataSetChanged();
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

}
