/*
 * Backs a list of exam or exercise results, one row per ExamItemVo, showing the row number, the
 * question text and the outcome. setItems replaces the adapter's own copy of the data, and getView
 * fills a recycled row through the ListViewHolder kept in its tag. For most exercise types the
 * outcome is a right or wrong icon, decided by comparing the getCexer answer with the getUexer
 * answer. When the type is 4, the outcome is a coloured text with a score or status.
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
public class ExamResultListAdapter extends InputHelperAdapter {
    private LayoutInflater inflater;
    private Activity activity;
    /**
     * This list is never null: it starts empty in the constructor, and setItems only copies into
     * it or clears it.
     */
    private List<ExamItemVo> items;

    public ExamResultListAdapter(Activity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.items = new ArrayList<>();
    }

    public void setItems(List<ExamItemVo> items) {
        // The incoming list is copied, so the caller can keep changing its own list without
        // affecting the rows. Null clears the rows. No refresh is triggered here.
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
        ListViewHolder holder = null;
        if (convertView != null) {
            holder = (ListViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.mod_learn_exam_result_list_item, null);
            holder = new ListViewHolder(convertView);
            convertView.setTag(holder);
        }

        // Positions are zero-based but are shown one-based, so the first row reads "1.".
        holder.indexText.setText((i + 1) + ".");
        holder.titleText.setText(item.getCexer().getQuestion());
        if (item.getCexer().getExerciseType() != 4) {
            // The icon and the text are toggled on every call, because a reused row may have been
            // left showing the other one.
            holder.resultIcon.setVisibility(View.VISIBLE);
            holder.resultText.setVisibility(View.GONE);

            // When there is no user answer the row is marked wrong. Otherwise the right icon needs
            // the two answers to match by equals.
            if (item.getUexer() != null) {
                if (item.getCexer().getAnswer().equals(item.getUexer().getAnswer())) {
                    holder.resultIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_rst_right));
                } else {
                    holder.resultIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_rst_wrong));
                }
            } else {
                holder.resultIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_rst_wrong));
            }
        } else {
            holder.resultText.setVisibility(View.VISIBLE);
            holder.resultIcon.setVisibility(View.GONE);

            if (item.getUexer() == null) {
                holder.resultText.setTextColor(activity.getResources().getColor(R.color.com_text_red));
                holder.resultText.setText(activity.getResources().getString(R.string.you_are_not_answer));
            } else {
                if (item.getUexer().getScore() >= 0) {
                    // The score is prefixed by the score-with-colon string and followed by the
                    // points string. A positive score is drawn in black and a score of 0 in red. A
                    // negative score means the answer is not marked yet and shows that text in
                    // red.
                    holder.resultText.setText(activity.getResources().getString(R.string.result_score_with_colon) + item.getUexer().getScore() + activity.getResources().getString(R.string.points));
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
     * Holds the four child views of a row, so each lookup happens only once per inflated row.
     */
    private class ListViewHolder {
        TextView indexText;
        TextView titleText;
        ImageView resultIcon;
        TextView resultText;

        public ListViewHolder(View view) {
            indexText = (TextView) view.findViewById(R.id.pager_index_tv);
            titleText = (TextView) view.findViewById(R.id.exam_title_tv);
            resultIcon = (ImageView) view.findViewById(R.id.result_iv);
            resultText = (TextView) view.findViewById(R.id.result_tv);
        }
    }
}
