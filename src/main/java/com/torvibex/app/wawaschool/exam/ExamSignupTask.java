/*
 * Signs a member up for an exam with one GET request and reports the result in dialogs and toasts.
 * submit builds a JSON object from examId, signupId and memberId, sends it as the j query
 * parameter, starts the request and shows the loading dialog inherited from
 * LoadingDialogController. The success callback hands the body to handleResponse, which closes the
 * loading dialog on every branch. When code is 0 it shows a non-cancelable success dialog leading
 * to the member's exam page; any other code toasts the server's message.
 */
package com.torvibex.app.wawaschool.exam;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.Request;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.common.ActivityNavigator;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.fragment.library.TipsHelper;
import com.torvibex.app.wawaschool.views.ContactsMessageDialog;
import com.galtalin.lqbaselib.net.ThisStringRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ExamSignupTask extends LoadingDialogController {
    private int examId;
    private int signupId;
    private String memberId;

    private Activity hostActivity;

    public ExamSignupTask(Activity context,int examId,int signupId,String memberId){
        super(context);
        this.hostActivity = context;
        this.examId = examId;
        this.signupId = signupId;
        this.memberId = memberId;
    }

    public void submit(){
        // A null or empty memberId sends nothing and shows no loading dialog.
        if(TextUtils.isEmpty(memberId)){
            return;
        }
        JSONObject object = new JSONObject();
        try {
            // examId is sent as a string and signupId as a number, so examId 12 and signupId 3
            // appear in the JSON as "12" and 3.
            object.put("examId",""+examId);
            object.put("signupId",signupId);
            object.put("memberId",memberId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The whole JSON text becomes the value of the j parameter appended to the sign-up URL.
        String query = "?j="+object.toString();
        ThisStringRequest request = new ThisStringRequest(Request.Method.GET, ApiUrls.EXAM_SIGNUP_URL+query, new Listener<String>() {
            @Override
            public void onError(NetroidError error) {
                // Each callback checks hostActivity before using it for dialogs, strings or
                // toasts.
                if (hostActivity == null) {
                    return;
                }
                // On a network error the loading dialog is closed and a generic network error
                // toast is shown; handleResponse is not reached.
                dismiss();
                ToastUtils.showToastTextShort(hostActivity,hostActivity.getString(R.string.network_error_message));
            }

            @Override public void onFinish(){
                if (hostActivity == null) {
                    return;
                }
                // onFinish defers to the Listener's own onFinish once hostActivity is present.
                super.onFinish();
            }

            @Override
            public void onSuccess(String s) {
                if (hostActivity == null) {
                    return;
                }
                  handleResponse(s);
            }
        });
        request.addHeader("Accept-Encoding","*");
        request.start(hostActivity);
        // dismiss() is called from onError or from handleResponse once a response has arrived.
        show();
    }


    /**
     * Every branch, including a null body and unparsable JSON, closes the loading dialog, so it
     * never stays up after a response.
     */
    private void handleResponse(String response){
        if(response!=null){
            try {
                JSONObject object = new JSONObject(response);
                // optInt returns 0 for a missing code, so a body without a code field counts as
                // success.
                int code = object.optInt("code");
                if(code == 0){
                    dismiss();
                    Dialog dialog = new ContactsMessageDialog(hostActivity,
                            hostActivity.getString(R.string.title_tips), hostActivity.getString(R.string.api_status_msg_success_in_sign),
                            null, null, hostActivity.getString(R.string.go_my_exam),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    ActivityNavigator.openMyExam(hostActivity);
                                }
                            });
                    // The dialog cannot be cancelled with back; its button closes it and opens the
                    // member's exam page.
                    dialog.setCancelable(false);
                    dialog.show();

                }else{
                    dismiss();
                    // optString gives an empty string when message is missing, and that empty text
                    // is what gets toasted.
                    String msg = object.optString("message");
                    TipsHelper.showToast(hostActivity,msg);
                }
            } catch (JSONException e) {
                // Malformed JSON closes the loading dialog and shows the user nothing further.
                dismiss();
                e.printStackTrace();
            }
        }else{
            dismiss();
        }
    }
}
