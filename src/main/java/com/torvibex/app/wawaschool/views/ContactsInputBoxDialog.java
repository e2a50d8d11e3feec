/*
 * Input dialog built on ContactsDialog: an inflated EditText serves as the content view, gets the
 * hint and optional starting text, and getInputText reads it back, typically from inside a button
 * listener.
 */
package com.torvibex.app.wawaschool.views;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.widget.EditText;

import com.torvibex.app.wawaschool.R;

/**
 * 输入对话框：标题、一个带默认文字和提示的输入框、左右两个按钮。
 * 按钮的监听通过 getInputText 读取输入。
 */
public class ContactsInputBoxDialog extends ContactsDialog {

    private final EditText inputView;

    public ContactsInputBoxDialog(Context context, String title, String content, String hint,
                                  String leftText, DialogInterface.OnClickListener leftListener,
                                  String rightText, DialogInterface.OnClickListener rightListener) {
        this(context, R.style.InputBoxDialogTheme, title, content, hint, leftText, leftListener,
                rightText, rightListener);
    }

    public ContactsInputBoxDialog(Context context, int theme, String title, String content,
                                  String hint, String leftText,
                                  DialogInterface.OnClickListener leftListener, String rightText,
                                  DialogInterface.OnClickListener rightListener) {
        // The EditText is inflated here and handed to the private constructor so that one instance
        // can go to super as the content view and also be kept in inputView, which cannot be
        // assigned before super runs.
        this(context, theme, title, (EditText) LayoutInflater.from(context)
                        .inflate(R.layout.contacts_dialog_content_inputbox, null),
                content, hint, leftText, leftListener, rightText, rightListener);
    }

    private ContactsInputBoxDialog(Context context, int theme, String title, EditText input,
                                   String content, String hint, String leftText,
                                   DialogInterface.OnClickListener leftListener, String rightText,
                                   DialogInterface.OnClickListener rightListener) {
        super(context, theme, title, input, leftText, leftListener, rightText, rightListener);
        inputView = input;
        inputView.setHint(hint);
        if (content != null) {
            inputView.setText(content);
            // Places the cursor after the prefilled text; a null content leaves the box empty,
            // showing only the hint.
            inputView.setSelection(content.length());
        }
    }

    public String getInputText() {
        // Leading and trailing whitespace are dropped, so "  Tom " returns "Tom" and a box holding
        // only spaces returns an empty string.
        return inputView.getText().toString().trim();
    }
}
