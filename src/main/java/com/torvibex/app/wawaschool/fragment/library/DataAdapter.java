/*
 * Wraps a list of items for a list or grid: counts and lookups read that list directly, and each
 * row is inflated from one layout, then handed to an AdapterViewCreator to fill in. With a null
 * list the adapter reports no rows.
 */
package com.torvibex.app.wawaschool.fragment.library;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Adapter over a list of items whose rows are inflated from one layout and then bound by an
 * AdapterViewCreator.
 */
public class DataAdapter<T> extends BaseAdapter {

    /** Binds a row; convertView is the recycled or newly inflated row. */
    public interface AdapterViewCreator {
        View getView(int position, View convertView, ViewGroup parent);
    }

    protected Context context;
    protected List<T> data;
    protected int itemViewLayout;
    protected AdapterViewCreator creator;

    public DataAdapter(Context context, List<T> data, int itemViewLayout,
                       AdapterViewCreator creator) {
        this.context = context;
        this.data = data;
        this.itemViewLayout = itemViewLayout;
        this.creator = creator;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    public boolean hasData() {
        return data != null && data.size() > 0;
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public T getItem(int position) {
        // A position outside the list yields null instead of an exception, so callers check the
        // item before binding.
        return data != null && position >= 0 && position < data.size() ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it moves when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A layout of 0 skips inflation, and the creator then gets a null convertView to fill
        // itself.
        if (convertView == null && itemViewLayout != 0) {
            convertView = LayoutInflater.from(context).inflate(itemViewLayout, parent, false);
        }
        // Without a creator the inflated row is returned unbound.
        return creator != null ? creator.getView(position, convertView, parent) : convertView;
    }
}
