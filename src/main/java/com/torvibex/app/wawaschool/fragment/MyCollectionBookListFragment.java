/*
 * Shows the signed-in member's collected books in a grid, filled page by page from a GET request
 * whose query parameter j carries a JSON object of memberId, pageIndex and pageSize.
 * onActivityCreated wires the grid to an AdapterViewHelper; both its loadData hook and the first
 * load go through loadBooks, whose reply goes to parseBooks. parseBooks reads the shared page
 * helper to decide whether to replace or append rows, and only moves the current page forward on a
 * non-empty page. A tap opens BookDetailFragment. A long press goes through confirmRemove to
 * removeBook, which drops the row only after a successful reply.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.DialogInterface;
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
import com.galtalin.lqbaselib.net.library.DataModelResult;
import com.galtalin.lqbaselib.net.library.RequestHelper;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.api.UrlHelper;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.fragment.library.TipsHelper;
import com.torvibex.app.wawaschool.pojo.actor.TeachingResourceItem;
import com.torvibex.app.wawaschool.views.ContactsMessageDialog;
import com.torvibex.app.wawaschool.views.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我收藏的书 (the book shelf): the books the signed-in member collected, three covers a row,
 * loaded page by page. A book opens its detail; a long press (after a confirmation) takes it off
 * the shelf.
 */
public class MyCollectionBookListFragment extends ContactsListFragment {
    public static final String TAG = MyCollectionBookListFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_my_collection_book_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((TextView) findViewById(R.id.title)).setText(R.string.my_book_shelf);
        // Handed to the base class before the adapter helper is set, so the pull gestures and the
        // grid share the same page helper.
        setPullToRefreshView((PullToRefreshView) findViewById(R.id.pull_to_refresh));
        GridView gridView = (GridView) findViewById(R.id.grid_view);
        // The anonymous helper supplies the row binding, the load hook and tap handling for the
        // grid. It holds the rows that parseBooks and removeBook change.
        setCurrAdapterViewHelper(gridView, new AdapterViewHelper<TeachingResourceItem>(getActivity(),
                gridView, R.layout.collection_book_grid_item) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The row view comes from the base helper, so only the cover and the name are
                // filled in here.
                View view = super.getView(position, convertView, parent);
                TeachingResourceItem book = getDataAdapter().getItem(position);
                if (book != null) {
                    // The cover path is made absolute first. img_course_defaut1 is passed as the
                    // fallback image.
                    getThumbnailManager().displayThumbnailWithDefault(UrlHelper.toFullUrl(book.getCoverUrl()),
                            (ImageView) view.findViewById(R.id.book_cover), R.drawable.img_course_defaut1);
                    ((TextView) view.findViewById(R.id.book_name)).setText(book.getName());
                }
                return view;
            }

