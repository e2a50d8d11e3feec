/*
 * Lists contact schools as rows, each with a name and a logo that Glide loads from a full URL
 * built by UrlHelper. Online entries are filtered out of the constructor's list through
 * CommonUtils.removeOnlineContacts before anything is shown. setSchools swaps the list and
 * refreshes the rows.
 */
package com.torvibex.app.wawaschool.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torvibex.app.wawaschool.api.UrlHelper;
import com.torvibex.app.wawaschool.common.CommonUtils;
import com.torvibex.app.wawaschool.pojo.ContactsSchoolInfo;
import com.galtalin.intleducation.glide.ImageOptions2;
import com.galtalin.zbarlib.R;

import java.util.List;

public class SchoolAdapter extends BaseAdapter {

    private final Context context;

    private List<ContactsSchoolInfo> schools;

    public SchoolAdapter(Context context, List<ContactsSchoolInfo> schools) {
        this.schools = schools;
        // Only the list given to the constructor drops its online schools. Lists passed to
        // setSchools are shown as given.
        CommonUtils.removeOnlineContacts(this.schools, false);
        this.context = context;
    }

    @Override
	public ContactsSchoolInfo getItem(int position) {
		// Unlike getCount, this has no null guard.
		return schools.get(position);
    }

    /**
     * A null list shows zero rows.
     */
    public void setSchools(List<ContactsSchoolInfo> schools) {
        this.schools = schools;
		notifyDataSetChanged();
	}

    @Override
    public int getCount() {
        return schools == null ? 0 : schools.size();
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder;
        if (convertView == null) {
            holder = new ViewHolder2();
            convertView = LayoutInflater.from(this.context)
                    .inflate(2131428009, null);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.logo = (ImageView) convertView.findViewById(cn.renrador.pen.R.id.icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }
        ContactsSchoolInfo bean = this.schools.get(position);
        holder.name.setText(bean.getSchoolName());
        // The stored logo path is expanded with UrlHelper.toFullUrl before loading, and Glide
        // replaces any earlier request on the recycled view.
        Glide.with(this.context)
                .load(UrlHelper.toFullUrl(bean.getLogoUrl()))
                .apply(ImageOptions2.fitCenterOptions(
                        2131231274,
                        2131231274, 300))
                .into(holder.logo);
        return convertView;
    }

    class ViewHolder2 {
        TextView name;
        ImageView logo;
    }
}
