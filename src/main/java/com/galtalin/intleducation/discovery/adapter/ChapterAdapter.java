/*
 * Flattens chapters and their sections into one row list and renders each row with a chapter or
 * section layout. setData and setTeacherResource rebuild the rows from the stored chapters, while
 * setCourseActivated only changes how flag marks are drawn on the next getView. The row type comes
 * from the isChildren mark that buildRows sets on each section it adds.
 */
package com.galtalin.intleducation.discovery.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtalin.intleducation.R;
import com.galtalin.intleducation.base.ui.InputHelperAdapter;
import com.galtalin.intleducation.module.discovery.vo.ChapterVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程点列表：章一行，其下的小节各一行。
 * 老师资源里隐藏的小节半透明显示，其他情况下不显示；课程已激活时显示资源 / 任务标记。
 */
public class ChapterAdapter extends InputHelperAdapter {

    private static final int TYPE_CHAPTER = 0;
    private static final int TYPE_SECTION = 1;

    private final LayoutInflater inflater;
    private final boolean needFlagRead;
    /**
     * Flat rows rebuilt by buildRows; getCount, getItem and the view types all read from here, not
     * from chapters.
     */
    private final List<ChapterVo> rows = new ArrayList<>();
    private List<ChapterVo> chapters;
    private boolean teacherResource;
    private boolean courseActivated;

    /**
     * @param courseId     课程 id（列表数据由宿主加载，这里不再使用）
     * @param needFlagRead 是否显示资源 / 任务标记
     * @param callback     宿主的重新加载回调（本列表没有会改变数据的操作，不调用）
     */
    public ChapterAdapter(Activity activity, String courseId, boolean needFlagRead, Callback2 callback) {
        // courseId and callback are accepted but not kept.
        this.inflater = LayoutInflater.from(activity);
        this.needFlagRead = needFlagRead;
    }

    public void setData(List<ChapterVo> chapters) {
        this.chapters = chapters;
        buildRows();
    }

    public void setTeacherResource(boolean teacherResource) {
        this.teacherResource = teacherResource;
        buildRows();
    }

    public void setCourseActivated(boolean courseActivated) {
        // Does not rebuild rows; it takes effect when rows are next drawn.
        this.courseActivated = courseActivated;
    }

    /** 把章和它的小节按顺序摊平成一行一项 */
    private void buildRows() {
        // Cleared first so repeated calls never duplicate rows; a null chapter list leaves it
        // empty.
        rows.clear();
        if (chapters == null) {
            return;
        }
        for (ChapterVo chapter : chapters) {
            rows.add(chapter);
            if (chapter.getChildren() == null) {
                continue;
            }
            for (ChapterVo section : chapter.getChildren()) {
                // Hidden sections are kept only for teacher resources: chapter A with sections a1
                // and hidden a2, then B, gives rows A, a1, B normally and A, a1, a2, B for teacher
                // resources.
                if (teacherResource || !section.isIsHide()) {
                    // Marks the section object itself so getItemViewType can tell it from a
                    // chapter.
                    section.setIsChildren(true);
                    rows.add(section);
                }
            }
        }
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public ChapterVo getItem(int position) {
        return rows.get(position);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position).isIsChildren() ? TYPE_SECTION : TYPE_CHAPTER;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChapterVo item = rows.get(position);
        // Flags need both the constructor option and an activated course.
        boolean showFlag = needFlagRead && courseActivated;
        if (getItemViewType(position) == TYPE_CHAPTER) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.mod_course_chapter_list_item, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.chapter_title_tv)).setText(textOf(item.getChapterName()));
            ((TextView) convertView.findViewById(R.id.chapter_name_tv)).setText(textOf(item.getName()));
            // A chapter shows its flag when bit value 2 is set; GONE frees the icon's space.
            convertView.findViewById(R.id.chapter_flag_iv).setVisibility(
                    showFlag && (item.getFlag() & 2) != 0 ? View.VISIBLE : View.GONE);
        } else {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.mod_course_lesson_list_item, parent, false);
            }
            // Falls back to the name when there is no section name.
            String name = item.getSectionName() != null ? item.getSectionName() : item.getName();
            ((TextView) convertView.findViewById(R.id.lesson_name_tv)).setText(textOf(name));
            // A section uses bit value 1; INVISIBLE keeps the row layout from shifting.
            convertView.findViewById(R.id.lesson_flag_view).setVisibility(
                    showFlag && (item.getFlag() & 1) != 0 ? View.VISIBLE : View.INVISIBLE);
            // Alpha is set on every bind because a recycled row may come from a hidden section.
            convertView.setAlpha(item.isIsHide() ? 0.5f : 1f);
        }
        return convertView;
    }

    private static String textOf(String s) {
        return s == null ? "" : s;
    }
}
