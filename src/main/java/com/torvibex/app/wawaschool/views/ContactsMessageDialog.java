/*
 * Message dialog: a TextView holding the message is built and passed to ContactsDialog as its
 * content under the DefaultDialog theme, with the same left and right buttons.
 */
package com.torvibex.app.wawaschool.views;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.torvibex.app.wawaschool.R;

/**
 * 提示对话框：标题、一段文字和左右两个按钮。
 */
public class ContactsMessageDialog extends ContactsDialog {

    public ContactsMessageDialog(Context context, String title, String message,
                                 String leftText, DialogInterface.OnClickListener leftListener,
                                 String rightText, DialogInterface.OnClickListener rightListener) {
        super(context, R.style.DefaultDialog, title, createMessageView(context, message),
                leftText, leftListener, rightText, rightListener);
    }

    /**
     * Static because it runs as an argument to the super call, before the instance exists; the
     * text size 16 is in scaled pixels.
     */
    private static TextView createMessageView(Context context, String message) {
        TextView textView = new TextView(context);
        textView.setText(message);
        textView.setTextSize(16);
        textView.setTextColor(context.getResources().getColor(R.color.text_black));
        return textView;
    }
}
