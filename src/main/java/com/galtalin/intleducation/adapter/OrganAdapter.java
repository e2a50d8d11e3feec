/*
 * Lists organisations using the contact row layout, each row showing a logo loaded through xUtils
 * and the organisation's name. setOrgans replaces the backing list and addOrgans appends to it in
 * arrival order. getView binds each row by position and hides the user-type and message-count
 * views.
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
import com.galtalin.intleducation.module.discovery.vo.OrganVo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class OrganAdapter extends InputHelperAdapter {

    private List<OrganVo> organs;
    private LayoutInflater inflater;
    private ImageOptions imageOptions;

    public OrganAdapter(Activity activity){
        inflater = LayoutInflater.from(activity);
        organs = new ArrayList<>();

        // The logo is drawn fit-centre with corners of radius 16 and no crop, and the default
        // contact head drawable shows while it loads and when loading fails.
        ImageOptions.Builder builder = new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                .setRadius(16)
                .setCrop(false);
        builder.setLoadingDrawableId(R.drawable.contact_head_def);
        builder.setFailureDrawableId(R.drawable.contact_head_def);
        imageOptions = builder.build();
    }

    /**
     * The argument must not be null, since addAll would throw; nothing is sorted.
     */
    public void addOrgans(List<OrganVo> organs) {
        this.organs.addAll(organs);
    }

    /**
     * Takes a copy, so the caller's later changes don't reach the rows; null clears the list.
     */
    public void setOrgans(List<OrganVo> organs) {
        if (organs != null) {
            this.organs = new ArrayList<>(organs);
        } else {
            this.organs.clear();
        }
    }

    @Override
    public int getCount() {
        return organs.size();
    }

    @Override
    public Object getItem(int position) {
        return organs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrganVo organVo = organs.get(position);
        OrganViewHolder organViewHolder;

        // A recycled row carries its holder as the tag, so the child lookups happen once per
        // inflated row.
        if (convertView != null) {
            organViewHolder = (OrganViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.mod_user_person_contact_list_item, null);
            organViewHolder = new OrganViewHolder(convertView);

            convertView.setTag(organViewHolder);
        }

        // With the empty-string prefix, a null thumbnail becomes the text "null" before trim(), so
        // trim() never runs on null.
        x.image().bind(organViewHolder.headIv, ("" + organVo.getThumbnail()).trim(), imageOptions);
        organViewHolder.nameTv.setText("" + organVo.getName());
        // These are hidden on every bind so that recycled rows never show the contact-only views.
        organViewHolder.userTypeTv.setVisibility(View.GONE);
        organViewHolder.newMsgCountTv.setVisibility(View.GONE);
        return convertView;
    }

    private class OrganViewHolder{
        ImageView headIv;
        TextView newMsgCountTv;
        TextView nameTv;
        TextView userTypeTv;


        public OrganViewHolder(View view){
            headIv = (ImageView) view.findViewById(R.id.user_head_iv);
            newMsgCountTv = (TextView) view.findViewById(R.id.new_msg_count_tv);
            nameTv = (TextView) view.findViewById(R.id.name_tv);
            userTypeTv = (TextView) view.findViewById(R.id.user_type_tv);
        }
    }
}
