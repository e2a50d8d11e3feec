/*
 * Lists courses as rows with a cover image, name, organization, teachers, a coloured
 * progress-status label and a price. The constructor computes one cover size from the screen width
 * and builds xUtils image options, and getView applies both to every row. addCourses appends a
 * page, and setCourses replaces the list with a copy or clears it on null.
 */
package com.galtalin.intleducation.discovery.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtalin.intleducation.R;
import com.galtalin.intleducation.base.ui.InputHelperAdapter;
import com.galtalin.intleducation.module.discovery.vo.CourseVo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class CourseListAdapter extends InputHelperAdapter {
    private Activity activity;

    private LayoutInflater inflater;
    private List<CourseVo> courses;

    /**
     * Cover size for every row: width is a quarter of the screen and height keeps a 210:297 ratio.
     * Multiplying before dividing keeps precision; e.g. a 1080 px screen gives 270 by 381 px.
     */
    private int itemWidth;
    private int itemHeight;

    /**
     * Indexed directly by progressStatus 0, 1 and 2.
     */
    private static final int[] statusStrings = {R.string.course_status_0, R.string.course_status_1, R.string.course_status_2};

    ImageOptions imageOptions;

    /**
     * @param activity 启动的上下文
     */
    public CourseListAdapter(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        courses = new ArrayList<>();

        int screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
        itemWidth = screenWidth / 4;
        itemHeight = itemWidth * 297 / 210;

        imageOptions = new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setCrop(false)
                .setLoadingDrawableId(R.drawable.default_cover_h)
                .setFailureDrawableId(R.drawable.default_cover_h).build();
    }

    @Override
    public int getCount() {
        return courses.size();
    }

    @Override
    public Object getItem(int position) {
        return courses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CourseVo course = courses.get(position);
        CourseHolder holder = null;
        if (null != convertView) {
            holder = (CourseHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.mod_course_list_item, null);

            holder = new CourseHolder(convertView);
            convertView.setTag(holder);
        }

        // Falls back to courseName when name is null.
        holder.courseName.setText(course.getName() == null ? course.getCourseName() : course.getName());
        holder.organName.setText(course.getOrganName());
        holder.teacherName.setText(course.getTeachersName());

        String statusString = "";
        int status = course.getProgressStatus();
        // Only statuses 0 to 2 get a label and a background, with pink, flag red and sky blue in
        // that order. Any other value shows the value_error string followed by a colon and the raw
        // number, e.g. status 5 ends in ":5".
        if (status >= 0 && status < 3) {
            statusString = activity.getString(statusStrings[status]);
            if (status == 0) {
                holder.courseStatus.setBackgroundResource(R.drawable.radio_bg_pink);
            } else if (status == 1) {
                holder.courseStatus.setBackgroundResource(R.drawable.radio_bg_flag_red);
            } else {
                holder.courseStatus.setBackgroundResource(R.drawable.radio_bg_sky_blue);
            }
        } else {
            statusString = activity.getString(R.string.value_error) + ":" + status;
        }
        holder.courseStatus.setText(statusString);

        long fee = course.getPrice();
        // A price above zero shows the price heading and a yen sign before the raw price value;
        // zero or a negative price hides the heading and shows the free string.
        if (fee > 0) {
            holder.priceTitle.setVisibility(View.VISIBLE);
            holder.coursePrice.setText("￥" + course.getPrice());
        } else {
            holder.priceTitle.setVisibility(View.GONE);
            holder.coursePrice.setText(activity.getResources().getString(R.string.free));
        }

        // A null thumbnail URL is passed to the loader as null instead of being trimmed; the
        // shared options crop to the center and show the default cover while loading or on
        // failure.
        x.image().bind(holder.courseImage, course.getThumbnailUrl() == null ? null : course.getThumbnailUrl().trim(), this.imageOptions);
        // Each bind gives the cover frame a new LinearLayout params object with the size computed
        // once in the constructor.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, itemHeight);
        holder.coverLayout.setLayoutParams(params);
        return convertView;
    }

    private class CourseHolder {
        FrameLayout coverLayout;
        ImageView courseImage;
        TextView courseName;
        TextView organName;
        TextView teacherName;
        TextView courseStatus;
        TextView priceTitle;
        TextView coursePrice;

        public CourseHolder(View v) {
            this.coverLayout = (FrameLayout) v.findViewById(R.id.cover_lay);
            this.courseImage = (ImageView) v.findViewById(R.id.course_iv);
            this.courseName = (TextView) v.findViewById(R.id.course_name);
            this.organName = (TextView) v.findViewById(R.id.organ_name);
            this.teacherName = (TextView) v.findViewById(R.id.teacher_name);
            this.courseStatus = (TextView) v.findViewById(R.id.course_status);
            this.priceTitle = (TextView) v.findViewById(R.id.price_title_tv);
            this.coursePrice = (TextView) v.findViewById(R.id.course_price);
        }
    }

    /**
     * Appends without copying or removing duplicates; the argument must be non-null.
     */
    public void addCourses(List<CourseVo> courses) {
        this.courses.addAll(courses);
    }

    /**
     * Non-null input is copied, so later edits to the caller's list do not reach the adapter; null
     * clears the existing list.
     */
    public void setCourses(List<CourseVo> courses) {
        if (null != courses) {
            this.courses = new ArrayList<>(courses);
        } else {
            this.courses.clear();
        }
    }
}
