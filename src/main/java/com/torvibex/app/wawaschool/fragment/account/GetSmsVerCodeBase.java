package com.torvibex.app.wawaschool.fragment.account;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.TextView;

import com.galtalin.lqbaselib.net.library.ModelResult;
import com.galtalin.lqbaselib.net.library.RequestHelper;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.common.CommonUtils;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.fragment.BaseFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the screens that ask for an SMS verification code: checks the number, sends the code
 * request and counts down on the "get code" button until a new code may be asked for.
 */
public class GetSmsVerCodeBase extends BaseFragment {
    /** Asks the backend to send a code to a mobile number. */
    static final String SEND_SMS_CODE_URL = ApiUrls.BASE_URL + "api/smscode/Add";
    private static final int COUNT_DOWN_SECONDS = 60;

    protected TextView mGetVerCodeBtn;
    /** The member the code is for; empty means the signed-in user. */
    protected String mMemberId;
    private CountDownTimer timer;

    /**
     * Sends a code of the given type (3 rebind, 4 bind) to a valid number; an empty or invalid
     * number only shows a toast.
     */
    protected void checkGetVerCode(String mobile, int type) {
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showToastTextShort(getActivity(), getString(R.string.empty_mobile_tag));
            return;
        }
        if (!CommonUtils.isMobilePhone(mobile)) {
            ToastUtils.showToastTextShort(getActivity(), getString(R.string.invalid_open_card_number_tag));
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Mobile", mobile);
        params.put("Type", type);
        RequestHelper.sendPostRequest(getActivity(), SEND_SMS_CODE_URL, params,
                new DefaultModelListener<ModelResult>(ModelResult.class) {
                    @Override
                    public void onSuccess(String json) {
                        if (getActivity() == null) {
                            return;
                        }
                        super.onSuccess(json);
                        ModelResult result = getResult();
                        if (result != null && !result.isHasError()) {
                            startTimerCountDown();
                        } else if (result != null) {
                            ToastUtils.showToastTextShort(getActivity(), result.getErrorMessage());
                        }
                    }
                });
    }

    private void startTimerCountDown() {
        stopTimerCountDown();
        mGetVerCodeBtn.setEnabled(false);
        timer = new CountDownTimer(COUNT_DOWN_SECONDS * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                mGetVerCodeBtn.setText((millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish() {
                resetButton();
            }
        };
        timer.start();
    }

    private void resetButton() {
        if (mGetVerCodeBtn != null) {
            mGetVerCodeBtn.setEnabled(true);
            mGetVerCodeBtn.setText(R.string.get_sms_code_text);
        }
    }

    /** Stops the countdown and lets the button ask again. */
    public void stopTimerCountDown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            resetButton();
        }
    }
}
