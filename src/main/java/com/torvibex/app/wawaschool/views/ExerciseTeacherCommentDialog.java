/*
 * A non-cancelable comment dialog. In onCreate it sets the layout, binds the edit field and both
 * buttons, and widens the window to 80% of the display width. Cancel only dismisses. Submit trims
 * the text; if nothing is left it shows a toast and stays open, otherwise it passes the text to
 * the callback and dismisses. The handlers depend on onCreate having bound the views first.
 */
package com.torvibex.app.wawaschool.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.common.ResultCallback;
import com.torvibex.app.wawaschool.common.ToastUtils;

public class ExerciseTeacherCommentDialog extends Dialog {

    private String TAG = ExerciseTeacherCommentDialog.class.getSimpleName();

    private com.galtalin.apps.views.ContainsEmojiEditText emojiEditText;

    private Context mContext;

    private ResultCallback listener;

    public ExerciseTeacherCommentDialog(Context context, ResultCallback callback) {
        super(context, R.style.login_dialog);
        mContext = context;
        listener = callback;
    }

    private void initViews() {
        emojiEditText = (com.galtalin.apps.views.ContainsEmojiEditText)findViewById(R.id.edit_teacher_comment);

        ((TextView) findViewById(R.id.cancel_teacher_comment))
                .setOnClickListener(v -> onCancelClicked(v));
        ((TextView) findViewById(R.id.confirm_teacher_comment))
                .setOnClickListener(v -> onSubmitClicked(v));
    }

    private void onCancelClicked(View v) {
        this.dismiss();
    }

    private void onSubmitClicked(View v) {
        String comment = emojiEditText.getText().toString().trim();
        // Input made only of whitespace counts as empty here, because it was trimmed first.
        if (TextUtils.isEmpty(comment)) {
            String text = mContext.getString(R.string.exercise_teacher_comment_error_tips);
            ToastUtils.showToastTextShort(mContext, text);
            return;
        }
        // The callback is optional; with null, submit just closes the dialog.
        if (listener != null) {
            listener.onResult(comment);
        }
        this.dismiss();
    }

    private void resizeDialog(Dialog dlg, float relWidth) {
        Window window = dlg.getWindow();
        // Requires the context to be an Activity, although the constructor accepts any Context.
        Display defaultDisplay = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attrParams = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        // Only the width changes, for example a 1080px display at 0.8 gives 864px. The height
        // stays as the layout sets it.
        attrParams.width = (int) (defaultDisplay.getWidth() * relWidth);
        window.setAttributes(attrParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.view_exercise_teacher_comment_dialog);

        initViews();

        // Neither the back key nor a touch outside cancels it, so the user closes it through the
        // two buttons.
        setCancelable(false);

        resizeDialog(this,0.8f);
    }
}
