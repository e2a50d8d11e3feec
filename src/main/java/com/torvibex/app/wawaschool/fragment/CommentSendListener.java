/*
 * Handles the reply to a comment posted from SchoolAdvisoryCommentListFragment. On success it
 * empties the input, restores the plain comment hint, re-enables the send button, shows a toast
 * and reloads the thread. On a failed result it re-enables the button and shows a failure toast. A
 * network error only re-enables the button after the base handling, so the user can try again.
 */
package com.torvibex.app.wawaschool.fragment;

import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.fragment.library.TipsHelper;
import com.duowan.mobile.netroid.NetroidError;
import com.galtalin.lqbaselib.net.library.ModelResult;

class CommentSendListener extends BaseFragment.DefaultListener<ModelResult> {
    final SchoolAdvisoryCommentListFragment fragment;

    CommentSendListener(SchoolAdvisoryCommentListFragment fragment, Class cls) {
        // The inherited DefaultListener is an inner class, so the fragment is supplied as its
        // enclosing instance here.
        fragment.super(cls);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String responseString) {
        // Responses that arrive after the fragment has detached are dropped, because every step
        // below needs its activity or views.
        if (fragment.getActivity() == null) {
            return;
        }

        super.onSuccess(responseString);
        ModelResult result = this.getResult();
        if (result != null && result.isSuccess()) {
            fragment.msgView.setText(null);
            fragment.msgView.setHint(R.string.str_comment);
            fragment.findViewById(R.id.text_send).setEnabled(true);
            TipsHelper.showToast(fragment.getActivity(), fragment.getString(R.string.toast_send_succeeded));
            fragment.loadMessages();
        }
        else {
            fragment.findViewById(R.id.text_send).setEnabled(true);
            TipsHelper.showToast(fragment.getActivity(), R.string.toast_send_failed);
        }
    }

    @Override
    public void onError(NetroidError error) {
        if (fragment.getActivity() == null) {
            return;
        }
        super.onError(error);
        fragment.findViewById(R.id.text_send).setEnabled(true);
    }
}
