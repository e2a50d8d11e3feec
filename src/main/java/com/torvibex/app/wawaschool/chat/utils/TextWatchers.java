package com.torvibex.app.wawaschool.chat.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Text watchers for input fields.
 */
public class TextWatchers {

    /**
     * Keeps an edit field within a maximum length and, for limit type 2 (ID card, mobile), to
     * letters and digits only. Type 1 allows any character.
     */
    public static class LimitWatcher implements TextWatcher {
        private Context context;
        private EditText editText;
        private int limitType = 1;
        private int maxLength = Integer.MAX_VALUE;

        public LimitWatcher(Context context, EditText editText) {
            this.context = context;
            this.editText = editText;
        }

        public void setLimitType(int limitType) {
            this.limitType = limitType;
        }

        public void setCharType(int charType) {
            setLimitType(charType);
        }

        public void setMaxLength(int maxLength) {
            this.maxLength = maxLength;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String text = s.toString();
            String limited = limitType == 2 ? text.replaceAll("[^A-Za-z0-9]", "") : text;
            if (limited.length() > maxLength) {
                limited = limited.substring(0, maxLength);
                if (context != null) {
                    Toast.makeText(context, "最多输入" + maxLength + "个字符", Toast.LENGTH_SHORT).show();
                }
            }
            if (!limited.equals(text)) {
                // Replacing the text calls this watcher again, which then finds nothing to change.
                editText.setText(limited);
                editText.setSelection(limited.length());
            }
        }
    }
}
