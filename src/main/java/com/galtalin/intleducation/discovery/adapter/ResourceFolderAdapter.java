/*
 * Lays out resource folders as tiles, each showing the folder's name and an icon loaded from a
 * drawable resource. setFolders installs a copy of the caller's list, after which the caller
 * refreshes the view. getView binds one ResourceFolderVo per tile, reusing the ViewHolder2 kept in
 * the view's tag.
 */
package com.galtalin.intleducation.discovery.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtalin.intleducation.R;
import com.galtalin.intleducation.base.ui.InputHelperAdapter;
import com.galtalin.intleducation.module.discovery.vo.ResourceFolderVo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;

public class ResourceFolderAdapter extends InputHelperAdapter {
    private LayoutInflater inflater;
    private List<ResourceFolderVo> folders;
    private Activity activity;

    public ResourceFolderAdapter(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        folders = new ArrayList<>();

        new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                .setCrop(false)
                .setLoadingDrawableId(R.drawable.img_def)
                .setFailureDrawableId(R.drawable.img_def)
                .build();
    }

    /**
     * A non-null list is copied so later edits by the caller don't affect the adapter; null
     * empties the list held now.
     */
    public void setFolders(List<ResourceFolderVo> folders) {
        if (null != folders) {
            this.folders = new ArrayList<>(folders);
        } else {
            this.folders.clear();
        }
    }

    @Override
    public int getCount() {
        return folders.size();
    }

    @Override
    public Object getItem(int i) {
        return folders.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder2 holder;
        ResourceFolderVo folderVo = (ResourceFolderVo) getItem(i);

        // Recycled tiles keep their holder; name and icon are set again on every bind, so no value
        // from a previous folder remains.
        if (view != null) {
            holder = (ViewHolder2) view.getTag();
        } else {
            view = inflater.inflate(R.layout.mod_teacher_resource_grid_item, null);
            holder = new ViewHolder2(view);
            view.setTag(holder);
        }

        holder.nameText.setText(folderVo.name);
        // folderVo.icon is used as a drawable resource id, looked up through the activity's
        // resources, so it must name an existing drawable or the lookup throws.
        holder.coverImage.setImageDrawable(activity.getResources().getDrawable(folderVo.icon));

        return view;
    }

    protected class ViewHolder2 {
        private ImageView coverImage;
        private TextView nameText;

        public ViewHolder2(View view) {
            LinearLayout resourceRoot = view.findViewById(R.id.resource_root);
            coverImage = view.findViewById(R.id.resource_cover_iv);
            nameText = view.findViewById(R.id.resource_name_tv);
        }
    }

}
