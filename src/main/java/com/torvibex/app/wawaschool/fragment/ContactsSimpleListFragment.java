/*
 * onActivityCreated finds the views and installs an AdapterViewHelper whose rows and taps call
 * back into bindRow and onItemClick. Only then does it call initViews. Lists load through
 * loadList, which posts a request and hands the parsed records to onListLoaded. Writes go through
 * send, which shows a tip and runs a follow-up on success. showSearch and showConfirm make the
 * search box and the confirm button visible and wire them up.
 */
package com.torvibex.app.wawaschool.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galtalin.lqbaselib.net.library.ModelListDataParser;
import com.galtalin.lqbaselib.net.library.ModelResult;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.api.UrlHelper;
import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.fragment.library.TipsHelper;
import com.torvibex.app.wawaschool.views.sortlistview.ClearEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Base of the small contacts and school screens: a title, an optional search box, one list of
 * records read from the answer's Model.Data and an optional confirm button (layout
 * contacts_simple_list, rows contacts_simple_item). Subclasses set up the screen, load the list,
 * bind a row and handle taps.
 */
public abstract class ContactsSimpleListFragment<T> extends ContactsListFragment {
    protected TextView titleView;
    protected ClearEditText searchView;
    protected TextView confirmView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.contacts_simple_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        titleView = (TextView) findViewById(R.id.title);
        searchView = (ClearEditText) findViewById(R.id.search_input);
        confirmView = (TextView) findViewById(R.id.confirm_btn);
        ListView listView = (ListView) findViewById(R.id.list_view);
        setCurrAdapterViewHelper(listView, new AdapterViewHelper<T>(getActivity(), listView,
                R.layout.contacts_simple_item) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                // bindRow fills the row each time it is shown, recycled views included, so it must
                // set every field.
                bindRow(view, getDataAdapter().getItem(position));
                return view;
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                T item = getDataAdapter().getItem(position);
                // A null record at the tapped position is ignored, so subclasses never receive
                // null.
                if (item != null) {
                    ContactsSimpleListFragment.this.onItemClick(view, item);
                }
            }

            @Override
            public void loadData() {
                // Lets the helper start a reload through the subclass's own request.
                ContactsSimpleListFragment.this.loadData();
            }
        });
        // Called last because subclasses use titleView, searchView and confirmView in initViews,
        // and these are null before the lookups above.
        initViews();
    }

    /** Sets the title and the optional parts, then loads the list. */
    protected abstract void initViews();

    protected abstract void loadData();

    protected abstract void bindRow(View row, T item);

    protected void onItemClick(View row, T item) {
    }

    /** Shows the search box; the search action or button passes the trimmed, non-blank text. */
    protected void showSearch(int hintResId) {
        findViewById(R.id.search_layout).setVisibility(View.VISIBLE);
        searchView.setHint(hintResId);
        searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other editor actions return false and are left to the default handling.
                if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                    return false;
                }
                search();
                return true;
            }
        });
        findViewById(R.id.search_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
    }

    private void search() {
        // The keyboard closes even when the text is blank and no search runs.
        hideSoftKeyboard(getActivity());
        String keyword = searchView.getText().toString().trim();
        // Whitespace-only text such as "   " trims to "" and is dropped.
        if (!TextUtils.isEmpty(keyword)) {
            onSearch(keyword);
        }
    }

    protected void onSearch(String keyword) {
    }

    protected void showConfirm(String text) {
        confirmView.setText(text);
        confirmView.setVisibility(View.VISIBLE);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirm();
            }
        });
    }

    protected void onConfirm() {
    }

    /** Posts params to url and hands the records of Model.Data, read as itemClass, to onListLoaded. */
    protected <R> void loadList(String url, Map<String, Object> params, final Class<R> itemClass) {
        postRequest(url, params, new DefaultListener<ModelResult>(ModelResult.class) {
            @Override
            public void onSuccess(String json) {
                // An answer that arrives after the fragment left its activity is dropped before
                // the base handler runs.
                if (getActivity() == null) {
                    return;
                }
                super.onSuccess(json);
                if (getResult() != null && getResult().isSuccess()) {
                    // A null parse result becomes an empty list, so onListLoaded never sees null;
                    // a failed result skips onListLoaded and leaves the list as it was.
                    List<R> list = new ModelListDataParser<R>(itemClass).parse(json);
                    onListLoaded(list != null ? list : new ArrayList<R>());
                }
            }
        });
    }

    /** Shows the records; an empty list says so. */
    @SuppressWarnings("unchecked")
    protected void onListLoaded(List<?> list) {
        // The cast is unchecked: subclasses that load another type, such as school records,
        // override this method and pass converted items.
        getCurrAdapterViewHelper().setData((List<T>) list);
        if (list.isEmpty()) {
            TipsHelper.showToast(getActivity(), R.string.sc_no_data);
        }
    }

    /** Posts a write; on success shows successTip and runs then, on failure shows the error. */
    protected void send(String url, Map<String, Object> params, final int successTip,
                        final Runnable then) {
        DefaultListener<ModelResult> listener = new DefaultListener<ModelResult>(ModelResult.class) {
            @Override
            public void onSuccess(String json) {
                if (getActivity() == null) {
                    return;
                }
                super.onSuccess(json);
                if (getResult() != null && getResult().isSuccess()) {
                    TipsHelper.showToast(getActivity(), successTip);
                    if (then != null) {
                        then.run();
                    }
                }
            }
        };
        // Writes show the loading indicator while the request runs.
        listener.setShowLoading(true);
        postRequest(url, params, listener);
    }

    /** Fills a row's icon, name and second line; check, when not null, shows the check box. */
    protected void setRow(View row, String iconUrl, String name, String info, Boolean check) {
        getThumbnailManager().displayThumbnail(UrlHelper.toFullUrl(iconUrl),
                (ImageView) row.findViewById(R.id.item_icon), R.drawable.person_icon_placeholde);
        ((TextView) row.findViewById(R.id.item_name)).setText(name);
        ((TextView) row.findViewById(R.id.item_info)).setText(info);
        CheckBox checkBox = (CheckBox) row.findViewById(R.id.item_check);
        // A null check hides the box, while a Boolean shows it ticked or unticked; the null guard
        // on the next line keeps unboxing from failing.
        checkBox.setVisibility(check != null ? View.VISIBLE : View.GONE);
        checkBox.setChecked(check != null && check);
    }
}
