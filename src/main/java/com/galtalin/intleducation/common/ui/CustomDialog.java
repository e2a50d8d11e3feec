/*
 * Alert dialog built in two steps. Builder setters collect the title, message and two button texts
 * with their listeners, and create inflates widgets_dialog_normal_layout, fills it and sets it as
 * the dialog content. bindButton wires each button: it hides a button without text and otherwise
 * forwards clicks to its listener with the matching DialogInterface button id.
 */
package com.galtalin.intleducation.common.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galtalin.intleducation.R;

/**
 * 通用提示对话框：标题、内容、确定和取消按钮，用 Builder 创建
 */
public class CustomDialog extends Dialog {

    /**
     * Uses the custom_dialog style; content is set later by Builder.create.
     */
    public CustomDialog(Context context) {
        super(context, R.style.custom_dialog);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        /** 未设置的标题或按钮不显示 */
        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(context);
            View layout = View.inflate(context, R.layout.widgets_dialog_normal_layout, null);
            TextView titleView = (TextView) layout.findViewById(R.id.title);
            titleView.setText(title);
            // An empty or null title hides the title row; the message view stays visible even when
            // the message is null.
            titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            ((TextView) layout.findViewById(R.id.message)).setText(message);
            bindButton(dialog, (Button) layout.findViewById(R.id.positiveButton), positiveText,
                    positiveListener, DialogInterface.BUTTON_POSITIVE);
            bindButton(dialog, (Button) layout.findViewById(R.id.negativeButton), negativeText,
                    negativeListener, DialogInterface.BUTTON_NEGATIVE);
            dialog.setContentView(layout);
            return dialog;
        }

        private void bindButton(final CustomDialog dialog, Button button, String text,
                                final DialogInterface.OnClickListener listener, final int which) {
            // Only null hides a button; an empty string still shows it with no text.
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // With a listener the dialog stays open; the listener must dismiss it if
                        // it should close.
                        listener.onClick(dialog, which);
                    } else {
                        // Without a listener a click just closes the dialog.
                        dialog.dismiss();
                    }
                }
            });
        }
    }
}
