package com.torvibex.app.wawaschool.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvibex.app.wawaschool.R;

/**
 * 已完成列表
 */
public class CompletedHomeworkListFragment extends BaseFragment {
    public static final String TAG = CompletedHomeworkListFragment.class.getSimpleName();

    public static CompletedHomeworkListFragment newInstance(Bundle args) {
        CompletedHomeworkListFragment fragment = new CompletedHomeworkListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.plain_screen_fragment, container, false);
        ((TextView) view.findViewById(R.id.plain_screen_title)).setText("已完成列表");
        return view;
    }
}
