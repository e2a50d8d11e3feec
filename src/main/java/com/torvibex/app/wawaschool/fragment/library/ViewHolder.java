package com.torvibex.app.wawaschool.fragment.library;

/**
 * Tag of a list row: the item the row shows. Subclasses add the row's views.
 */
public class ViewHolder<T> {
    public T data;
}
