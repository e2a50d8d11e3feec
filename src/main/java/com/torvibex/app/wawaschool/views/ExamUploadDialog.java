/*
 * A themed dialog that inflates the exam-upload layout, sets it as the content and keeps the
 * context and the inflated view in fields.
 */
package com.torvibex.app.wawaschool.views;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.torvibex.app.wawaschool.R;

public class ExamUploadDialog extends Dialog implements View.OnClickListener {

    @SuppressWarnings("unused")
    private Context context;

    @SuppressWarnings("unused")
    private View contentView;

    public ExamUploadDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        // Inflated with a null parent, so the root's layout params are not resolved against any
        // container.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.view_exam_upload_dialog, null);
        setContentView(view);
        contentView = view;
    }

    @Override
    public void onClick(View v) {

    }
}
