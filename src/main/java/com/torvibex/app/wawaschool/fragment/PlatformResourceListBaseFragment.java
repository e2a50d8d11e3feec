/*
 * A base fragment for searchable resource lists. It sets up a search box, a search button,
 * pull-to-refresh and a grid with its adapter helper. The search action, the search button, the
 * clear button and the helper's loadData all reach loadResourceList(String), which is empty here.
 * Paged results come back through updateResourceListView, which merges them into the grid's data.
 * resourceListResult is shared state: it keeps the first result that filled an empty grid, and
 * later pages write the accumulated list into it. initViews must run before any search, because
 * loadResourceList() reads keywordView.
 */
package com.torvibex.app.wawaschool.fragment;

import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.fragment.library.TipsHelper;
import com.torvibex.app.wawaschool.fragment.resource.NewResourceAdapterViewHelper;
import com.torvibex.app.wawaschool.pojo.NewResourceInfo;
import com.torvibex.app.wawaschool.pojo.NewResourceInfoListResult;
import com.torvibex.app.wawaschool.views.PullToRefreshView;
import com.torvibex.app.wawaschool.views.sortlistview.ClearEditText;

import java.util.List;

public class PlatformResourceListBaseFragment extends ContactsListFragment {
    public static final String TAG = PlatformResourceListBaseFragment.class
            .getSimpleName();

    protected String keyword = "";
    protected TextView keywordView;
    /**
     * Set when a non-empty result fills an empty adapter; each later page replaces its model data
     * with the adapter's full accumulated list, so it covers every page loaded so far.
     */
    protected NewResourceInfoListResult resourceListResult;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.platform_resource_list_base, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    private void initViews() {
        TextView emptyView = (TextView)findViewById(R.id.empty_view);
        if (emptyView != null) {
            emptyView.setVisibility(View.INVISIBLE);
        }
        ClearEditText keywordView = (ClearEditText) findViewById(R.id.search_name);
        if (keywordView != null) {
            keywordView.setHint(getString(R.string.tips_input_search_resource));
            keywordView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            keywordView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    switch (actionId) {
                        // Only the keyboard's search action is consumed; returning false for any
                        // other action leaves it to the default editor handling.
                        case EditorInfo.IME_ACTION_SEARCH:
                            hideSoftKeyboard(getActivity());
                            loadResourceList();
                            return true;
                        default:
                            break;
                    }
                    return false;
                }
            });
            keywordView.setOnClearClickListener(new ClearEditText.OnClearClickListener() {
                @Override
                public void onClearClick() {
                    // The grid is emptied before reloading, so rows from the old keyword don't
                    // stay on screen while the new list loads.
                    keyword = "";
                    getCurrAdapterViewHelper().clearData();
                    loadResourceList();
                }
            });
            keywordView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        }
        // loadResourceList() reads this field, so every search path assumes the layout supplies
        // search_name.
        this.keywordView = keywordView;
        View searchBtn = findViewById(R.id.search_button);
        if (searchBtn != null) {
            searchBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideSoftKeyboard(getActivity());
                    loadResourceList();
                }
            });
            searchBtn.setVisibility(View.VISIBLE);
        }
        View loadMoreButton = findViewById(R.id.load_more_button);
        if (loadMoreButton != null) {
            loadMoreButton.setVisibility(View.VISIBLE);
        }
        setPullToRefreshView((PullToRefreshView) findViewById(R.id.pull_refresh_view));
        GridView gridView = (GridView) findViewById(R.id.library_listview);
        if (gridView != null) {
            // The helper's loadData callback goes through the same keyword search, so reloads it
            // starts use whatever text is in the box.
            NewResourceAdapterViewHelper resourceAdapterViewHelper
                    = new NewResourceAdapterViewHelper(getActivity(), gridView) {
                @Override
                public void loadData() {
                    loadResourceList();
                }
            };
            setCurrAdapterViewHelper(gridView, resourceAdapterViewHelper);
        }
    }

    protected void loadResourceList() {
        // This local shadows the keyword field, so the query comes from the box text, not the
        // field.
        String keyword = keywordView.getText().toString();
        loadResourceList(keyword);
    }

    /**
     * Empty here; it is the one point that search, clear and helper reloads all reach.
     */
    protected void loadResourceList(String keyword) {

    }

    protected void updateResourceListView(NewResourceInfoListResult result) {
        // A result whose pager doesn't match the page being fetched is dropped, so a late reply to
        // an earlier request can't change the list.
        if (getPageHelper().isFetchingPageIndex(result.getModel().getPager())) {
            List<NewResourceInfo> list = result.getModel().getData();
            if (list != null && list.size() > 0) {
                // A first-page result replaces the old rows; clearing here also makes hasData
                // false below, so the new list goes in through setData and is stored as
                // resourceListResult.
                if (getPageHelper().isFetchingFirstPage()) {
                    getCurrAdapterViewHelper().clearData();
                }
                getPageHelper().updateByPagerArgs(result.getModel().getPager());
                // The fetching index becomes the current page only when a non-empty page arrives;
                // an empty page leaves the current index as it was.
                getPageHelper().setCurrPageIndex(getPageHelper().getFetchingPageIndex());

                if (getCurrAdapterViewHelper().hasData()) {
                    // The selection is kept at the last row already shown; for example, with 20
                    // rows and 20 new ones, pos is 19, the list grows to 40 and the view stays at
                    // row 19.
                    int pos = getCurrAdapterViewHelper().getData().size();
                    if (pos > 0) {
                        pos -= 1;
                    }
                    getCurrAdapterViewHelper().getData().addAll(list);
                    getCurrAdapterView().setSelection(pos);
                    this.resourceListResult.getModel()
                            .setData(getCurrAdapterViewHelper().getData());
                } else {
                    getCurrAdapterViewHelper().setData(list);
                    this.resourceListResult = result;
                }
            } else {
                // An empty first page clears the grid and shows "no data"; an empty later page
                // keeps the existing rows and shows "no more data".
                if(getPageHelper().isFetchingFirstPage()) {
                    getCurrAdapterViewHelper().clearData();
                    TipsHelper.showToast(getActivity(),
                            getString(R.string.no_data_available));
                } else {
                    TipsHelper.showToast(getActivity(),
                            getString(R.string.no_more_data_available));
                }
            }
        }
    }
}
