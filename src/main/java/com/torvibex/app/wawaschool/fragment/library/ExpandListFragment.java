/*
 * Adds a current expandable list and its helper to a screen that can also keep list or grid
 * helpers. This pair is stored apart from the current AdapterView, and setting one leaves the
 * other as it was.
 */
package com.torvibex.app.wawaschool.fragment.library;

import android.widget.ExpandableListView;

/**
 * A screen whose main list is an expandable list.
 */
public class ExpandListFragment extends AdapterFragment {
    private ExpandableListView currListView;
    private ExpandListViewHelper currListViewHelper;

    public void setCurrListViewHelper(ExpandableListView listView, ExpandListViewHelper helper) {
        currListView = listView;
        currListViewHelper = helper;
    }

    public ExpandListViewHelper getCurrListViewHelper() {
        return currListViewHelper;
    }

    /**
     * Returns the stored view as is, without refreshing its adapter first.
     */
    public ExpandableListView getCurrListView() {
        return currListView;
    }
}
