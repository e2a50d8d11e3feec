/*
 * Lets the user bind or rebind a mobile number with an SMS code. The mobile field starts as the
 * currently bound number, which picks the title, and is replaced with the typed number when a code
 * is requested or the form is submitted. Submitting validates the number and code, then posts them
 * with a type that depends on whether a number is already bound. BindMobileListener handles the
 * reply and closes the screen on success. The countdown inherited from GetSmsVerCodeBase is
 * stopped on success and when the view is destroyed.
 */
package com.torvibex.app.wawaschool.actor.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.common.KeyboardUtils;
import com.torvibex.app.wawaschool.common.CommonUtils;
import com.torvibex.app.wawaschool.fragment.account.GetSmsVerCodeBase;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.galtalin.lqbaselib.net.library.ModelResult;
import com.galtalin.lqbaselib.net.library.RequestHelper;

import java.util.HashMap;
import java.util.Map;

public class BindNewMobileFragment extends GetSmsVerCodeBase {
    public static final String TAG = BindNewMobileFragment.class.getSimpleName();

    private View backButton;
    private EditText mobileEdit;
    private EditText codeEdit;
    private TextView confirmButton;

    private String title = "";
    private TextView titleView;

    /**
     * Package-private so BindMobileListener can return it as the result extra.
     */
    String mobile = "";

    private void getArgs() {
        // Reads the bound number from user info, not from fragment arguments; an empty value means
        // no number is bound yet.
        mobile = getUserInfo().getBindMobile();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.title_textview);
        if (titleView != null) {
            // An empty bound number gives the bind title; otherwise the rebind title is shown.
            title = getString(TextUtils.isEmpty(mobile)?R.string.bind_mobile_tag:R.string.rebind_mobile_tag);
            titleView.setText(title);
        }

        backButton = findViewById(R.id.back_layout);
        confirmButton = (TextView) findViewById(R.id.right_layout_text);
        confirmButton.setText(getString(R.string.save));
        confirmButton.setVisibility(View.VISIBLE);
        findViewById(R.id.right_layout_image).setVisibility(View.GONE);

        mobileEdit = (EditText) getView().findViewById(R.id.bind_mobile_edit);
        codeEdit = (EditText) getView().findViewById(R.id.verification_edit);
        // mGetVerCodeBtn is the base class's field and must be assigned before setOnClickListener
        // attaches its listener.
        mGetVerCodeBtn = (TextView) getView().findViewById(R.id.get_verification_btn);
        setOnClickListener();
    }

    private void submit() {
        // The number is stored in the field before validation, so a successful reply returns
        // exactly this trimmed value.
        this.mobile = mobileEdit.getText().toString().trim();
        String code = codeEdit.getText().toString().trim();
        // The checks run in order and stop at the first failure, each with its own toast: empty
        // number, bad number format, then empty code.
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showToastTextShort(getActivity(),getString(R.string.empty_mobile_tag));
        }
        else if (!CommonUtils.isMobilePhone(mobile)) {
            ToastUtils.showToastTextShort(getActivity(),getString(R.string.invalid_open_card_number_tag));
        }
        else if (TextUtils.isEmpty(code.toString())) {
            ToastUtils.showToastTextShort(getActivity(),getString(R.string.empty_sms_code_tag));
        }
        else {
            KeyboardUtils.hideSoftInput(getActivity());
            // The type sent follows whether a number is already bound, read again from user info
            // at submit time.
            if (TextUtils.isEmpty(getUserInfo().getBindMobile())) {
                toRetrieve(mobile, code, "4");
            }
            else {
                toRetrieve(mobile, code, "3");
            }
        }
    }

    private void setOnClickListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the activity directly without setting a result.
                getActivity().finish();
            }
        });
        mGetVerCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the trimmed input and the same bound-or-not choice as submit, so the code
                // request and the bind request use matching types.
                mobile = mobileEdit.getText().toString().trim();
                if (TextUtils.isEmpty(getUserInfo().getBindMobile())) {
                    checkGetVerCode(mobile,4);
                }
                else {
                    checkGetVerCode(mobile,3);
                }
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void toRetrieve(String mobile,String code,String type){
        String url = ApiUrls.BIND_MOBILE_URL;
        Map<String, Object> params = new HashMap<String, Object>();
        // A non-empty inherited mMemberId takes precedence over the logged-in user's member id.
        String memberId = TextUtils.isEmpty(mMemberId)? getUserInfo().getMemberId():mMemberId;
        params.put("MemberId", memberId);
        params.put("Mobile", mobile);
        params.put("Code", code);
        params.put("Type", type);

        RequestHelper.RequestListener requestListener = new BindMobileListener(this,
                ModelResult.class);
        requestListener.setShowLoading(true);
        RequestHelper.sendPostRequest(getActivity(), url, params, requestListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bind_new_mobile, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getArgs();
        initViews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        stopTimerCountDown();
    }
}
