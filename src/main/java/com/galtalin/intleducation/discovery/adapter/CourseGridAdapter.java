/*
 * Backs a grid of course cells, each showing a course name and a Glide-loaded thumbnail whose view
 * is sized so that two fit across the screen. The course list starts as null and is created by the
 * first addCourses or setCourses; getCount and getItem treat null as empty.
 */
package com.galtalin.intleducation.discovery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.renrador.utils.screen.ScreenUtil;

import com.bumptech.glide.Glide;
import com.galtalin.intleducation.R;
import com.galtalin.intleducation.base.ui.ImageViewPlus;
import com.galtalin.intleducation.base.ui.InputHelperAdapter;
import com.galtalin.intleducation.glide.ImageOptions2;
import com.galtalin.intleducation.module.discovery.vo.CourseVo;

import java.util.ArrayList;
import java.util.List;

public class CourseGridAdapter extends InputHelperAdapter {

    private final Context context;
    private List<CourseVo> courses;

    /**
     * @param context 启动的上下文
     */
    public CourseGridAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return courses == null ? 0 : courses.size();
    }

    @Override
    public CourseVo getItem(int position) {
        return courses == null ? null : courses.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CourseItemHolder mHolder;
        if (convertView == null) {
            mHolder = new CourseItemHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.course_item, null);
            mHolder.courseIcon = (ImageViewPlus) convertView
                    .findViewById(R.id.course_icon);
            mHolder.courseName = (TextView) convertView
                    .findViewById(R.id.course_name);
            convertView.setTag(mHolder);
        } else {
            mHolder = (CourseItemHolder) convertView.getTag();
        }

        CourseVo course = courses.get(position);
        // Falls back to courseName when name is null, so either field can supply the label.
        mHolder.courseName.setText(course.getName() == null ? course.getCourseName() : course.getName());
        // The icon's existing layout params object is edited in place below instead of being
        // replaced.
        ViewGroup.LayoutParams params = mHolder.courseIcon.getLayoutParams();

        // 加载课程的缩略图
        Glide.with(context).load(course.getThumbnailUrl())
                .apply(ImageOptions2.circleOptions(R.drawable.default_cover,
                        R.drawable.default_cover)).into(mHolder.courseIcon);
        // 设置宽高比例为2：1.2
        params.width = (ScreenUtil.getScreenWidth(context) - ScreenUtil.dip2px(
                context, 30.0f)) / 2;
        // Width is half the screen after 30 dp of margin, and height is 0.6 of width; e.g. a 1080
        // px screen at 3x density gives (1080 - 90) / 2 = 495 px wide and 297 px high.
        params.height = (int) (params.width * 0.6f);
        return convertView;
    }

    class CourseItemHolder {
        ImageViewPlus courseIcon;
        TextView courseName;
    }

    /**
     * The list is created on first use; the argument must be non-null for addAll.
     */
    public void addCourses(List<CourseVo> courses) {
        if (this.courses == null) {
            this.courses = new ArrayList<>();
        }
        this.courses.addAll(courses);
    }

    /**
     * A non-null argument is copied, so later edits to the caller's list do not reach the adapter;
     * null clears the current list if one exists.
     */
    public void setCourses(List<CourseVo> courses) {
        if (null != courses) {
            this.courses = new ArrayList<>(courses);
        } else if (this.courses != null) {
            this.courses.clear();
        }
    }
}
