/*
 * Binds a grid of resources and opens the tapped one. Each row comes from
 * AdapterViewHelper.getView, which inflates item_new_resource_grid when there is no recycled view,
 * and is then filled from the item at that position; the thumbnail is loaded through
 * ThumbnailManager at its smaller size.
 */
package com.torvibex.app.wawaschool.fragment.resource;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.api.UrlHelper;
import com.torvibex.app.wawaschool.common.ActivityNavigator;
import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.fragment.library.ThumbnailManager;
import com.torvibex.app.wawaschool.pojo.NewResourceInfo;

/**
 * A grid of resources (NewResourceInfo): thumbnail, title and author; a tap opens the resource.
 */
public class NewResourceAdapterViewHelper extends AdapterViewHelper<NewResourceInfo> {
    /**
     * Each helper has its own manager; it only forwards requests to the image loader.
     */
    private final ThumbnailManager thumbnailManager = new ThumbnailManager();

    public NewResourceAdapterViewHelper(Context context, AdapterView adapterView) {
        super(context, adapterView, R.layout.item_new_resource_grid);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        NewResourceInfo info = getDataAdapter().getItem(position);
        // getItem gives null for positions outside the data, and such a row is returned unfilled.
        if (info == null) {
            return view;
        }
        // The thumbnail path is passed through UrlHelper.toFullUrl first, and default_cover is
        // shown while loading or when there is no picture.
        thumbnailManager.displayThumbnailWithDefault(UrlHelper.toFullUrl(info.getThumbnail()),
                (ImageView) view.findViewById(R.id.resource_thumbnail), R.drawable.default_cover);
        ((TextView) view.findViewById(R.id.resource_title)).setText(info.getTitle());
        ((TextView) view.findViewById(R.id.resource_author)).setText(info.getAuthorName());
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NewResourceInfo info = getDataAdapter().getItem(position);
        // Opening needs an Activity; when the helper was built with another kind of context, the
        // tap does nothing.
        if (info != null && context instanceof Activity) {
            ActivityNavigator.openResource((Activity) context, info);
        }
    }
}
