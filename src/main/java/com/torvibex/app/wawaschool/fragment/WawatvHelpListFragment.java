/*
 * Shows the help course titles from a string array resource as a plain list, one row per title,
 * with no click handling.
 */
package com.torvibex.app.wawaschool.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.torvibex.app.wawaschool.R;

/**
 * 帮助教程列表：列出各条帮助教程的标题。
 */
public class WawatvHelpListFragment extends ContactsListFragment {

    public static final String TAG = WawatvHelpListFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout params on the XML root are not applied.
        return inflater.inflate(R.layout.fragment_wawatv_help_list, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ListView listView = (ListView) findViewById(R.id.help_list_view);
        // ArrayAdapter writes each title into the help_title view of the row layout.
        listView.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.wawatv_help_list_item,
                R.id.help_title, getResources().getStringArray(R.array.help_course_titles)));
    }
}
