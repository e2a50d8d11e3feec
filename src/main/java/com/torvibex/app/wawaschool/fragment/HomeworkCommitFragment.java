package com.torvibex.app.wawaschool.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvibex.app.wawaschool.R;

/**
 * 提交作业
 */
public class HomeworkCommitFragment extends BaseFragment {
    public static final String TAG = HomeworkCommitFragment.class.getSimpleName();

    /** Set once the user commented here; the list that opened the screen reads and clears it. */
    private static boolean hasCommented;

    public static boolean hasCommented() {
        return hasCommented;
    }

    public static void setHasCommented(boolean commented) {
        hasCommented = commented;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.plain_screen_fragment, container, false);
        ((TextView) view.findViewById(R.id.plain_screen_title)).setText("提交作业");
        return view;
    }
}
