/*
 * Handles the reply to the bind-mobile request sent by BindNewMobileFragment. After the base
 * listener has processed the JSON, an error result shows its message. On success it shows a
 * confirmation, stops the code countdown and finishes the activity with RESULT_OK and the bound
 * number in the mobile extra.
 */
package com.torvibex.app.wawaschool.actor.fragments;

import android.app.Activity;
import android.content.Intent;

import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.fragment.BaseFragment;
import com.galtalin.lqbaselib.net.library.ModelResult;

class BindMobileListener extends BaseFragment.DefaultModelListener<ModelResult> {
    /**
     * Gives access to the fragment's mobile field, which holds the trimmed number submit() stored
     * just before sending.
     */
    final BindNewMobileFragment fragment;

    /**
     * The class argument is the result model type handed to the base listener.
     */
    BindMobileListener(BindNewMobileFragment fragment, Class cls) {
        // DefaultModelListener is an inner class of BaseFragment
        fragment.super(cls);
        this.fragment = fragment;
    }

    public void onSuccess(String json) {

        try {
            if (fragment.getActivity()== null) {
                return;
            }
            // getResult() is read only after the base handling of this reply.
            super.onSuccess(json);
            ModelResult result= getResult();
            if (result == null||result.isHasError()) {
                ToastUtils.getInstance().showSingleToast(fragment.getActivity(), result.getErrorMessage());

            } else {
                ToastUtils.showToastRes(fragment.getActivity(), R.string.str_account_bind_success);
                fragment.stopTimerCountDown();
                if (fragment.getActivity()!=null) {
                    Intent data= new Intent();
                    data.putExtra("mobile", fragment.mobile);
                    fragment.getActivity().setResult(Activity.RESULT_OK, data);
                    fragment.getActivity().finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
