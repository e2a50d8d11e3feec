/*
 * Handles the user-info reply for one of two owners, chosen by the constructor: the member detail
 * page or its home-page child. Exactly one of fragment and owner is non-null, and onSuccess
 * branches on owner. For the detail page it stores the model as pageUserInfo, stamps it with the
 * requested member id, loads the avatar and shows followView only when the member is not yet
 * followed. For the home page it stores the model as owner.userInfo, stamped the same way.
 */
package com.torvibex.app.wawaschool.actor.fragments;

import android.view.View;

import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.api.UrlHelper;
import com.torvibex.app.wawaschool.fragment.BaseFragment;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.torvibex.app.wawaschool.pojo.UserInfoResult;

/**
 * 请求用户详情返回部分
 */
class UserInfoListener extends BaseFragment.DefaultListener<UserInfoResult> {
    /**
     * Fills the page user's avatar and follow button from the user-info response (member page),
     * or stores the viewed member's info (member home page).
     * fragment.super(...) is needed because DefaultListener is an inner class of BaseFragment.
     */
    final KidsBaseDetailFragment fragment;

    /**
     * Set only by the home-page constructor; null means the reply belongs to the detail page.
     */
    final KidsBaseDetailHomePageFragment owner;

    UserInfoListener(KidsBaseDetailFragment fragment, Class<UserInfoResult> clazz) {
        fragment.super(clazz);
        this.fragment = fragment;
        this.owner = null;
    }

    UserInfoListener(KidsBaseDetailHomePageFragment fragment, Class<UserInfoResult> clazz) {
        fragment.super(clazz);
        owner = fragment;
        this.fragment = null;
    }

    @Override
    public void onSuccess(String response) {
        if (owner != null) {
            onHomePageSuccess(response);
            return;
        }
        if (fragment.getActivity() == null) return;
        super.onSuccess(response);
        // A null result, a failed flag or a missing model leaves the page as it was.
        if (getResult() != null
                && getResult().isSuccess()
                && getResult().getModel() != null) {
            fragment.pageUserInfo = getResult().getModel();
            // The requested id overwrites the model's member id, so the self-checks on the page
            // compare against that id.
            fragment.pageUserInfo.setMemberId(fragment.memberId);
            if (fragment.pageUserInfo == null) return;
            if (fragment.pageUserInfo.getHeaderPic() != null) {
                // Relative header paths become full URLs, with default_avatar as the placeholder.
                String headerPic = UrlHelper.toFullUrl(fragment.pageUserInfo.getHeaderPic());
                fragment.getThumbnailManager().displayAvatar(headerPic, fragment.avatarView,
                        R.drawable.default_avatar);
            }
            // The follow button is shown only when the member is not yet followed.
            if (fragment.pageUserInfo.hasSubscribed()) {
                fragment.followView.setVisibility(View.GONE);
            } else {
                fragment.followView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void onHomePageSuccess(String response) {
        if (owner.getActivity() == null) {
            return;
        }
        // After super.onSuccess parses the response, getResult() holds the parsed reply.
        super.onSuccess(response);
        if (getResult() != null) {
            if (getResult().isSuccess()) {
                if (getResult().getModel() != null) {
                    owner.userInfo = getResult().getModel();
                    owner.userInfo.setMemberId(owner.memberId);
                    UserInfo currInfo = owner.userInfo;
                }
            }
        }
    }
}
