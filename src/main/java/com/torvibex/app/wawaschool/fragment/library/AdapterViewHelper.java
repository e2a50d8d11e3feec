package com.torvibex.app.wawaschool.fragment.library;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

/**
 * Joins an AdapterView (list or grid) to a DataAdapter: rows are inflated from itemViewLayout,
 * subclasses bind them in getView, handle taps in onItemClick and fetch data in loadData.
 */
public class AdapterViewHelper<T> extends ItemClickHandler
        implements DataAdapter.AdapterViewCreator {

    protected Context context;
    protected AdapterView adapterView;
    protected int itemViewLayout;
    protected DataAdapter<T> dataAdapter;
    private Object tag;

    public AdapterViewHelper(Context context, AdapterView adapterView, int itemViewLayout) {
        this.context = context;
        this.adapterView = adapterView;
        this.itemViewLayout = itemViewLayout;
        this.dataAdapter = new DataAdapter<T>(context, new ArrayList<T>(), itemViewLayout, this);
        if (adapterView != null) {
            adapterView.setAdapter(dataAdapter);
            adapterView.setOnItemClickListener(this);
        }
    }

    public AdapterView getAdapterView() {
        return adapterView;
    }

    /** Any value the owner keeps with the helper. */
    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public DataAdapter<T> getDataAdapter() {
        return dataAdapter;
    }

    public List<T> getData() {
        return dataAdapter.getData();
    }

    /** Shows the list given (the same instance is kept); null shows nothing. */
    public void setData(List<T> data) {
        dataAdapter.setData(data != null ? data : new ArrayList<T>());
        update();
    }

    public boolean hasData() {
        return dataAdapter.hasData();
    }

    public void clearData() {
        if (dataAdapter.getData() != null) {
            dataAdapter.getData().clear();
        }
        update();
    }

    /** Redraws the rows after the data changed. */
    public void update() {
        dataAdapter.notifyDataSetChanged();
    }

    /** Fetches the data; called on a pull to refresh or load more. */
    public void loadData() {
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(itemViewLayout, parent, false);
        }
        return convertView;
    }
}

/**
 * Holds the default tap handling outside the generic class, so that subclasses of the raw
 * AdapterViewHelper may still declare onItemClick(AdapterView<?>, ...).
 */
class ItemClickHandler implements AdapterView.OnItemClickListener {
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
