/*
 * Backs the option list of one exam question. setOptions hands it the option beans, select changes
 * their selected flags and redraws, and getView shows each option as a checked text row. The
 * selected state lives in the option beans themselves, so anyone holding the same list sees the
 * choice.
 */
package com.galtalin.intleducation.module.learn.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.galtalin.intleducation.R;
import com.galtalin.intleducation.base.ui.InputHelperAdapter;
import com.galtalin.intleducation.module.learn.vo.ExamOptionsVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 题目的选项列表。单选时选中一项会取消其他项，多选时点击切换该项；显示结果时正确选项标为绿色。
 */
public class OptionAdapter extends InputHelperAdapter {
    private Activity activity;
    private boolean single;
    private int displayMode;
    /**
     * Never null: it starts empty and setOptions swaps null for an empty list, so getCount returns
     * 0 rather than failing.
     */
    private List<ExamOptionsVo> options = new ArrayList<>();

    public OptionAdapter(Activity activity, boolean single, int displayMode) {
        this.activity = activity;
        this.single = single;
        this.displayMode = displayMode;
    }

    public void setOptions(List<ExamOptionsVo> options) {
        this.options = options != null ? options : new ArrayList<ExamOptionsVo>();
    }

    public void select(int position) {
        for (int i = 0; i < options.size(); i++) {
            ExamOptionsVo option = options.get(i);
            if (single) {
                // In single mode every option is rewritten. With options A, B and C and position
                // 1, only B ends up selected, even if A was selected before.
                option.setSelected(i == position);
            } else if (i == position) {
                // In multiple mode only the tapped option flips, so tapping B twice leaves it as
                // it was.
                option.setSelected(!option.isSelected());
            }
        }
        notifyDataSetChanged();
    }

    public boolean isSelected(int position) {
        return options.get(position).isSelected();
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public Object getItem(int position) {
        return options.get(position);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Inflates only when no recycled row is given. A reused row has its text, check mark and
        // colour all set again below, so nothing from an earlier option is left.
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.mod_learn_exam_option_item, parent, false);
        }
        ExamOptionsVo option = options.get(position);
        CheckedTextView optionView = (CheckedTextView) view.findViewById(R.id.option_tv);
        optionView.setText(option.getName() + ". " + option.getContent());
        optionView.setChecked(option.isSelected());
        // Right answers turn green only when displayMode is 2 or more; below that every option is
        // black.
        int color = displayMode >= 2 && option.isRightAnswer() ? R.color.com_text_green : R.color.text_black;
        optionView.setTextColor(activity.getResources().getColor(color));
        return view;
    }
}
