/*
 * Lists a book's chapters in pages. loadChapters builds a JSON query and sends it as a GET
 * request, and parseChapters fills the list helper, either replacing or appending rows. The
 * adapter helper calls loadData to fetch the next page through the shared page helper. Each row
 * keeps its chapter in a ViewHolder, so a click can open the chapter detail after the user has
 * logged in.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.Request;
import com.galtalin.lqbaselib.net.ThisStringRequest;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.actor.activitys.SingleBookChapterDetailActivity;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.common.ActivityNavigator;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.fragment.library.TipsHelper;
import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.torvibex.app.wawaschool.pojo.actor.TeachingResourceChapterItem;
import com.torvibex.app.wawaschool.pojo.actor.TeachingResourceItem;
import com.torvibex.app.wawaschool.views.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 目录: the chapters of the book passed as EXTRA_BOOK, loaded page by page. A chapter opens its
 * detail (SingleBookChapterDetailActivity) as on the single book screen; that needs a login.
 */
public class BookCatalogListFragment extends ContactsListFragment {
    public static final String TAG = BookCatalogListFragment.class.getSimpleName();

    public interface Constants {
        /**
         * Uses the same key as SingleBookFragment.ITEM, so a book passed in under that key is
         * found here without conversion.
         */
        String EXTRA_BOOK = SingleBookFragment.ITEM;
    }

    private TeachingResourceItem book;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_book_catalog_list, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        book = getArguments() == null ? null
                : (TeachingResourceItem) getArguments().getSerializable(Constants.EXTRA_BOOK);
        // A missing book ends the screen before any view or request reads book.
        if (book == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.title)).setText(getString(R.string.book_reading_catalog_title,
                book.getName()));
        // Registers the pull-to-refresh view with the base list fragment so that pulling drives
        // its paging.
        setPullToRefreshView((PullToRefreshView) findViewById(R.id.pull_to_refresh));
        ListView listView = (ListView) findViewById(R.id.list_view);
        setCurrAdapterViewHelper(listView, new AdapterViewHelper(getActivity(), listView,
                R.layout.catalog_list_item) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                // The helper is built without a type argument, so each item is cast to the chapter
                // type.
                TeachingResourceChapterItem item = (TeachingResourceChapterItem) getDataAdapter().getItem(position);
                if (item == null) {
                    return view;
                }
                ((TextView) view.findViewById(R.id.chapter_name)).setText(item.getName());
                ((TextView) view.findViewById(R.id.chapter_introduction)).setText(item.getIntroduction());
                // A recycled row keeps its holder, and a new row gets one. Either way the row's
                // current chapter is stored for onItemClick.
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
                // The list helper calls this when it wants more data, for example on a pull. It
                // fetches the page that the page helper marks as fetching.
                loadChapters();
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ViewHolder holder = (ViewHolder) view.getTag();
                // Rows without a chapter do nothing.
                if (holder == null || holder.data == null) {
                    return;
                }
                // Opening a chapter requires a member id. Otherwise the login screen opens and the
                // click ends here.
                if (!isLogin()) {
                    ActivityNavigator.startLogin(getActivity());
                    return;
                }
                // The keys SingleBookChapterDetailActivity reads: the chapter and its book's name.
                Intent intent = new Intent(getActivity(), SingleBookChapterDetailActivity.class);
                intent.putExtra(SingleBookFragment.ITEM, (TeachingResourceChapterItem) holder.data);
                intent.putExtra("chapter_title", book.getName());
                startActivity(intent);
            }
        });
        loadChapters();
    }

    private void loadChapters() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", book.getId());
            // The member id is added only for a signed-in user. An anonymous request carries only
            // the book id and the paging fields.
            if (getUserInfo() != null) {
                json.put("memberId", getUserInfo().getMemberId());
            }
            // The page index and page size come from the shared page helper, so a pull or a scroll
            // picks which page this request asks for.
            json.put("pageIndex", getPageHelper().getFetchingPageIndex());
            json.put("pageSize", getPageHelper().getPageSize());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ThisStringRequest request = new ThisStringRequest(Request.Method.GET,
                ApiUrls.chapterListUrl + "?j=" + json.toString(), new Listener<String>() {
            @Override
            public void onSuccess(String response) {
                // If the fragment has left its activity by the time the answer arrives, the answer
                // is dropped.
                if (getActivity() != null) {
                    parseChapters(response);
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
                    // The base completion handling and the dialog dismissal run only while the
                    // fragment is attached.
                    super.onFinish();
                    dismissLoadingDialog();
                }
            }
        });
        request.addHeader("Accept-Encoding", "*");
        // The dialog appears before the request starts. onFinish removes it after success or
        // failure.
        showLoadingDialog();
        request.start(getActivity());
    }

    private void parseChapters(String response) {
        try {
            JSONObject jsonObj = new JSONObject(response);
            // Any code other than 0 ignores the answer and leaves the list as it was.
            if (jsonObj.optInt("code") != 0) {
                return;
            }
            // Records the total count from the raw response so the page helper can tell whether
            // more pages exist.
            getPageHelper().updateTotalCountByJsonString(response);
            JSONArray array = jsonObj.optJSONArray("data");
            // A first page clears the old rows before the empty check. An empty first page
            // therefore leaves an empty list and the no_data tip.
            if (getPageHelper().isFetchingFirstPage()) {
                getCurrAdapterViewHelper().clearData();
            }
            if (array == null || array.length() == 0) {
                TipsHelper.showToast(getActivity(), getString(getPageHelper().isFetchingFirstPage()
                        ? R.string.no_data : R.string.no_more_data));
                return;
            }
            List<TeachingResourceChapterItem> chapters = new ArrayList<TeachingResourceChapterItem>();
            for (int i = 0; i < array.length(); i++) {
                TeachingResourceChapterItem item = new TeachingResourceChapterItem();
                item.json2Object(array.getJSONObject(i));
                chapters.add(item);
            }
            // The current page index moves only when chapters arrived. An empty page leaves it
            // unchanged.
            getPageHelper().setCurrPageIndex(getPageHelper().getFetchingPageIndex());
            // Later pages are appended and the view refreshed. When there are no rows yet, the
            // list is set directly.
            if (getCurrAdapterViewHelper().hasData()) {
                getCurrAdapterViewHelper().getData().addAll(chapters);
                getCurrAdapterViewHelper().update();
            } else {
                getCurrAdapterViewHelper().setData(chapters);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
