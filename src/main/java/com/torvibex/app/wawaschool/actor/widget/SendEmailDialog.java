/*
 * Shows a centred dialog that collects an email address and hands it to a SubmitCallback. One
 * layout holds an input box and a two-line text area; switchContent decides which is visible from
 * a mode constant kept in switchMode, and onClick reads that same field to decide what the submit
 * button does. A malformed address moves the dialog to the second-line-only text, whose submit
 * returns to the input box with the typed text kept. In ALL_TEXT_MODE, submit just closes the
 * dialog. setPromptText fills the first text line and relies on the views found during
 * construction.
 */
package com.torvibex.app.wawaschool.actor.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.renrador.utils.StringUtil;

import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.common.CommonUtils;

/**
 * 发送邮箱输入弹窗
 */
public class SendEmailDialog extends Dialog implements View.OnClickListener {
    private View editOrTextLay;
    private View textLay;
    private View cancelView;
    private Context context;
    private EditText editText;
    private TextView firstLineTextView;
    private TextView secondLineTextView;
    private Button submitBtn;
    public static final int EDIT_MODE = 0;
    public static final int ALL_TEXT_MODE = 3;
    public static final int ONLY_FIRST_TEXT_MODE = 1;
    public static final int ONLY_SECOND_TEXT_MODE = 2;
    private int switchMode;
    private SubmitCallback callBack;
    private String editTextStr;
    private String promptText;

    public SendEmailDialog(Context context, int switchMode, SubmitCallback callBack) {
        super(context, 2131755358);
        setContentView(2131428217);
        // Touches outside the window do not cancel it; closing goes through the
        // cancel_view_outside view or the submit handling in onClick.
        this.setCanceledOnTouchOutside(false);
        this.context = context;
        this.switchMode = switchMode;
        this.callBack = callBack;
        this.promptText = "";

        // Must follow setContentView, because initDialog looks its views up in the inflated
        // layout.
        initDialog(switchMode);
        Window window = this.getWindow();
        //设置弹框到屏幕中间
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;

        window.setAttributes(layoutParams);

    }

    /**
     * 隐藏软件盘
     */
    public static void HideKeyboard(View view) {
        // Uses the view's own context, so it works from this static method without a dialog
        // instance.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);

        }
    }

    /**
     * Finds every view before switchContent touches them, then sets the initial mode and registers
     * this dialog as the click handler for submit and the outer area.
     */
    private void initDialog(int switchMode) {
        editOrTextLay = findViewById(R.id.rl_edit_input);
        textLay = findViewById(R.id.rl_edit_text);
        submitBtn = findViewById(R.id.btn_submit);
        cancelView = findViewById(R.id.cancel_view_outside);
        editText = findViewById(R.id.et_input_email);
        firstLineTextView = findViewById(R.id.tv_send_email_prompt_one);
        secondLineTextView = findViewById(R.id.tv_send_email_prompt_two);
        editText.setHint(context.getString(2131691765));
        switchContent(switchMode);
        submitBtn.setOnClickListener(this);
        cancelView.setOnClickListener(this);

    }

    /**
     * 根据switch的状态变化展示不同的内容
     */
    private void switchContent(int switchMode) {
        // Kept in the field so the next onClick branches on the mode that is currently displayed.
        this.switchMode = switchMode;
        switch (switchMode) {
            case EDIT_MODE:
                editOrTextLay.setBackgroundResource(2131231698);
                textLay.setVisibility(View.GONE);
                editText.setVisibility(View.VISIBLE);
                // The box keeps earlier input, so returning from the second-line text shows what
                // was typed; the hint is reapplied only when the box is empty.
                editTextStr = editText.getText().toString().trim();
                if (StringUtil.isEmpty(editTextStr)) {
                    editText.setHint(context.getString(2131691765));
                }
                break;
            case ONLY_FIRST_TEXT_MODE:

                break;
            case ONLY_SECOND_TEXT_MODE:
                // Hides the input and the first line, leaving only the second text line visible.
                editOrTextLay.setBackgroundResource(2131232563);
                editText.setVisibility(View.GONE);
                textLay.setVisibility(View.VISIBLE);
                firstLineTextView.setVisibility(View.GONE);
                secondLineTextView.setVisibility(View.VISIBLE);
                secondLineTextView.setText(2131691758);
                break;
            case ALL_TEXT_MODE:
                // Both lines show here; the first carries whatever setPromptText last set.
                editOrTextLay.setBackgroundResource(2131232563);
                editText.setVisibility(View.GONE);
                textLay.setVisibility(View.VISIBLE);
                firstLineTextView.setVisibility(View.VISIBLE);
                secondLineTextView.setVisibility(View.VISIBLE);
                secondLineTextView.setText(2131691786);
                break;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit://完成按钮点击
                HideKeyboard(editText);
                // Example: typing "abc" in EDIT_MODE fails isEmail and switches to
                // ONLY_SECOND_TEXT_MODE; the next submit lands here and restores the input box
                // with "abc" still in it.
                if (switchMode == ONLY_SECOND_TEXT_MODE) {
                    switchContent(EDIT_MODE);
                    return;
                } else if (switchMode == ALL_TEXT_MODE) {
                    dismiss();
                    return;
                } else {
                    // Reached in EDIT_MODE and ONLY_FIRST_TEXT_MODE; the text is trimmed, so an
                    // input of only spaces counts as empty.
                    editTextStr = editText.getText().toString().trim();
                    if (StringUtil.isEmpty(editTextStr)) {
                        showToast(context.getString(2131691765));
                        return;

                    }
                    //判断输入的字符串是不是邮箱格式
                    if (!CommonUtils.isEmail(editTextStr)) {
                        switchContent(ONLY_SECOND_TEXT_MODE);
                        return;
                    }
                    if (StringUtil.isEmpty(editTextStr)) {
                        return;
                    }
                    // There is no break after this case, so execution continues into the cancel
                    // case and the dialog is dismissed after a successful submit.
                    callBack.submit(editTextStr);
                }
            case R.id.cancel_view_outside://外侧空白点击
                dismiss();
                break;
        }
    }

    /**
     * Safe to call at any time after construction; the text is visible only in ALL_TEXT_MODE,
     * where the first line is shown.
     */
    public void setPromptText(String promptText) {
        this.promptText = promptText;
        firstLineTextView.setText(this.promptText);
    }

    public void showToast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
