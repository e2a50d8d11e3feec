/*
 * Reuses the joined-schools list and switches its title and request URL to the followed schools
 * when the "type" argument is TYPE_ATTENTION.
 */
package com.torvibex.app.wawaschool.fragment;

import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.fragment.resource.MyAttendedSchooListFragment;

/**
 * The schools the signed-in member has joined ("type" TYPE_ATTEND) or follows (TYPE_ATTENTION).
 */
public class AttendOrAttentionSchoolFragment extends MyAttendedSchooListFragment {
    public static final String TAG = AttendOrAttentionSchoolFragment.class.getSimpleName();

    public interface Constants {
        String EXTRA_TYPE = "type";
        int TYPE_ATTEND = 0;
        int TYPE_ATTENTION = 1;
    }

    private boolean isAttention() {
        // Missing arguments, or any type other than TYPE_ATTENTION such as 0, count as the joined
        // list.
        return getArguments() != null
                && getArguments().getInt(Constants.EXTRA_TYPE) == Constants.TYPE_ATTENTION;
    }

    @Override
    protected int getTitleResId() {
        return isAttention() ? R.string.concern_school : super.getTitleResId();
    }

    @Override
    protected String getListUrl() {
        // Followed schools come from a separate endpoint. Otherwise the parent's URL and title
        // stay in effect.
        return isAttention() ? ApiUrls.SUBSCRIBED_SCHOOL_LIST_URL : super.getListUrl();
    }
}
