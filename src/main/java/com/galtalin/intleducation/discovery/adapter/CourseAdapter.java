/*
 * Displays course cards with name, organisation, teacher names and a thumbnail loaded through
 * xUtils at a size fixed once from the screen width. Callers fill the list with setCourses or
 * addCourses and then refresh the list view, because neither method notifies observers. getView
 * then binds one CourseVo per row, reusing the ViewHolder2 kept in the row's tag.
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
import com.galtalin.intleducation.module.discovery.vo.CourseVo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class CourseAdapter extends InputHelperAdapter {
    private LayoutInflater inflater;
    private List<CourseVo> courses;
    private int itemWidth;
    private int itemHeight;
    ImageOptions imageOptions;

    public CourseAdapter(Activity activity, boolean isFirstLoad) {
        inflater = LayoutInflater.from(activity);
        courses = new ArrayList<>();

        // Three cards per row: the screen width minus four gaps of DensityUtils.dip2px(activity,
        // 24) is split three ways, and the height keeps a 297:210 ratio. With a 1080-pixel screen
        // and a 72-pixel gap, (1080 - 288) / 3 = 264 wide and 264 * 297 / 210 = 373 high after
        // integer division.
        Display display = activity.getWindowManager().getDefaultDisplay();
        int density = DensityUtils.dip2px(activity,24);
        itemWidth = (display.getWidth() - (density * 4)) / 3;
        itemHeight = itemWidth * 297 / 210;
        imageOptions = new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setCrop(false)
                .setSize(itemWidth, itemHeight)
                .setLoadingDrawableId(R.drawable.default_cover_h)
                .setFailureDrawableId(R.drawable.default_cover_h)
                .build();
    }

    /**
     * Appends to the adapter's own list; the argument must not be null, since addAll on null
     * throws.
     */
    public void addCourses(List<CourseVo> courses) {
        this.courses.addAll(courses);
    }

    /**
     * Copies the given list so later edits to it don't leak in; null empties the current list
     * instead.
     */
    public void setCourses(List<CourseVo> courses) {
        if (null != courses) {
            this.courses = new ArrayList<>(courses);
        } else {
            this.courses.clear();
        }
    }

    @Override
    public int getCount() {
        return courses.size();
    }

    @Override
    public Object getItem(int i) {
        return courses.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder2 holder;
        CourseVo courseVo = (CourseVo) getItem(i);

        if (view != null) {
            holder = (ViewHolder2) view.getTag();
        } else {
            view = inflater.inflate(R.layout.mod_discovery_course_item, null);
            holder = new ViewHolder2(view);
            view.setTag(holder);
        }

        holder.courseName.setText(courseVo.getName());
        holder.organName.setText(courseVo.getOrganName());
        holder.teacherName.setText(courseVo.getTeachersName());
        String thumbnailUrl = courseVo.getThumbnailUrl();
        // Trims the URL before loading, passing null through unchanged.
        x.image().bind(holder.courseImage, thumbnailUrl == null ? null : thumbnailUrl.trim(), imageOptions);
        // Forces every cover to the computed size; this assumes course_img sits in a FrameLayout.
        holder.courseImage.setLayoutParams(new FrameLayout.LayoutParams(itemWidth, itemHeight));

        return view;
    }

    protected class ViewHolder2 {
        private ImageView courseImage;
        private TextView organName;
        private TextView courseName;
        private TextView teacherName;

        public ViewHolder2(View view) {
            LinearLayout itemRoot = view.findViewById(R.id.item_root);
            LinearLayout courseRoot = view.findViewById(R.id.course_root);
            courseImage = view.findViewById(R.id.course_img);
            organName = view.findViewById(R.id.organ_name);
            courseName = view.findViewById(R.id.course_name);
            teacherName = view.findViewById(R.id.teacher_name);
        }
    }

}
