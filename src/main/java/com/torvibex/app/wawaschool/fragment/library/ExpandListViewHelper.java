/*
 * Ties an ExpandableListView to an ExpandDataAdapter and registers itself for group and child
 * taps. Data changes go through setData or clearData, which both redraw the list via update;
 * subclasses override loadData and the tap methods.
 */
package com.torvibex.app.wawaschool.fragment.library;

import android.content.Context;
import android.view.View;
import android.widget.ExpandableListView;

import java.util.List;

/**
 * Joins an ExpandableListView to an ExpandDataAdapter; subclasses handle group and child taps and
 * fetch the data in loadData.
 */
public class ExpandListViewHelper<G, C> implements ExpandableListView.OnGroupClickListener,
        ExpandableListView.OnChildClickListener {
    protected Context context;
    protected ExpandableListView listView;
    protected ExpandDataAdapter<G, C> dataAdapter;

    public ExpandListViewHelper(Context context, ExpandableListView listView,
                                ExpandDataAdapter<G, C> dataAdapter) {
        this.context = context;
        this.listView = listView;
        this.dataAdapter = dataAdapter;
        // With a null listView the helper still holds the adapter and its data, but nothing is
        // shown or clicked.
        if (listView != null) {
            listView.setAdapter(dataAdapter);
            listView.setOnGroupClickListener(this);
            listView.setOnChildClickListener(this);
        }
    }

    public ExpandableListView getListView() {
        return listView;
    }

    public ExpandDataAdapter<G, C> getDataAdapter() {
        return dataAdapter;
    }

    public List<G> getData() {
        return dataAdapter.getData();
    }

    /**
     * The adapter swaps a null list for an empty one before the redraw.
     */
    public void setData(List<G> data) {
        dataAdapter.setData(data);
        update();
    }

    public boolean hasData() {
        return dataAdapter.hasData();
    }

    public void clearData() {
        // The list is emptied in place, so any other holder of the same instance sees it empty
        // too.
        dataAdapter.getData().clear();
        update();
    }

    public void update() {
        dataAdapter.notifyDataSetChanged();
    }

    /** Fetches the data; called on a pull to refresh or load more. */
    public void loadData() {
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning false leaves it to the list view to expand or collapse the tapped group.
        return false;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                int childPosition, long id) {
        // False reports the child tap as not handled.
        return false;
    }
}
