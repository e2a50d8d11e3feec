/*
 * Shows a modal dialog where a teacher enters a score of up to 100 with at most one decimal digit.
 * onCreate inflates the layout, wires the input and buttons through initViews, blocks back-key
 * dismissal and sizes the window to 80% of the screen width. The dialog itself is the input's
 * TextWatcher, trimming text as it is typed. The confirm button checks the value and hands the
 * formatted score to the ResultCallback before dismissing. The Context must be an Activity,
 * because resizeDialog casts it to read the display width.
 */
package com.torvibex.app.wawaschool.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.common.CommonUtils;
import com.torvibex.app.wawaschool.common.ResultCallback;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.galtalin.apps.views.ContainsEmojiEditText;

public class TeacherReMarkScoreDialog extends Dialog implements
        TextWatcher {
    /**
     * May be null, in which case confirming only dismisses the dialog.
     */
    private ResultCallback listener;
    private Context mContext;
    private String defaultScore;
    private ContainsEmojiEditText emojiEditText;

    public TeacherReMarkScoreDialog(Context context,  ResultCallback listener, String score) {

        super(context, R.style.dialog_loading_style);
        this.mContext=context;
        this.defaultScore = score;
        this.listener=listener;
    }

    private void initViews(){
        emojiEditText= (ContainsEmojiEditText) findViewById(R.id.edittext_view);
        emojiEditText.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Caps input at five characters, enough for a value such as "100.0".
        emojiEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
        // The watcher is attached before setText, so a preset score also passes through
        // afterTextChanged and gets trimmed, e.g. "85.25" shows as "85.2".
        emojiEditText.addTextChangedListener(this);
        if(!TextUtils.isEmpty(defaultScore)){
            emojiEditText.setText(defaultScore);
        }
        emojiEditText.setSelection(emojiEditText.getText().length());
        TextView cancelBtn=(TextView)findViewById(R.id.cancel_textview);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView sureBtn=(TextView)findViewById(R.id.ok_textview);
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String scoreStr = emojiEditText.getText().toString().trim();
                if(TextUtils.isEmpty(scoreStr)) {
                    ToastUtils.showToastResShort(mContext,R.string.score_not_null);
                    return;
                }
                double score = Double.valueOf(scoreStr);
                // Only the upper bound is checked, and 100 itself is accepted.
                if (score > 100) {
                    ToastUtils.showToastResShort(mContext,R.string.score_outofrage);
                    return;
                }
                if(listener!=null){
                    // The score goes through String.valueOf(double) first, so an input of "85"
                    // reaches formatDecimal as "85.0".
                    listener.onResult(CommonUtils.formatDecimal(String.valueOf(score)));
                }
                dismiss();
            }
        });
    }

    /**
     * Only the width is changed, set to the screen width times scale; the height keeps its layout
     * value.
     */
    private void resizeDialog(Dialog dialog, float scale) {
        Window dialogWindow = dialog.getWindow();
        // 获取屏幕宽、高用
        Display d = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        dialogWindow.setGravity(Gravity.CENTER);
        lp.width = (int) (d.getWidth() * scale); // 宽度设置为屏幕宽度的scale倍
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        String text=editable.toString();
        // A lone "." is cleared; setText re-enters this method with empty text, which skips the
        // decimal check and just places the cursor.
        if(text.length()==1&&text.contains("."))
        {
            emojiEditText.setText("");
            return;
        }
        // 最多保留一位小数
        if(text.contains(".")){
            int index=text.indexOf(".");
            // True when more than one digit follows the dot: for "12.34", index is 2 and 5 - 2 = 3
            // > 2, so substring(0, 4) gives "12.3". The setText call re-enters this method, where
            // 4 - 2 = 2 stops the trimming.
            if(text.length()-index>2){
                String shortened=text.substring(0,index+2);
                emojiEditText.setText(shortened);
            }
        }
        // setText moves the cursor to the start, so it is put back at the end after every change.
        Selection.setSelection(emojiEditText.getText(), emojiEditText
                .getText().length());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_score_view);
        initViews();
        // Only the cancel and OK buttons close the dialog.
        setCancelable(false);
        // Runs after setContentView so the window attributes apply to the inflated content.
        resizeDialog(this, 0.8f);
    }
}