            @Override
            public void loadData() {
                // Reloads triggered by the helper use the same request as the first load, so
                // paging stays in one place.
                loadBooks();
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TeachingResourceItem book = getDataAdapter().getItem(position);
                // A position with no item is ignored rather than opening an empty detail.
                if (book != null) {
                    BookDetailFragment.openBookDetail(getActivity(), book);
                }
            }
        });
        // Set on the grid directly. Returning true consumes the long press, so the same gesture
        // does not also open the book.
        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition reads the same adapter list the helper holds, so the instance
                // passed on is the one later removed from it.
                TeachingResourceItem book = (TeachingResourceItem) parent.getItemAtPosition(position);
                if (book != null) {
                    confirmRemove(book);
                }
                return true;
            }
        });
        // The page helper is reset before the first request, so the first reply counts as the
        // first page and replaces any rows.
        getPageHelper().clear();
        loadBooks();
    }

    private void loadBooks() {
        // The page numbers come from the helper's fetching state, not its current page. The
        // current page is only advanced in parseBooks once a page arrives.
        JSONObject json = new JSONObject();
        try {
            json.put("memberId", getMemeberId());
            json.put("pageIndex", getPageHelper().getFetchingPageIndex());
            json.put("pageSize", getPageHelper().getPageSize());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ThisStringRequest request = new ThisStringRequest(Request.Method.GET,
                ApiUrls.COLLECTED_BOOK_LIST_URL + "?j=" + json.toString(), new Listener<String>() {
            @Override
            public void onSuccess(String response) {
                // The reply can arrive after the fragment has left its activity. Without this
                // check, getString and the adapter would be used with no activity.
                if (getActivity() != null) {
                    parseBooks(response);
                }
            }

            @Override
            public void onError(NetroidError error) {
                if (getActivity() != null) {
                    // On a failed request only a short toast is shown, and the rows and page state
                    // stay as they were.
                    ToastUtils.showToastTextShort(getActivity(), getString(R.string.bad_internet));
                }
            }
        });
        request.addHeader("Accept-Encoding", "*");
        // The request is built fully, including the header above, before it is started with the
        // activity as its context.
        request.start(getActivity());
    }

    /** A first page replaces the rows, a later page is appended; an empty page only says so. */
    private void parseBooks(String response) {
        try {
            JSONObject jsonObj = new JSONObject(response);
            // Any non-zero code leaves both the rows and the page state unchanged.
            if (jsonObj.optInt("code") != 0) {
                return;
            }
            JSONArray array = jsonObj.optJSONArray("data");
            if (getPageHelper().isFetchingFirstPage()) {
                // Rows are cleared before the emptiness check, so an empty first page leaves the
                // grid empty rather than showing old books.
                getCurrAdapterViewHelper().clearData();
            }
            if (array == null || array.length() == 0) {
                // For example, an empty first page shows my_book_shelf_empty, while an empty later
                // page shows no_more_data. In both cases the current page index is not moved.
                TipsHelper.showToast(getActivity(), getPageHelper().isFetchingFirstPage()
                        ? getString(R.string.my_book_shelf_empty) : getString(R.string.no_more_data));
                return;
            }
            List<TeachingResourceItem> books = new ArrayList<TeachingResourceItem>();
            // An element that is not a JSON object throws. The catch below then drops the whole
            // page, although a first page has already been cleared.
            for (int i = 0; i < array.length(); i++) {
                TeachingResourceItem book = new TeachingResourceItem();
                book.json2Object(array.getJSONObject(i));
                books.add(book);
            }
            // The total count is read from the raw reply. The fetched index becomes the current
            // one only here, after a non-empty page was parsed.
            getPageHelper().updateTotalCountByJsonString(response);
            getPageHelper().setCurrPageIndex(getPageHelper().getFetchingPageIndex());
            // After a first-page clear, hasData is false, so setData installs the list. A later
            // page of 12 books appended to 12 makes 24 rows.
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

    private void confirmRemove(final TeachingResourceItem book) {
        // Only the confirm button leads to removeBook; cancel just closes the dialog. The book's
        // name is formatted into the message.
        new ContactsMessageDialog(getActivity(), getString(R.string.tip),
                getString(R.string.my_book_shelf_remove_confirm, book.getName()),
                getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        removeBook(book);
                    }
                }).show();
    }

    /** The member's shelf entry of the book goes; the row leaves once the server confirms. */
    private void removeBook(final TeachingResourceItem book) {
        // Both the member and the book id are posted, so the member's own shelf entry is the one
        // named.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("memberId", getMemeberId());
        params.put("bookId", book.getId());
        RequestHelper.RequestDataResultListener<DataModelResult> listener =
                new RequestHelper.RequestDataResultListener<DataModelResult>(getActivity(), DataModelResult.class) {
                    @Override
                    public void onSuccess(String json) {
                        // A reply that arrives after the fragment has left its activity is dropped
                        // before any parsing or toast.
                        if (getActivity() == null) {
                            return;
                        }
                        // The parent handler runs before getResult is read, so the check below
                        // works on the result it produced from this reply.
                        super.onSuccess(json);
                        if (getResult() != null && getResult().isSuccess()) {
                            TipsHelper.showToast(getActivity(), R.string.delete_success);
                            // remove works on the same instance that came from the adapter, so
                            // this row goes and the others stay.
                            getCurrAdapterViewHelper().getData().remove(book);
                            getCurrAdapterViewHelper().update();
                        }
                    }
                };
        // A loading indicator is requested while the removal is in flight.
        listener.setShowLoading(true);
        RequestHelper.sendPostRequest(getActivity(), ApiUrls.REMOVE_COLLECTED_BOOK_URL, params, listener);
    }
}
