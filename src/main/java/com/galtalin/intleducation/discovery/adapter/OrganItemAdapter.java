/*
 * Shows an organisation's items in one of three layouts chosen by the mode passed to the
 * constructor, which fixes the row layout, the cover size and which text views are filled.
 * setItems copies a new list in and addItems appends; the caller refreshes afterwards. getView
 * inflates the chosen layout, binds the cover through xUtils, and fills or hides the name,
 * organisation and teacher views according to the mode. Because the mode never changes after
 * construction, every row takes the same branch, so visibility set on one bind never conflicts
 * with the next.
 */
package com.galtalin.intleducation.discovery.adapter;

import android.app.Activity;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtalin.intleducation.R;
import com.galtalin.intleducation.base.ui.InputHelperAdapter;
import com.galtalin.intleducation.base.utils.DensityUtils;
import com.galtalin.intleducation.module.discovery.vo.OrganItemVo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class OrganItemAdapter extends InputHelperAdapter {
    /**
     * Modes 2 and 3 use the teacher layout; 1 and any other value fall back to the course layout.
     */
    int mode = 1;
    private LayoutInflater inflater;
    private List<OrganItemVo> items;
    private int itemWidth;
    private int itemHeight;
    private Activity activity;
    int layoutRes;
    ImageOptions imageOptions;

    public OrganItemAdapter(Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        items = new ArrayList<>();

        Display display = activity.getWindowManager().getDefaultDisplay();
        // Sizes for a 1080-pixel screen: mode 2 gives 340 by 340, mode 3 gives 520 by 520 * 3 / 4
        // = 390, and mode 1 or default gives 520 by 520 * 9 / 16 = 292.
        switch (mode){
            case 2:
                layoutRes =R.layout.mod_discovery_teacher_item;
                itemWidth = display.getWidth() /3 - 20;
                itemHeight = itemWidth ;
                break;
            case 3:
                layoutRes = R.layout.mod_discovery_teacher_item;
                itemWidth = display.getWidth() / 2 - 20;
                itemHeight = itemWidth * 3 / 4;
                break;
            case 1:
            default:
                layoutRes = R.layout.mod_discovery_course_item;
                itemWidth = display.getWidth() / 2 - 20;
                itemHeight = itemWidth * 9 / 16;
                break;
        }
        imageOptions = new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                .setCrop(false)
                .setSize(itemWidth, itemHeight)
                .setLoadingDrawableId(R.drawable.img_def)
                .setFailureDrawableId(R.drawable.img_def)
                .build();
    }

    /**
     * Appends to the held list; the argument must not be null.
     */
    public void addItems(List<OrganItemVo> items) {
        this.items.addAll(items);
    }

    /**
     * Copies a non-null list; null clears the current items.
     */
    public void setItems(List<OrganItemVo> items) {
        if (null != items) {
            this.items = new ArrayList<>(items);
        } else {
            this.items.clear();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder2 holder;
        OrganItemVo organItemVo = (OrganItemVo) getItem(i);

        if (view != null) {
            holder = (ViewHolder2) view.getTag();
        } else {
            view = inflater.inflate(layoutRes, null);
            holder = new ViewHolder2(view);
            view.setTag(holder);

            // Padding is identical for every row, so it is set once at creation; the inflated
            // layout must contain course_root.
            int padding = DensityUtils.dip2px(activity, 4);
            holder.courseRoot.setPadding(padding, padding, padding, padding);
        }

        // The "" concatenation binds only to the getThumbnail branch, so only mode 1 can yield
        // null, which the next line passes on instead of trimming.
        String logoUrl = mode == 1 ? organItemVo.getThumbnailUrl() : organItemVo.getThumbnail() + "";
        x.image().bind(holder.coverImage, logoUrl == null ? null : logoUrl.trim(), imageOptions);
        holder.coverImage.setLayoutParams(new FrameLayout.LayoutParams(itemWidth, itemHeight));

        // Mode 2 shows the name in the teacher view, mode 3 in the organisation view, and mode 1
        // puts it in the course title with the teacher names below.
        switch (mode) {
            case 2: {
                holder.organName.setVisibility(View.GONE);
                holder.teacherName.setText(organItemVo.getName());
                break;
            }
            case 3: {
                holder.organName.setText(organItemVo.getName());
                holder.teacherName.setVisibility(View.GONE);
                break;
            }
            case 1:
            default: {
                holder.courseName.setText(organItemVo.getName());
                holder.organName.setVisibility(View.GONE);
                holder.teacherName.setText(organItemVo.getTeachersName());
                break;
            }
        }

        return view;
    }

    protected class ViewHolder2 {
        private LinearLayout courseRoot;
        private ImageView coverImage;
        private TextView organName;
        private TextView courseName;
        private TextView teacherName;

        public ViewHolder2(View view) {
            LinearLayout itemRoot = view.findViewById(R.id.item_root);
            courseRoot = view.findViewById(R.id.course_root);
            coverImage = view.findViewById(R.id.course_img);
            organName = view.findViewById(R.id.organ_name);
            courseName = view.findViewById(R.id.course_name);
            teacherName = view.findViewById(R.id.teacher_name);
        }
    }

}
