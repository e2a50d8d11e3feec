package com.torvibex.app.wawaschool.fragment;

import com.torvibex.app.wawaschool.actor.fragments.OnlineExamListFragment;

/**
 * The online exam screen of OnlineExaminationActivity: the exam paper list read from the
 * activity's intent (paperId, signupId).
 */
public class OnlineExaminationFragment extends OnlineExamListFragment {
    public static final String TAG = OnlineExaminationFragment.class.getSimpleName();
}
