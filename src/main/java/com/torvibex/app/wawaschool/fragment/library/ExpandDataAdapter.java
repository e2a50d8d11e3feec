/*
 * Backs an expandable list with a list of groups; the base class shows groups only, since
 * getChildrenCount and getChild are stubs that subclasses replace once they know where a group's
 * children live. Rows are recycled when the list passes a convertView and inflated otherwise, from
 * groupViewLayout or childViewLayout. Ids come from positions, not from the items.
 */
package com.torvibex.app.wawaschool.fragment.library;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Expandable adapter over a list of groups (G) with children (C). Group and child rows are
 * inflated from one layout each; subclasses say where the children are and bind the rows.
 */
public class ExpandDataAdapter<G, C> extends BaseExpandableListAdapter {
    protected Context context;
    protected List<G> data;
    protected int groupViewLayout;
    protected int childViewLayout;

    public ExpandDataAdapter(Context context, List<G> data, int groupViewLayout,
                             int childViewLayout) {
        this.context = context;
        // The constructor and setData both turn null into an empty list, so getData can be cleared
        // in place.
        this.data = data != null ? data : new ArrayList<G>();
        this.groupViewLayout = groupViewLayout;
        this.childViewLayout = childViewLayout;
    }

    public List<G> getData() {
        return data;
    }

    public void setData(List<G> data) {
        this.data = data != null ? data : new ArrayList<G>();
    }

    public boolean hasData() {
        return data != null && data.size() > 0;
    }

    @Override
    public int getGroupCount() {
        return data != null ? data.size() : 0;
    }

    /** Groups have no children unless a subclass says otherwise. */
    @Override
    public int getChildrenCount(int groupPosition) {
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // A position outside 0..getGroupCount()-1, for example 5 with 3 groups, gives null.
        return groupPosition >= 0 && groupPosition < getGroupCount() ? data.get(groupPosition) : null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in each group, so two groups both have a child with id 0;
        // hasStableIds returning false fits these position ids.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        if (convertView == null) {
            // The row is only inflated here; binding its fields is left to overriding methods.
            convertView = LayoutInflater.from(context).inflate(groupViewLayout, parent, false);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(childViewLayout, parent, false);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child taps reach onChildClick.
        return true;
    }
}
