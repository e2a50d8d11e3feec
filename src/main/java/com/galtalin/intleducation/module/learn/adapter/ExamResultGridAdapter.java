/*
 * Backs a grid of exam or exercise results, one cell per ExamItemVo. setItems replaces the
 * adapter's own list, and getView turns each entry into a numbered cell. For most exercise types a
 * cell shows a right or wrong icon by comparing the getCexer answer with the getUexer answer. When
 * the type is 4, it shows a coloured score or status text instead. Cells are recycled, and each
 * keeps a GridViewHolder in its view tag.
 */
package com.galtalin.intleducation.module.learn.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtalin.intleducation.R;
import com.galtalin.intleducation.base.ui.InputHelperAdapter;
import com.galtalin.intleducation.module.learn.vo.ExamItemVo;

import java.util.ArrayList;
import java.util.List;

/**
 * describe : 习题(考试)结果适配器
 */
public class ExamResultGridAdapter extends InputHelperAdapter {
    private LayoutInflater inflater;
    private Activity activity;
    /**
     * This list is never null: the constructor starts it empty, and setItems either replaces it
     * with a copy or clears it.
     */
    private List<ExamItemVo> items;

    public ExamResultGridAdapter(Activity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.items = new ArrayList<>();
    }

    public void setItems(List<ExamItemVo> items) {
        // A non-null list is copied, so later changes to the caller's list do not reach the grid.
        // Passing null empties the grid rather than storing null. Nothing here refreshes the view.
        if (items != null) {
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
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ExamItemVo item = items.get(i);
        GridViewHolder holder = null;
        // A recycled cell already carries its holder in the tag, which was set when the cell was
        // first inflated below.
        if (convertView != null) {
            holder = (GridViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.mod_learn_exam_result_grid_item, null);
            holder = new GridViewHolder(convertView);
            convertView.setTag(holder);
        }

        // Numbering is one-based, so position 0 shows "1.".
        holder.indexText.setText((i + 1) + ".");
        if (item.getCexer().getExerciseType() != 4) {
            // Both visibilities are set on every pass, because a recycled cell may still be
            // showing the other widget.
            holder.resultIcon.setVisibility(View.VISIBLE);
            holder.resultText.setVisibility(View.GONE);

            // A missing user answer counts as wrong. Otherwise the two answers must be equal by
            // equals to get the right icon.
            if (item.getUexer() != null) {
                if (item.getCexer().getAnswer().equals(item.getUexer().getAnswer())) {
                    holder.resultIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_question_right));
                } else {
                    holder.resultIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_question_wrong));
                }
            } else {
                holder.resultIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_question_wrong));
            }
        } else {
            holder.resultText.setVisibility(View.VISIBLE);
            holder.resultIcon.setVisibility(View.GONE);

            if (item.getUexer() == null) {
                holder.resultText.setTextColor(activity.getResources().getColor(R.color.com_text_red));
                holder.resultText.setText(activity.getResources().getString(R.string.you_are_not_answer));
            } else {
                // A score of zero or more is shown followed by the points string. For example, 5
                // shows in black, while 0 shows in red. A negative score shows the not-marked text
                // in red.
                if (item.getUexer().getScore() >= 0) {
                    holder.resultText.setText(item.getUexer().getScore() + activity.getResources().getString(R.string.points));
                    if (item.getUexer().getScore() > 0) {
                        holder.resultText.setTextColor(activity.getResources().getColor(R.color.text_black));
                    } else {
                        holder.resultText.setTextColor(activity.getResources().getColor(R.color.com_text_red));
                    }
                } else {
                    holder.resultText.setTextColor(activity.getResources().getColor(R.color.com_text_red));
                    holder.resultText.setText(activity.getResources().getString(R.string.not_mark));
                }
            }
        }
        return convertView;
    }

    /**
     * Caches the three child views of a cell, so findViewById runs only once per inflated cell.
     */
    private class GridViewHolder {
        TextView indexText;
        ImageView resultIcon;
        TextView resultText;

        public GridViewHolder(View view) {
            indexText = (TextView) view.findViewById(R.id.pager_index_tv);
            resultIcon = (ImageView) view.findViewById(R.id.result_iv);
            resultText = (TextView) view.findViewById(R.id.result_tv);
        }
    }
}
