package com.calnolix.apps.iemaker.base.exercisenode;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The answer area of one exercise on a page: shows the exercise number and the student's answer.
 */
public class ExerciseNodeView extends TextView {
    private final ExerciseItem item;

    public ExerciseNodeView(Context context, ExerciseItem item) {
        super(context);
        this.item = item;
        setGravity(Gravity.CENTER);
        setBackgroundColor(0x3300A0E9);
        setTextColor(Color.DKGRAY);
        refresh();
    }

    public ExerciseItem getItem() {
        return item;
    }

    public void refresh() {
        String answer = item.getStudentAnswer();
        setText((item.getIndex() + 1) + (answer != null && answer.length() > 0 ? ". " + answer : ""));
    }
}
