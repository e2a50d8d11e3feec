/*
 * Builds the shared dialog layout: an optional title, a caller-supplied content view placed in a
 * frame, and left and right buttons whose text and listeners come from the constructor. Subclasses
 * in this package pass their own theme and content view up through this constructor, and all setup
 * happens there, so nothing needs calling afterwards. A button that has a listener leaves
 * dismissing the dialog to that listener.
 */
package com.torvibex.app.wawaschool.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torvibex.app.wawaschool.R;

/**
 * 通讯录风格对话框的公共部分：标题、内容区和左右两个按钮。
 * 文字为空的按钮和标题不显示；按钮没有监听时点击只关闭对话框。
 */
class ContactsDialog extends Dialog {

    ContactsDialog(Context context, int theme, String title, View content,
                   String leftText, final DialogInterface.OnClickListener leftListener,
                   String rightText, final DialogInterface.OnClickListener rightListener) {
        super(context, theme);
        setContentView(R.layout.contacts_dialog);
        TextView titleView = (TextView) findViewById(R.id.contacts_dialog_title);
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        // A null content leaves the frame empty; otherwise the view fills the frame's width and
        // keeps its own height.
        if (content != null) {
            ((FrameLayout) findViewById(R.id.contacts_dialog_content)).addView(content,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // The left button reports BUTTON_NEGATIVE and the right one BUTTON_POSITIVE as the which
        // argument.
        setupButton((Button) findViewById(R.id.contacts_dialog_left_button), leftText,
                leftListener, DialogInterface.BUTTON_NEGATIVE);
        setupButton((Button) findViewById(R.id.contacts_dialog_right_button), rightText,
                rightListener, DialogInterface.BUTTON_POSITIVE);
    }

    private void setupButton(Button button, String text,
                             final DialogInterface.OnClickListener listener, final int which) {
        if (TextUtils.isEmpty(text)) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When a listener is given, the dialog stays open after the click unless the
                // listener dismisses it.
                if (listener != null) {
                    listener.onClick(ContactsDialog.this, which);
                } else {
                    dismiss();
                }
            }
        });
    }
}
