package com.torvibex.app.wawaschool.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvibex.app.wawaschool.R;

/**
 * 我收藏的书
 */
public class MyCollectionBookListFragment extends BaseFragment {
    public static final String TAG = MyCollectionBookListFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.plain_screen_fragment, container, false);
        ((TextView) view.findViewById(R.id.plain_screen_title)).setText("我收藏的书");
        return view;
    }
}
