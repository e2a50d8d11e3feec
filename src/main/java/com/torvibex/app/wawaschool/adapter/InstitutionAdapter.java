/*
 * Shows institutions as cells, each with a name and a cover image sized to half the screen width
 * minus padding. Glide loads the cover from the bean's background URL into the recycled ImageView.
 * setInstitutions replaces the list and addInstitutions extends it in place, and both refresh the
 * view.
 */
package com.torvibex.app.wawaschool.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.renrador.utils.screen.ScreenUtil;

import com.bumptech.glide.Glide;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.actor.entitys.InstitutionBean;
import com.galtalin.intleducation.glide.ImageOptions2;

import java.util.List;

public class InstitutionAdapter extends BaseAdapter {

    private final Context context;

    private List<InstitutionBean> institutions;

    public InstitutionAdapter(Context context, List<InstitutionBean> institutions) {
        this.context = context;
        this.institutions = institutions;
    }

    /**
     * Appends to the list the adapter already holds, which is the caller's list object, so that
     * list must be non-null.
     */
    public void addInstitutions(List<InstitutionBean> additional) {
        institutions.addAll(additional);
        notifyDataSetChanged();
    }

    @Override
	public InstitutionBean getItem(int position) {
		return institutions.get(position);
    }

    /**
     * Swaps the reference. A null list shows zero rows.
     */
    public void setInstitutions(List<InstitutionBean> institutions) {
        this.institutions = institutions;
		notifyDataSetChanged();
	}

    @Override
    public int getCount() {
        return institutions == null ? 0 : institutions.size();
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
                    .inflate(2131427656, null);
            holder.cover = (ImageView) convertView.findViewById(R.id.cover);
            holder.name = (TextView) convertView.findViewById(2131296964);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }
        InstitutionBean bean = this.institutions.get(position);

        // Two covers per row, with a 0.6 height-to-width ratio
        ViewGroup.LayoutParams coverParams = holder.cover.getLayoutParams();
        // Example: if dip2px gives 90 and the screen is 1080 wide, w is (1080 - 90) / 2 = 495 and
        // the height is (int)(495 * 0.6) = 297. The view's existing LayoutParams object is changed
        // in place.
        int pading = ScreenUtil.dip2px(this.context, 30);
        int w = (ScreenUtil.getScreenWidth(this.context) - pading) / 2;
        coverParams.width = w;
        coverParams.height = (int) (w * 0.6f);

        holder.name.setText(bean.name);
        // Glide is bound to the context and loads into the recycled ImageView, so it replaces any
        // earlier request for that view.
        Glide.with(this.context)
                .load(bean.backgroundUrl)
                .apply(ImageOptions2.fitCenterOptions(
                        2131231264,
                        2131231264, 300))
                .into(holder.cover);
        return convertView;
    }

    class ViewHolder2 {
        ImageView cover;
        TextView name;
    }
}
