/*
 * Shows organisations as a name under a round logo sized to an eighth of the screen width.
 * setOrgans replaces the data with a copy and addOrgans appends, with the caller refreshing the
 * list view afterwards. getView binds one OrganVo per row, reusing the ViewHolder2 kept in the
 * view's tag, and loads the logo through xUtils with circular cropping.
 */
package com.galtalin.intleducation.discovery.adapter;

import android.app.Activity;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtalin.intleducation.R;
import com.galtalin.intleducation.base.ui.InputHelperAdapter;
import com.galtalin.intleducation.module.discovery.vo.OrganVo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class OrganAdapter extends InputHelperAdapter {
    private LayoutInflater inflater;
    private List<OrganVo> organs;
    private int itemWidth;
    private int itemHeight;
    ImageOptions imageOptions;

    public OrganAdapter(Activity activity) {
        inflater = LayoutInflater.from(activity);
        organs = new ArrayList<>();

        // Square logos one eighth of the screen wide; a 1080-pixel screen gives 135 by 135.
        Display display = activity.getWindowManager().getDefaultDisplay();
        itemWidth = display.getWidth() / 8;
        itemHeight = itemWidth;
        imageOptions = new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                .setCircular(true)
                .setCrop(false)
                .setSize(itemWidth, itemHeight)
                .setLoadingDrawableId(R.drawable.img_def)
                .setFailureDrawableId(R.drawable.img_def)
                .build();
    }

    /**
     * Appends to the held list; a null argument throws from addAll.
     */
    public void addOrgans(List<OrganVo> organs) {
        this.organs.addAll(organs);
    }

    /**
     * Copies a non-null list so the caller's later edits don't reach the adapter; null clears the
     * current items.
     */
    public void setOrgans(List<OrganVo> organs) {
        if (null != organs) {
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
    public Object getItem(int i) {
        return organs.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder2 holder;
        OrganVo organVo = (OrganVo) getItem(i);

        if (view != null) {
            holder = (ViewHolder2) view.getTag();
        } else {
            view = inflater.inflate(R.layout.mod_discovery_organ_item, null);
            holder = new ViewHolder2(view);
            view.setTag(holder);
        }

        holder.organName.setText(organVo.getName());
        // Set before binding so the image view has the computed size; organ_img must sit in a
        // LinearLayout for these params.
        holder.organImage.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemHeight));
        // The thumbnail address is trimmed before loading, so getThumbnail must not return null.
        x.image().bind(holder.organImage, organVo.getThumbnail().trim(), imageOptions);
        return view;
    }

    protected class ViewHolder2 {
        private ImageView organImage;
        private TextView organName;

        public ViewHolder2(View view) {
            LinearLayout organRoot = view.findViewById(R.id.organ_root);
            organImage = view.findViewById(R.id.organ_img);
            organName = view.findViewById(R.id.organ_name);
        }
    }

}
