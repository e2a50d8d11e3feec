package com.torvibex.app.wawaschool.fragment;

import com.torvibex.app.wawaschool.R;

import org.json.JSONObject;

/**
 * 书城: every book of the store, one row each with cover, name, author and introduction. Loading,
 * paging and opening a book's detail are those of the excellent books list; only the excellent
 * filter is left out.
 */
public class NewBookStoreFragment extends ExcellentBooksFragment {
    public static final String TAG = NewBookStoreFragment.class.getSimpleName();

    public interface Constants {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_bookstore;
    }

    @Override
    protected int getTitleId() {
        return R.string.book_reading_store;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.book_store_main_item;
    }

    @Override
    protected int getNumColumns() {
        return 1;
    }

    @Override
    protected int getEmptyTipId() {
        return R.string.no_data;
    }

    @Override
    protected void putFilter(JSONObject json) {
    }
}
