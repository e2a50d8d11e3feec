/*
 * Handles the school and class request for ClassMomentFragment: each raw response is cached in
 * preferences and parsed, and a successful result is passed to updateViews. On a network error the
 * last cached response is parsed instead, and onFinish marks the class list as loaded.
 */
package com.torvibex.app.wawaschool.actor.fragments;

import android.text.TextUtils;

import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.common.AppPreferences;
import com.torvibex.app.wawaschool.fragment.ContactsListFragment;
import com.torvibex.app.wawaschool.pojo.ContactsSchoolListResult;

class SchoolListRefreshListener extends ContactsListFragment.DefaultPullToRefreshListener<ContactsSchoolListResult> {

    final ClassMomentFragment classMomentFragment;

    SchoolListRefreshListener(ClassMomentFragment classMomentFragment, Class<?> cls) {
        classMomentFragment.super(cls);
        this.classMomentFragment = classMomentFragment;
    }


    @Override
    public void onError(NetroidError error) {
        if (classMomentFragment.getActivity() == null) {
            return;
        }

        super.onError(error);
        // 网络失败时使用缓存的学校列表
        String result = AppPreferences.getWawatongString(classMomentFragment.getActivity(), "contactsSchoolListResult");
        if (!TextUtils.isEmpty(result)) {
            super.onSuccess(result);
            ContactsSchoolListResult schoolListResult = getResult();
            if (schoolListResult != null && schoolListResult.isSuccess() && schoolListResult.getModel() != null) {
                classMomentFragment.updateViews(schoolListResult);
            }
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Written without checking for an activity; if no class was found, createNewResource then
        // reaches its select-class tip instead of returning silently.
        classMomentFragment.classListLoaded = true;
    }

    @Override
    public void onSuccess(String response) {
        if (classMomentFragment.getActivity() == null) {
            return;
        }

        // The raw text is cached before parsing, so it is stored even when the result turns out
        // unsuccessful.
        AppPreferences.putWawatongString(classMomentFragment.getActivity(), "contactsSchoolListResult", response);
        super.onSuccess(response);
        ContactsSchoolListResult result = getResult();
        if (result != null && result.isSuccess() && result.getModel() != null) {
            classMomentFragment.updateViews(result);
        }
    }
}
