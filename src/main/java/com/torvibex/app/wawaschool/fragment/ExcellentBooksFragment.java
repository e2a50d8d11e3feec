/*
 * Shows a paged two-column grid of books filtered by putFilter, using the list fragment's page
 * helper and pull-to-refresh view. onActivityCreated sets the title, wires the pull view, installs
 * the grid's adapter helper and asks for the first page. Later pages come through the helper's
 * loadData, which calls loadBooks again. loadBooks sends the filter and the fetching page as JSON
 * text in the j query parameter of a GET, and parseBooks turns the answer into
 * TeachingResourceItem rows. The get*Id methods, getNumColumns and putFilter are protected, so a
 * subclass can change the layout, columns, empty tip and filter.
 */
package com.torvibex.app.wawaschool.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.Request;
import com.galtalin.lqbaselib.net.ThisStringRequest;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.api.UrlHelper;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.fragment.library.TipsHelper;
import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.torvibex.app.wawaschool.pojo.actor.TeachingResourceItem;
import com.torvibex.app.wawaschool.views.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 精品书籍: the books marked excellent, two covers a row, loaded page by page. A book opens its
 * detail (BookDetailActivity). The bookstore (NewBookStoreFragment) is the same list of all books.
 */
public class ExcellentBooksFragment extends ContactsListFragment {
    public static final String TAG = ExcellentBooksFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The title view may be absent from the layout a subclass returns, so it is set only when
        // found.
        TextView titleView = (TextView) findViewById(R.id.title);
        if (titleView != null) {
            titleView.setText(getTitleId());
        }
        setPullToRefreshView((PullToRefreshView) findViewById(R.id.pull_to_refresh));
        // The adapter helper must be installed before loadBooks, because parseBooks writes its
        // rows into getCurrAdapterViewHelper.
        initBookGridView();
        loadBooks();
    }

    protected int getLayoutId() {
        return R.layout.fragment_excellent_books;
    }

    protected int getTitleId() {
        return R.string.str_excellent;
    }

    protected int getItemLayoutId() {
        return R.layout.book_grid_item;
    }

    protected int getNumColumns() {
        return 2;
    }

    protected int getEmptyTipId() {
        return R.string.no_excellent_pic_book;
    }

    /** Filter of the list: only the excellent books. */
    protected void putFilter(JSONObject json) throws JSONException {
        // An override that puts nothing here leaves only the two paging keys in the request.
        json.put("excellent", 1);
    }

    private void initBookGridView() {
        GridView gridView = (GridView) findViewById(R.id.grid_view);
        if (gridView == null) {
            return;
        }
        gridView.setNumColumns(getNumColumns());
        setCurrAdapterViewHelper(gridView, new AdapterViewHelper(getActivity(), gridView, getItemLayoutId()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super.getView inflates the getItemLayoutId row or reuses convertView; the lines
                // below only fill it in.
                View view = super.getView(position, convertView, parent);
                TeachingResourceItem item = (TeachingResourceItem) getDataAdapter().getItem(position);
                if (item == null) {
                    return view;
                }
                ImageView coverView = (ImageView) view.findViewById(R.id.book_cover);
                if (coverView != null) {
                    // The cover path is made absolute before loading, with a default image for the
                    // thumbnail.
                    getThumbnailManager().displayThumbnailWithDefault(UrlHelper.toFullUrl(item.getCoverUrl()),
                            coverView, R.drawable.img_course_defaut1);
                }
                ((TextView) view.findViewById(R.id.book_name)).setText(item.getName());
                // Only the bookstore rows have the author and the introduction.
                TextView authorView = (TextView) view.findViewById(R.id.book_author);
                if (authorView != null) {
                    // The author line is a formatted string resource that takes the creator's name
                    // as its argument.
                    authorView.setText(getString(R.string.book_reading_author, item.getCreateName()));
                }
                TextView introductionView = (TextView) view.findViewById(R.id.book_introduction);
                if (introductionView != null) {
                    introductionView.setText(item.getIntroduction());
                }
                // A recycled row keeps its holder, and a new row gets one; either way it holds the
                // item, so onItemClick reads the book from the tapped view rather than from the
                // position.
                ViewHolder holder = (ViewHolder) view.getTag();
                if (holder == null) {
                    holder = new ViewHolder();
                }
                holder.data = item;
                view.setTag(holder);
                return view;
            }

            @Override
            public void loadData() {
                loadBooks();
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ViewHolder holder = (ViewHolder) view.getTag();
                if (holder != null && holder.data != null) {
                    BookDetailFragment.openBookDetail(getActivity(), (TeachingResourceItem) holder.data);
                }
            }
        });
    }

    private void loadBooks() {
        JSONObject json = new JSONObject();
        try {
            putFilter(json);
            json.put("pageIndex", getPageHelper().getFetchingPageIndex());
            json.put("pageSize", getPageHelper().getPageSize());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request looks like ?j={"excellent":1,"pageIndex":...,"pageSize":...}, though key
        // order in the JSON text is not fixed.
        ThisStringRequest request = new ThisStringRequest(Request.Method.GET,
                ApiUrls.BOOK_LIST_URL + "?j=" + json.toString(), new Listener<String>() {
            @Override
            public void onSuccess(String response) {
                // getActivity is null once the fragment is detached, so an answer that arrives
                // late is dropped.
                if (getActivity() != null) {
                    parseBooks(response);
                }
            }

            @Override
            public void onError(NetroidError error) {
                if (getActivity() != null) {
                    ToastUtils.showToastTextShort(getActivity(), getString(R.string.bad_internet));
                }
            }

            @Override
            public void onFinish() {
                if (getActivity() != null) {
                    // onFinish runs after both success and error, so it closes the loading dialog
                    // opened just before start.
                    super.onFinish();
                    dismissLoadingDialog();
                }
            }
        });
        request.addHeader("Accept-Encoding", "*");
        showLoadingDialog();
        request.start(getActivity());
    }

    /** A first page replaces the rows, a later page is appended; an empty page only says so. */
    private void parseBooks(String response) {
        try {
            JSONObject jsonObj = new JSONObject(response);
            // A non-zero code leaves the rows and the page index exactly as they were.
            if (jsonObj.optInt("code") != 0) {
                return;
            }
            // The total count is read from the raw response before any rows are built.
            getPageHelper().updateTotalCountByJsonString(response);
            JSONArray array = jsonObj.optJSONArray("data");
            if (getPageHelper().isFetchingFirstPage()) {
                // The rows are cleared before the empty check, so a refresh that finds nothing
                // empties the grid.
                getCurrAdapterViewHelper().clearData();
            }
            if (array == null || array.length() == 0) {
                // On the first page this shows getEmptyTipId; on a later page it shows
                // no_more_data. Either way the current page index is not advanced.
                TipsHelper.showToast(getActivity(), getPageHelper().isFetchingFirstPage()
                        ? getString(getEmptyTipId()) : getString(R.string.no_more_data));
                return;
            }
            List<TeachingResourceItem> books = new ArrayList<TeachingResourceItem>();
            for (int i = 0; i < array.length(); i++) {
                TeachingResourceItem item = new TeachingResourceItem();
                item.json2Object(array.getJSONObject(i));
                books.add(item);
            }
            // The current index moves only after a page that has rows, so it always names the last
            // page that had data.
            getPageHelper().setCurrPageIndex(getPageHelper().getFetchingPageIndex());
            // If rows already exist, the new page is appended and redrawn; otherwise it becomes
            // the data.
            if (getCurrAdapterViewHelper().hasData()) {
                getCurrAdapterViewHelper().getData().addAll(books);
                getCurrAdapterViewHelper().update();
            } else {
                getCurrAdapterViewHelper().setData(books);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
