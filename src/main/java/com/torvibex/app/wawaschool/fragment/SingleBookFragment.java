/*
 * Shows one teaching-resource book's cover, name and introduction above a paged single-column list
 * of its chapters loaded from the server. onActivityCreated reads the book from the hosting
 * activity's intent, fills the header views, installs an adapter helper on the chapter grid and
 * starts the first load. Each load sends the book id, member id and paging values as a JSON query
 * parameter, and parseData either replaces or appends to the adapter's data depending on which
 * page is being fetched. Tapping a chapter opens its detail screen, or the login screen when the
 * user is not logged in.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.Intent;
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
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.actor.activitys.SingleBookChapterDetailActivity;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.api.UrlHelper;
import com.torvibex.app.wawaschool.common.ActivityNavigator;
import com.torvibex.app.wawaschool.common.KeyboardUtils;
import com.torvibex.app.wawaschool.common.ScreenUtil2;
import com.torvibex.app.wawaschool.common.TextViewStyles;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.fragment.library.TipsHelper;
import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.torvibex.app.wawaschool.pojo.actor.TeachingResourceChapterItem;
import com.torvibex.app.wawaschool.pojo.actor.TeachingResourceItem;
import com.torvibex.app.wawaschool.views.MyGridView;
import com.torvibex.app.wawaschool.views.PullToRefreshView;
import com.galtalin.lqbaselib.net.ThisStringRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SingleBookFragment extends ContactsListFragment {

    public static final String TAG = SingleBookFragment.class.getSimpleName();

    /**
     * Serves as the key for reading the book from the incoming intent and for passing the chosen
     * chapter to the detail activity.
     */
    public static final String ITEM = "item";

    /**
     * Set from the book's name in getArgs and sent to the detail screen under "chapter_title".
     */
    private String title;
    TeachingResourceItem bookItem;

    /**
     * Puts the chapter in the extras with putSerializable, so the chapter item must be
     * Serializable.
     */
    private void enterChapterDetail(TeachingResourceChapterItem chapterItem) {
        Intent intent = new Intent(getActivity(), SingleBookChapterDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(ITEM, chapterItem);
        bundle.putString("chapter_title", title);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    /**
     * Must run before initViews and any load, because both dereference bookItem. If the intent has
     * no extra under ITEM, bookItem is null and getName throws.
     */
    private void getArgs() {
        bookItem = (TeachingResourceItem) getActivity().getIntent().getSerializableExtra
                (ITEM);
        title = bookItem.getName();
    }

    private void initBookChaptersGridView() {
        // If the layout lacks this view, the whole chapter-list setup is skipped and no adapter
        // helper is installed.
        GridView gridView = (MyGridView) findViewById(R.id.gv_chapter_list);
        if (gridView != null) {
            // A single column makes the grid behave as a vertical list.
            gridView.setNumColumns(1);
            setCurrAdapterViewHelper(gridView, new AdapterViewHelper(getActivity(), gridView,
                    R.layout.single_book_item) {

                // Binds one chapter to a row. It stores the item in the row's ViewHolder tag so
                // that onItemClick can recover the chapter from the clicked view instead of from
                // its position.
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);
                    TeachingResourceChapterItem item = (TeachingResourceChapterItem)
                            getDataAdapter().getItem(position);
                    if (item == null) {
                        return view;
                    }
                    ImageView pictureImageView = (ImageView) view.findViewById(R.id.image_view);
                    if (pictureImageView != null) {
                        // Loads the cover through the fragment's thumbnail manager and falls back
                        // to the default course image.
                        SingleBookFragment.this.getThumbnailManager().displayThumbnailWithDefault(
                                UrlHelper.toFullUrl(UrlHelper.toFullUrl(
                                        item.getCoverUrl())), pictureImageView,
                                R.drawable.img_course_defaut1);
                        pictureImageView.setBackgroundResource(R.drawable.school_home_corse_default_icon);
                    }

                    TextView titleTextView = (TextView) view.findViewById(R.id.title_text);
                    TextView contentTextView = (TextView) view.findViewById(R.id.content_text);

                    if (titleTextView != null) {
                        titleTextView.setText(item.getName());
                    }
                    if (contentTextView != null) {
                        contentTextView.setText(item.getIntroduction());
                    }
                    // A recycled row keeps its existing holder, and a new row gets a fresh one.
                    // Either way the holder's data is overwritten with the current item.
                    ViewHolder holder = ((ViewHolder) view.getTag());
                    if (holder == null) {
                        holder = new ViewHolder();

                    }
                    holder.data = item;
                    view.setTag(holder);
                    return view;
                }

                // Called by the adapter helper when it needs data, for example on pull-to-refresh
                // or load-more. It goes through the same request as the initial load.
                @Override
                public void loadData() {
                    loadSchoolsChapterItem();
                }

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Nothing happens when the tag is missing or holds no data. This can occur for
                    // rows that getView returned early because the item was null.
                    ViewHolder holder = (ViewHolder) view.getTag();
                    if (holder != null && holder.data != null) {
                        TeachingResourceChapterItem item = (TeachingResourceChapterItem)
                                holder.data;
                        // Only a logged-in user reaches the chapter detail screen; anyone else is
                        // sent to login.
                        if (SingleBookFragment.this.isLogin()) {
                            enterChapterDetail(item);
                        }else {
                            ActivityNavigator.startLogin(SingleBookFragment.this.getActivity());
                        }
                    }
                }
            });
        }
    }

    private void initViews() {
        TextView titleTextView = (TextView) findViewById(R.id.book_title_text);
        if (titleTextView != null) {
            titleTextView.setText(bookItem.getName());
            TextViewStyles.applyStyleHighlight(titleTextView);
        }

        TextView introductionTextView = (TextView) findViewById(R.id.introduction_text);
        if (introductionTextView != null) {
            introductionTextView.setText(bookItem.getIntroduction());
            TextViewStyles.applyStyleHighlight(introductionTextView);
        }

        ImageView pictureImageView = (ImageView) findViewById(R.id.imgview_book_picture);
        if (pictureImageView != null) {
            getThumbnailManager().displayThumbnailWithDefault(UrlHelper.toFullUrl(UrlHelper.toFullUrl(bookItem
                            .getCoverUrl())), pictureImageView,
                    R.drawable.img_course_defaut1);
            pictureImageView.setBackgroundResource(R.color.book_cover_background);
        }
        // Registers the pull view with the base class so that pull gestures drive the page helper
        // used by each load.
        setPullToRefreshView((PullToRefreshView) findViewById(R.id.pull_to_refresh_view));
        initBookChaptersGridView();
    }

    /**
     * Hides the keyboard, then returns silently when there is no user info: no request is sent and
     * no dialog is shown. The query is built as JSON, for example
     * {"id":…,"memberId":…,"pageIndex":0,"pageSize":20}. The paging values come from the page
     * helper, so the same method serves the first load, refresh and next page.
     */
    private void loadSchoolsChapterItem() {
        KeyboardUtils.hideSoftInput(getActivity());
        if (getUserInfo() == null) {
            return;
        }

        JSONObject json = new JSONObject();
        try {
            json.put("id", bookItem.getId());
            json.put("memberId", getUserInfo().getMemberId());
            json.put("pageIndex", getPageHelper().getFetchingPageIndex());
            json.put("pageSize", getPageHelper().getPageSize());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The JSON text is appended as the value of the j parameter exactly as produced, without
        // URL encoding.
        String j = "?j=" + json.toString();

        ThisStringRequest request = new ThisStringRequest(Request.Method.GET,
                ApiUrls.chapterListUrl + "" + j,
                new Listener<String>() {
                    @Override
                    public void onSuccess(String response) {
                        // Responses can arrive after the fragment has detached. When getActivity
                        // is null, the result is dropped instead of touching views or resources.
                        if (getActivity() == null) {
                            return;
                        }
                        parseData(response);
                    }

                    @Override
                    public void onError(NetroidError error) {
                        if (getActivity() == null) {
                            return;
                        }
                        ToastUtils.showToastTextShort(getActivity(), getString(R.string.bad_internet));
                    }

                    @Override
                    public void onFinish() {
                        if (getActivity() == null) {
                            return;
                        }
                        // Hides the loading dialog that was shown just before the request started,
                        // after either success or error.
                        super.onFinish();
                        dismissLoadingDialog();
                    }
                }
        );

        request.addHeader("Accept-Encoding", "*");
        // The dialog is shown before start, so onFinish always has a dialog to dismiss while the
        // fragment is attached.
        showLoadingDialog();
        request.start(getActivity());
    }

    /**
     * Acts only when the response parses and "code" is 0; any other code is ignored without a
     * message. The total count is updated first. A first-page fetch clears the old list even when
     * the new page turns out to be empty, so a refresh with no results leaves an empty list and
     * the "no data" toast.
     */
    private void parseData(String response) {
        if (response != null) {
            try {
                JSONObject jsonObj = new JSONObject(response);
                int code = jsonObj.optInt("code");
                if (code == 0) {
                    getPageHelper().updateTotalCountByJsonString(response);
                    JSONArray array = jsonObj.optJSONArray("data");
                    if (array != null) {
                        if (getPageHelper().isFetchingFirstPage()) {
                            getCurrAdapterViewHelper().clearData();
                        }
                        if (array.length() > 0) {
                            List<TeachingResourceChapterItem> dataList = new
                                    ArrayList<TeachingResourceChapterItem>();
                            for (int i = 0; i < array.length(); i++) {
                                // If get throws JSONException part-way through, parsing stops
                                // before anything is added to the adapter, because items are
                                // collected in dataList first.
                                JSONObject jsonObject = (JSONObject) array.get(i);
                                TeachingResourceChapterItem item = new TeachingResourceChapterItem();
                                item.json2Object(jsonObject);
                                dataList.add(item);
                            }
                            // The current page index advances only after a non-empty page. An
                            // empty or failed fetch leaves it where it was, so the next load asks
                            // for the same page again.
                            getPageHelper().setCurrPageIndex(getPageHelper().getFetchingPageIndex());
                            // Existing data means this is a later page, so items are appended. For
                            // example, 20 rows plus a 10-item page gives 30 rows. Otherwise the
                            // list becomes the new data.
                            if (getCurrAdapterViewHelper().hasData()) {
                                getCurrAdapterViewHelper().getData().addAll(dataList);
                                getCurrAdapterViewHelper().update();
                            }else {
                                getCurrAdapterViewHelper().setData(dataList);
                            }
                        }else {
                            // An empty array on the first page means the book has no chapters,
                            // while on a later page it means the end of the list was reached.
                            if (getPageHelper().isFetchingFirstPage()) {
                                TipsHelper.showToast(getActivity(), getString(R.string.no_data));
                            }else {
                                TipsHelper.showToast(getActivity(), getString(R.string.no_more_data));
                            }
                        }
                    }else {
                        // A response with code 0 but no "data" array is reported as having no
                        // data.
                        TipsHelper.showToast(getActivity(), getString(R.string.no_data));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reloads using whatever page index the page helper is currently fetching.
     */
    private void refreshData() {
        loadSchoolsChapterItem();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //初始化尺寸
        ScreenUtil2.setWidthDp(getActivity(), 138.0f);
        // Runs after onCreateView, so findViewById can reach the inflated layout. getArgs must
        // come before initViews and refreshData, which read bookItem.
        ScreenUtil2.setHeightDp(getActivity(), 138.0f);
        getArgs();
        initViews();
        refreshData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout parameters on the root of single_book_layout are
        // not resolved against the container.
        View view = inflater.inflate(R.layout.single_book_layout, null);
        return view;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
