/*
 * Rating-and-comment input dialog. Each change of the rating bar or text builds a fresh
 * CommentData and passes it to the listener's onCommentChanged. The send button reports the
 * current values once more and then calls the same listener's onClick, so the host already holds
 * the latest comment when it handles the click. The dialog keeps no state of its own beyond its
 * two input views.
 */
package com.galtalin.intleducation.common.ui;

import android.app.Activity;
import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;

import com.galtalin.intleducation.R;

/**
 * 课程评论对话框：星级和评论内容。每次修改都通过 onCommentChanged 报告，
 * 点击发送时先报告最新内容，再回调 onClick。
 */
public class CommentDialog extends Dialog {

    private final RatingBar ratingBar;
    private final EditText contentEdit;
    private final CommentDialogListener listener;

    /**
     * @param starLevel 初始星级，小于 0 表示未评分
     */
    public CommentDialog(Activity activity, int starLevel, CommentDialogListener listener) {
        // Uses the input box theme with a full-width, content-high window.
        super(activity, R.style.InputBoxDialogTheme);
        this.listener = listener;
        setContentView(R.layout.widgets_comment_dialog);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ratingBar = (RatingBar) findViewById(R.id.grade_rating_bar);
        contentEdit = (EditText) findViewById(R.id.comment_et);
        // A negative level clamps to 0 stars; the rating is set before the change listener is
        // attached, so the initial value is not reported.
        ratingBar.setRating(Math.max(starLevel, 0));
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
                notifyChanged();
            }
        });
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                notifyChanged();
            }
        });
        findViewById(R.id.send_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reporting first makes the data the host reads in onClick match the screen, even
                // if no change event fired.
                notifyChanged();
                if (CommentDialog.this.listener != null) {
                    CommentDialog.this.listener.onClick(v);
                }
            }
        });
    }

    private void notifyChanged() {
        if (listener != null) {
            // The float rating is truncated to an int, so 3.5 stars is reported as 3.
            listener.onCommentChanged(new CommentData(contentEdit.getText().toString(),
                    (int) ratingBar.getRating()));
        }
    }

    /**
     * The listener doubles as the send button's click listener.
     */
    public interface CommentDialogListener extends View.OnClickListener {
        void onCommentChanged(CommentData commentData);
    }

    /** 评论内容和星级 */
    public static class CommentData {
        private final String content;
        private final int scort;

        public CommentData(String content, int scort) {
            this.content = content;
            this.scort = scort;
        }

        public String getContent() {
            return content;
        }

        public int getScort() {
            return scort;
        }
    }
}
