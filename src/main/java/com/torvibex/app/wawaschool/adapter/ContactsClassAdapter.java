/*
 * Lists classes, one row per class with its name and a head image loaded through the app's image
 * loader. Instead of recycling convertView, it keeps its own map from position to the row built
 * there, so each position is inflated once and the same View object is returned for it afterwards.
 * The context must be an Activity, because getView casts it for the image loader.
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

import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.api.UrlHelper;
import com.torvibex.app.wawaschool.pojo.ContactsClassInfo;

import java.util.HashMap;
import java.util.List;

public class ContactsClassAdapter extends BaseAdapter {

    private Context context;
    private List<ContactsClassInfo> items;
    /**
     * Keyed by position, not by item, so after the list changes a position gets back the row built
     * earlier and only its name and image are rebound. Nothing in this class removes entries.
     */
    private HashMap<Integer,View> viewCache = new HashMap<Integer,View>();

    public ContactsClassAdapter(Context context, List<ContactsClassInfo> items){
        this.context = context;
        this.items = items;
    }

    @Override
    public ContactsClassInfo getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactsClassViewHolder holder = null;

        // On a cache miss a new row is inflated and stored for this position; the incoming
        // convertView is ignored on both branches.
        if (viewCache.get(position) == null || !viewCache.containsKey(position)) {
            holder = new ContactsClassViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.contacts_class_item, null);
            holder.headImage = (ImageView) convertView.findViewById(R.id.class_headimage_imageview);
            holder.nameText = (TextView) convertView.findViewById(R.id.classname_textview);

            convertView.setTag(holder);

            viewCache.put(position, convertView);
        } else {
            convertView = viewCache.get(position);
            holder = (ContactsClassViewHolder) convertView.getTag();
        }
        // getItem returns null only when the list is null, and getCount then reports zero rows, so
        // no row is requested.
        ContactsClassInfo classInfo = getItem(position);
        holder.nameText.setText(classInfo.getClassMailName());
        MyApplication.getImageLoader((Activity) context).displayImageWithPlaceholder(UrlHelper.toFullUrl(classInfo.getHeadPicUrl()), holder.headImage, R.drawable.default_head_cls);

        return convertView;
    }

    static class ContactsClassViewHolder {
        public ImageView headImage;
        public TextView nameText;
    }
}
