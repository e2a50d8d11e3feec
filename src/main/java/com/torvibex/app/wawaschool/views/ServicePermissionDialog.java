/*
 * Shows a centered dialog, 80% of the screen wide, whose message embeds the user agreement and
 * privacy policy phrases as blue, non-underlined links. Each link opens its web page in
 * WebActivity. Cancel sends false to the ResultCallback without closing the dialog. Confirm closes
 * the dialog and then sends true. The context must be an Activity, because the link handlers and
 * the resize step cast it.
 */
package com.torvibex.app.wawaschool.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.common.ResultCallback;
import com.galtalin.lqresviewlib.office365.WebActivity;

public class ServicePermissionDialog extends Dialog {
    private Context mContext;
    private ResultCallback listener;

    private String TAG = ServicePermissionDialog.class.getSimpleName();

    public ServicePermissionDialog(Context context, ResultCallback callback) {
        super(context, R.style.custom_dialog);
        mContext = context;
        listener = callback;
    }

    private void openUserAgreement(View v) {
        Activity origin = (Activity) mContext;
        WebActivity.start(origin, ApiUrls.USER_AGREEMENT_URL, mContext.getString(R.string.user_agreement));
    }

    private void openPrivacyPolicy(View v) {
        Activity origin = (Activity) mContext;
        WebActivity.start(origin, ApiUrls.PRIVACY_POLICY_URL, mContext.getString(R.string.privacy_policy));
    }

    /**
     * The dialog stays open, so closing it or ending the flow is left to the callback.
     */
    private void onCancelClick(View v) {
        if (listener != null) {
            listener.onResult(false);
        }
    }

    private void onConfirmClick(View v) {
        if (listener != null) {
            // With no listener set, confirm does nothing and the dialog stays open.
            dismiss();
            listener.onResult(true);
        }
    }

    private void resizeDialog(Dialog dialog, float ratioWidth) {
        Window win = dialog.getWindow();
        Display d = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = win.getAttributes();
        // 设置对话框居中
        win.setGravity(Gravity.CENTER);
        // 对话框宽度设置为屏幕的多少
        lp.width = (int) (d.getWidth() * ratioWidth); // ratioWidth是想占全屏的百分比
        win.setAttributes(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_permission_dialog);

        TextView protocolInfo = findViewById(R.id.txt_protocol_info);
        String userAgreement = mContext.getString(R.string.user_agreement_start);
        String privacyPolicy = mContext.getString(R.string.privacy_policy_start);
        // The two phrases are formatted into the message, so they are present unless the template
        // leaves out its placeholders.
        String message = mContext.getString(R.string.service_permission_message, userAgreement, privacyPolicy);

        // indexOf finds the first match; for example, in the message "Read A and B" with the
        // phrase "A", the span covers characters 5 to 6. If a phrase were not found, the start
        // would be -1, and setSpan would throw.
        int userAgreementIndex = message.indexOf(userAgreement);
        int userAgreementLen = userAgreement.length();
        int realStartAgreement = userAgreementIndex + 0;
        int realEndAgreement = userAgreementIndex + userAgreementLen;

        int privacyPolicyIndex = message.indexOf(privacyPolicy);
        int privacyPolicyLen = privacyPolicy.length();
        int realStartPrivacy = privacyPolicyIndex + 0;
        int realEndPrivacy = privacyPolicyIndex + privacyPolicyLen;
        SpannableString stringBuilder = new SpannableString(message);
        LinkClickSpan spanAgreement = new LinkClickSpan(v -> openUserAgreement(v));
        stringBuilder.setSpan(spanAgreement, realStartAgreement, realEndAgreement, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        LinkClickSpan spanPrivacy = new LinkClickSpan(v -> openPrivacyPolicy(v));
        stringBuilder.setSpan(spanPrivacy,
                realStartPrivacy, realEndPrivacy, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        protocolInfo.setText(stringBuilder);
        // Without LinkMovementMethod the TextView does not send taps to the ClickableSpans.
        protocolInfo.setMovementMethod(LinkMovementMethod.getInstance());

        TextView cancel = findViewById(R.id.cancel);
        cancel.setOnClickListener(v -> onCancelClick(v));
        TextView confirm = findViewById(R.id.confirm);
        confirm.setOnClickListener(v -> onConfirmClick(v));
        // Runs after setContentView, once the dialog's window is set up, so the width setting
        // applies when the dialog is shown.
        resizeDialog(this, 0.8f);
    }

    /**
     * Forwards a span tap to the handler passed to the constructor and draws the linked text in
     * link_blue with no underline.
     */
    class LinkClickSpan extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener clickListener;

        public LinkClickSpan(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void onClick(View widget) {
            clickListener.onClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ContextCompat.getColor(mContext, R.color.link_blue));
            ds.setUnderlineText(false);
        }
    }
}
