package com.torvibex.app.wawaschool.fragment.library;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Keeps which positions of a list are selected. The list is shared with the adapter showing it.
 */
public class SelectorHelper<T> {
    private final List<T> items;
    private final Set<Integer> selected = new HashSet<Integer>();

    public SelectorHelper(List<T> items) {
        this.items = items;
    }

    public void selectItem(int position, boolean select) {
        if (select) {
            selected.add(position);
        } else {
            selected.remove(position);
        }
    }

    public boolean isItemSelected(int position) {
        return selected.contains(position);
    }
}
