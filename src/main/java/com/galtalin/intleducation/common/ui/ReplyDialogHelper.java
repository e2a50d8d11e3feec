/*
 * Builds and shows a bottom-anchored reply dialog whose hint names the person being replied to. A
 * one-element flag set by the send button lets the dismiss listener tell a send from any other way
 * of closing. When a listener is given, exactly one of onSubmit and onCancel is called, with the
 * current text.
 */
package com.galtalin.intleducation.common.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.galtalin.intleducation.R;

/**
 * 回复评论的输入框，显示在屏幕底部
 */
public class ReplyDialogHelper {

    /**
     * @param replyTo  被回复者的名字，作为输入提示
     * @param listener 点发送回调 onSubmit；未发送就关闭时回调 onCancel，都带上当前输入
     */
    public static Dialog show(Activity activity, String replyTo, final ReplyListener listener) {
        final Dialog dialog = new Dialog(activity, R.style.InputBoxDialogTheme);
        dialog.setContentView(R.layout.widgets_reply_popup_window);
        final EditText contentEdit = (EditText) dialog.findViewById(R.id.content_et);
        // String concatenation turns a null name into the text null rather than throwing.
        contentEdit.setHint(activity.getString(R.string.intl_reply_hint, "" + replyTo));
        // An array because the anonymous listeners can only capture effectively final locals but
        // must change this value.
        final boolean[] submitted = {false};
        dialog.findViewById(R.id.send_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitted[0] = true;
                // The flag is set before dismiss so the dismiss listener sees it and does not
                // report a cancel.
                dialog.dismiss();
                if (listener != null) {
                    listener.onSubmit(contentEdit.getText().toString());
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (!submitted[0] && listener != null) {
                    listener.onCancel(contentEdit.getText().toString());
                }
            }
        });
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        // Opens the soft keyboard together with the dialog.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.show();
        return dialog;
    }

    public interface ReplyListener {
        void onSubmit(String content);

        void onCancel(String content);
    }
}
