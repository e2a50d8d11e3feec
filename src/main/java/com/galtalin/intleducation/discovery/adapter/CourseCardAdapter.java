/*
 * Shows course cards sized to half the screen width, with name, organisation, creator name and a
 * cover image fitted into a 16:9 box. The list is replaced with setCourses or extended with
 * addCourses, after which the caller refreshes the view, since neither method notifies observers.
 * getView binds one CourseVo per row and keeps the row's widgets in a ViewHolder2 set as the view
 * tag, reusing it for recycled rows.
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

public class CourseCardAdapter extends InputHelperAdapter {
    private LayoutInflater inflater;
    private List<CourseVo> courses;
    private int itemWidth;
    private int itemHeight;
    private Activity activity;
    ImageOptions imageOptions;

    public CourseCardAdapter(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        courses = new ArrayList<>();

        // Half the screen width less 20 pixels, at a 9:16 height; a 1080-pixel screen gives 520 by
        // 520 * 9 / 16 = 292 after integer division.
        Display display = activity.getWindowManager().getDefaultDisplay();
        itemWidth = display.getWidth() / 2 - 20;
        itemHeight = itemWidth * 9 / 16;
        imageOptions = new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                .setCrop(false)
                .setSize(itemWidth, itemHeight)
                .setLoadingDrawableId(R.drawable.img_def)
                .setFailureDrawableId(R.drawable.img_def)
                .build();
    }

    /**
     * The argument must not be null; items are appended to whatever list the adapter holds.
     */
    public void addCourses(List<CourseVo> courses) {
        this.courses.addAll(courses);
    }

    /**
     * Takes a copy of a non-null list; null clears the list already held.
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

            // Padding is the same for every row, so it is set once when the row is created and
            // survives recycling.
            int padding = DensityUtils.dip2px(activity, 4);
            holder.courseRoot.setPadding(padding, padding, padding, padding);
        }

        holder.courseName.setText(courseVo.getName());
        holder.organName.setText(courseVo.getOrganName());
        // The layout's teacher_name view carries the creator's name here.
        holder.creatorName.setText(courseVo.getCreateName());
        x.image().bind(holder.coverImage, (courseVo.getThumbnailUrl() + "").trim(), imageOptions);
        // Applied on each bind so every cover gets the computed size; course_img must sit in a
        // FrameLayout.
        holder.coverImage.setLayoutParams(new FrameLayout.LayoutParams(itemWidth, itemHeight));

        return view;
    }

    protected class ViewHolder2 {
        private LinearLayout courseRoot;
        private ImageView coverImage;
        private TextView organName;
        private TextView courseName;
        private TextView creatorName;

        public ViewHolder2(View view) {
            LinearLayout itemRoot = view.findViewById(R.id.item_root);
            courseRoot = view.findViewById(R.id.course_root);
            coverImage = view.findViewById(R.id.course_img);
            organName = view.findViewById(R.id.organ_name);
            courseName = view.findViewById(R.id.course_name);
            creatorName = view.findViewById(R.id.teacher_name);
        }
    }

}
