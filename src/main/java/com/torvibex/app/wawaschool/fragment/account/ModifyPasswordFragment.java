/*
 * Changes the signed-in user's password from a three-field form. submit checks the fields locally,
 * hides the keyboard and posts the member id with the old and new password. The listener tells a
 * wrong old password from success by whether the answer carries a model. On success it sets
 * RESULT_OK and closes the activity.
 */
package com.torvibex.app.wawaschool.fragment.account;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.galtalin.lqbaselib.net.library.ModelResult;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.fragment.BaseFragment;
import com.torvibex.app.wawaschool.views.ToolbarTopView;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码: the signed-in user types the old password and the new one twice. The form is posted
 * only when all three are filled and the two new ones agree; the server changes the password of
 * the member whose old password matches, and answers no record when it does not.
 */
public class ModifyPasswordFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = ModifyPasswordFragment.class.getSimpleName();

    private EditText oldPasswordEdit;
    private EditText newPasswordEdit;
    private EditText confirmPasswordEdit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_modify_password, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ToolbarTopView toolbar = (ToolbarTopView) findViewById(R.id.toolbar);
        toolbar.getTitleView().setText(R.string.modify_password);
        toolbar.getCommitView().setVisibility(View.GONE);
        // The fragment listens to both the back view and the submit button; onClick tells them
        // apart by view id.
        toolbar.getBackView().setOnClickListener(this);
        oldPasswordEdit = (EditText) findViewById(R.id.old_password_edit);
        newPasswordEdit = (EditText) findViewById(R.id.new_password_edit);
        confirmPasswordEdit = (EditText) findViewById(R.id.confirm_password_edit);
        findViewById(R.id.modify_password_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.modify_password_btn) {
            submit();
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /** The checks run in order; the first that fails shows its toast and nothing is sent. */
    private void submit() {
        String oldPassword = oldPasswordEdit.getText().toString();
        String newPassword = newPasswordEdit.getText().toString();
        // The fields are not trimmed, so spaces count both in the empty checks and in the
        // comparison of the two new passwords.
        String confirmPassword = confirmPasswordEdit.getText().toString();
        // 0 means no error, since a valid resource id is never 0.
        int error = 0;
        if (TextUtils.isEmpty(oldPassword)) {
            error = R.string.pls_input_password;
        } else if (TextUtils.isEmpty(newPassword)) {
            error = R.string.enter_new_psw_please;
        } else if (TextUtils.isEmpty(confirmPassword)) {
            error = R.string.reenter_new_psw_please;
        } else if (!newPassword.equals(confirmPassword)) {
            error = R.string.password_not_same;
        }
        if (error != 0) {
            ToastUtils.showToastResShort(getActivity(), error);
            return;
        }
        // Reached only after every check passed, so after a failed check the keyboard stays up for
        // correcting.
        hideSoftKeyboard(getActivity());
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("MemberId", getMemeberId());
        params.put("OldPassword", oldPassword);
        params.put("Password", newPassword);
        DefaultModelListener<ModelResult> listener = new DefaultModelListener<ModelResult>(ModelResult.class) {
            @Override
            public void onSuccess(String json) {
                if (getActivity() == null) {
                    return;
                }
                super.onSuccess(json);
                ModelResult result = getResult();
                // A failed or missing result returns here with no toast of its own.
                if (result == null || !result.isSuccess()) {
                    return;
                }
                // No changed record means the old password did not match.
                if (result.getModel() == null) {
                    ToastUtils.showToastResShort(getActivity(), R.string.error_password);
                    return;
                }
                ToastUtils.showToastResShort(getActivity(), R.string.modify_password_success);
                // RESULT_OK tells the caller that the password changed.
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        };
        // Shows a loading indicator while the request runs.
        listener.setShowLoading(true);
        postRequest(ApiUrls.MODIFY_PASSWORD_URL, params, listener);
    }
}
