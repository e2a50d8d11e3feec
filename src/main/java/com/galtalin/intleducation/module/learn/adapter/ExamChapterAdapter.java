/*
 * Shows exam chapters grouped by course: a course header with image and name appears above the
 * first row of each run of rows that share a course id. setExams copies the exams and builds two
 * parallel string lists, checkStates and expandStates, holding "0" or "1" for each row. getView
 * reads these lists, and clicks change them and then call notifyDataSetChanged. Clicking a course
 * header flips the expand state of every row in that course. Checking a row's radio button clears
 * all other checks and reports the exam to the OnChapterSelectedListener, giving one choice across
 * the whole list.
 */
package com.galtalin.intleducation.module.learn.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.galtalin.intleducation.R;
import com.galtalin.intleducation.base.utils.StringUtils;
import com.galtalin.intleducation.module.learn.vo.ExamVo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ExamChapterAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List<ExamVo> exams;
    /**
     * These lists are parallel to exams by index. Both are created only in setExams with a
     * non-null list, so that call must come before resetChecks runs.
     */
    private List<String> checkStates, expandStates;
    private int itemWidth, itemHeight;
    private ImageOptions imageOptions;
    private OnChapterSelectedListener listener;

    public ExamChapterAdapter(Activity context, OnChapterSelectedListener listener) {
        this.activity = context;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
        this.exams = new ArrayList<>();
        // The course image is a quarter of the screen width at 4:3, e.g. 1080 px gives 270 x 202
        // px after integer division.
        itemWidth = activity.getWindowManager().getDefaultDisplay().getWidth() / 4;
        itemHeight = (itemWidth * 3) / 4;
        ImageOptions.Builder builder = new ImageOptions.Builder();
        builder.setImageScaleType(ImageView.ScaleType.FIT_CENTER);
        builder.setCrop(false);
        builder.setLoadingDrawableId(R.drawable.img_def)
                .setFailureDrawableId(R.drawable.img_def);
        imageOptions = builder.build();
    }

    /**
     * Row 0 always starts a group. Any other valid row starts one when its course id differs from
     * the previous row's, and positions outside the list give false.
     */
    private boolean isChapterStart(int position) {
        boolean chapterStart = false;
        if (position >= 0 && position < getCount()) {
            if (position == 0) {
                chapterStart = true;
            } else {
                ExamVo chapter1 = exams.get(position - 1);
                ExamVo chapter2 = exams.get(position);
                if (chapter1.getCourseId() != chapter2.getCourseId()) {
                    chapterStart = true;
                }
            }
        }
        return chapterStart;
    }

    /**
     * Keeps a single choice: clears every check without a refresh, marks this row, then refreshes
     * once.
     */
    private void selectItem(int position) {
        resetChecks(false);
        checkStates.set(position, "1");
        notifyDataSetChanged();
    }

    /**
     * isNotify lets selectItem skip the refresh here and do a single refresh after it sets the new
     * check.
     */
    public void resetChecks(boolean isNotify) {
        for (int i = 0; i < checkStates.size(); i++) {
            checkStates.set(i, "0");
        }
        if (isNotify) notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return exams.size();
    }

    @Override
    public Object getItem(int i) {
        return exams.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final ExamVo exam = exams.get(i);
        ChapterViewHolder holder = null;
        if (view != null) {
            holder = (ChapterViewHolder) view.getTag();
        } else {
            view = inflater.inflate(R.layout.mod_learn_task_chapter_list_item, null);
            holder = new ChapterViewHolder(view);
            view.setTag(holder);
        }
        // Only a group's first row shows the course header, so only that row has a reachable
        // header click below.
        if (isChapterStart(i)) {
            holder.courseInfoLayout.setVisibility(View.VISIBLE);
            x.image().bind(holder.courseImage, exam.getCourseThumbnail().trim(), imageOptions);
            holder.courseImage.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemHeight));
            holder.courseNameView.setText(exam.getCourseName());
        } else {
            holder.courseInfoLayout.setVisibility(View.GONE);
        }
        // "1" means expanded. The arrow points up when the chapter is shown and down when it is
        // hidden.
        holder.chapterLayout.setVisibility(expandStates.get(i).equals("1") ? View.VISIBLE : View.GONE);
        holder.chapterNameView.setText(StringUtils.getChapterTitle(activity, exam.getChapterName(), exam.getWeekNum() + "") + ": " + exam.getWeekName());
        holder.arrowView.setImageDrawable(activity.getResources()
                .getDrawable(expandStates.get(i).equals("1") ? R.drawable.arrow_up_gray_ico :
                        R.drawable.arrow_down_ico));
        holder.courseInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Walks from the header row up to the next group start and flips each row's state.
                // For example, a course with rows 0..2 all at "1" becomes all "0" after one click,
                // and all "1" again after the next.
                for (int j = i; j < expandStates.size(); j++) {
                    if (j != i) {
                        if (isChapterStart(j)) break;
                    }
                    if (j == i) {
                        if (expandStates.get(j).equals("1")) {
                            expandStates.set(j, "0");
                            continue;
                        }
                    } else if (expandStates.get(j).equals("1")) {
                        expandStates.set(j, "0");
                        continue;
                    }
                    expandStates.set(j, "1");
                }
                notifyDataSetChanged();
            }
        });
        // The check is restored from state on each bind so a recycled row doesn't keep another
        // row's check.
        holder.selectButton.setChecked(checkStates.get(i).equals("1"));
        // holder is reassigned above, so the click listener captures this final copy instead.
        final ChapterViewHolder finalHolder = holder;
        holder.selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a click that leaves the button checked selects the row and notifies the
                // listener.
                if (finalHolder.selectButton.isChecked()) {
                    selectItem(i);
                    if (listener != null) {
                        listener.onChapterSelected(exam);
                    }
                }
            }
        });
        return view;
    }

    /**
     * Starts every row unchecked and expanded, and does not refresh the list view. A null argument
     * empties the exams but leaves the state lists as they were.
     */
    public void setExams(List<ExamVo> exams) {
        if (exams != null) {
            this.exams = new ArrayList<>(exams);
            this.checkStates = new ArrayList<>();
            this.expandStates = new ArrayList<>();
            for (int i = 0; i < this.exams.size(); i++) {
                this.checkStates.add("0");
                this.expandStates.add("1");
            }
        } else {
            this.exams.clear();
        }
    }

    private class ChapterViewHolder {
        LinearLayout courseInfoLayout, chapterLayout;
        ImageView courseImage, arrowView;
        TextView courseNameView, chapterNameView;
        RadioButton selectButton;

        public ChapterViewHolder(View view) {
            courseInfoLayout = (LinearLayout) view.findViewById(R.id.course_info_root_lay);
            courseImage = (ImageView) view.findViewById(R.id.course_iv);
            courseNameView = (TextView) view.findViewById(R.id.course_name_tv);
            arrowView = (ImageView) view.findViewById(R.id.hide_lesson_iv);
            chapterLayout = (LinearLayout) view.findViewById(R.id.chapter_root_layout);
            chapterNameView = (TextView) view.findViewById(R.id.chapter_name_tv);
            selectButton = (RadioButton) view.findViewById(R.id.select_rb);
        }
    }

    /**
     * Receives the exam of the row whose radio button the user checked.
     */
    public interface OnChapterSelectedListener {
        void onChapterSelected(ExamVo exam);
    }
}
