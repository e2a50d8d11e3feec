/*
 * Shows schools as groups and their classes as children in an expandable list, with a single
 * selection across all children. Tapping a child row runs selectChild, which clears the select
 * flag on every class of every school, sets it on the tapped one and redraws. getChildView shows
 * the flag through the row's select icon. The selection lives in the ContactsClassInfo objects
 * themselves, so the caller's list carries the result, and the context must be an Activity for the
 * image loader casts.
 */
package com.torvibex.app.wawaschool.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.api.UrlHelper;
import com.torvibex.app.wawaschool.pojo.ContactsClassInfo;
import com.torvibex.app.wawaschool.pojo.ContactsSchoolInfo;

import java.util.List;

public class ContactsExpandableAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<ContactsSchoolInfo> groups;

    public ContactsExpandableAdapter(Context context,List<ContactsSchoolInfo> groups){
        this.context = context;
        this.groups = groups;
    }

    /**
     * Clearing before marking is what keeps at most one class selected across all groups;
     * reversing the order would wipe the new mark.
     */
    private void selectChild(int groupPosition, int childPosition, View view){
        clearSelection();
        getChild(groupPosition,childPosition).setIsSelect(true);
        this.notifyDataSetChanged();
    }

    /**
     * Walks every group and every child; a group whose class list is null or empty is skipped.
     */
    private void clearSelection(){
        for(int i = 0;i < groups.size();i++){
            List<ContactsClassInfo> tmp = getGroup(i).getClassMailList();
            if(tmp != null && tmp.size() > 0){
                for(int j = 0;j < tmp.size();j ++){
                    getChild(i,j).setIsSelect(false);
                }
            }
        }
    }

    @Override
    public ContactsClassInfo getChild(int groupPosition, int childPosition) {
        // Expects a non-null class list; getChildrenCount reports 0 for a null list, so the list
        // view asks no children of such a group.
        return getGroup(groupPosition).getClassMailList().get(childPosition);
    }

    @Override
    public ContactsSchoolInfo getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Every child reports id 0; hasStableIds returns false, so the list view does not rely on
        // these ids.
        return 0;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ContactsChildViewHolder viewHolder = null;
        if(convertView == null){

            convertView = LayoutInflater.from(context).inflate(R.layout.contacts_class_item, null);
            viewHolder = new ContactsChildViewHolder();
            viewHolder.headImage = (ImageView) convertView.findViewById(R.id.class_headimage_imageview);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.classname_textview);
            viewHolder.selectIcon = (ImageView) convertView.findViewById(R.id.selected_imageView);

            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ContactsChildViewHolder)convertView.getTag();
        }

        ContactsClassInfo classInfo = getChild(groupPosition,childPosition);
        MyApplication.getImageLoader((Activity) context).displayImageWithPlaceholder(UrlHelper.toFullUrl(classInfo.getHeadPicUrl()), viewHolder.headImage, R.drawable.default_head_cls);

        viewHolder.nameText.setText(classInfo.getClassMailName());
        // The selected state is set on every bind, so a recycled row never keeps the previous
        // child's mark.
        viewHolder.selectIcon.setSelected(classInfo.isSelect());

        // The listener is replaced on each bind, so a recycled row always refers to its current
        // group and child. isChildSelectable returns false, so this listener is the path by which
        // a tap changes the selection.
        convertView.setOnClickListener(v -> selectChild(groupPosition,childPosition,v));

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<ContactsClassInfo> tmp = getGroup(groupPosition).getClassMailList();
        return tmp == null ? 0 : tmp.size();
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ContactsGroupViewHolder viewHolder = null;

        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.contacts_school_item, null);
            viewHolder = new ContactsGroupViewHolder();

            viewHolder.logoImage = (ImageView) convertView.findViewById(R.id.logourl_imageview);
            viewHolder.schoolName = (TextView) convertView.findViewById(R.id.schoolname_textview);
            viewHolder.arrowIcon = (ImageView) convertView.findViewById(R.id.arrow_icon);

            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ContactsGroupViewHolder)convertView.getTag();
        }

        ContactsSchoolInfo schoolInfo = getGroup(groupPosition);
        MyApplication.getImageLoader((Activity) context).displayImageWithPlaceholder(UrlHelper.toFullUrl(schoolInfo.getLogoUrl()), viewHolder.logoImage, R.drawable.default_logo_school);
        viewHolder.schoolName.setText(schoolInfo.getSchoolName());
        // The arrow follows isExpanded on each bind: an expanded group shows arrow_up and a
        // collapsed one shows arrow_down.
        viewHolder.arrowIcon.setImageResource(isExpanded ? R.drawable.arrow_up : R.drawable.arrow_down);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return  false;
    }

    public class ContactsChildViewHolder {
        public ImageView headImage;
        public TextView nameText;
        public ImageView selectIcon;
    }

    public class ContactsGroupViewHolder {
        public ImageView logoImage;
        public TextView schoolName;
        public ImageView arrowIcon;
    }
}
