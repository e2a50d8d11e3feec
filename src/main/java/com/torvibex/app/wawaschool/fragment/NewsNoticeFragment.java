/*
 * Builds a news and notice screen with three lists (center, local and latest) that share one row
 * layout and one way of binding a row. The center list's helper is registered as the fragment's
 * current helper; the other two are registered under a string key made from their view id.
 * onActivityCreated builds all views first and then fills each list, because every loader looks up
 * its list's helper. Tapping one of the three section headers opens NewsNoticeListActivity,
 * passing that section's title as an intent extra.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.NewsNoticeListActivity;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.api.UrlHelper;
import com.torvibex.app.wawaschool.common.IntentUtils;
import com.torvibex.app.wawaschool.common.TextHighlighter;
import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.torvibex.app.wawaschool.pojo.weike.NewsNoticeItem;
import com.torvibex.app.wawaschool.views.MyListView;
import com.torvibex.app.wawaschool.views.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class NewsNoticeFragment extends ContactsListFragment {

    public static final String TAG = NewsNoticeFragment.class.getSimpleName();

    private MyListView centerNewsListView;
    private MyListView localNewsListView;
    private MyListView latestNewsListView;

    /**
     * The title goes under the "title" key, which NewsNoticeListFragment reads back with
     * getIntentData to set its header.
     */
    private void enterNewsNoticeList(String title) {
        Intent intent = new Intent(getActivity(), NewsNoticeListActivity.class);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    /**
     * Only the center list becomes the current helper, so getCurrAdapterViewHelper in
     * loadCenterNews reaches this helper and no other.
     */
    private void initCenterNewsListView() {
        centerNewsListView = (MyListView) findViewById(R.id.center_news_listview);
        if (centerNewsListView != null) {
            AdapterViewHelper viewHelper = new AdapterViewHelper(getActivity(), centerNewsListView,
                    R.layout.item_news_notice_list_layout) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // The superclass supplies or reuses the row view, so convertView may already
                    // carry a ViewHolder from an earlier item.
                    convertView = super.getView(position, convertView, parent);
                    NewsNoticeItem data = (NewsNoticeItem) getDataAdapter().getItem(position);
                    if (data == null) {
                        return convertView;
                    }

                    TextView titleView = (TextView) convertView.findViewById(R.id.title_view);
                    if (titleView != null) {
                        // The bracketed content type is put in front of the title and highlighted
                        // over exactly its own length. For example, a two-character type name
                        // gives a four-character prefix, so characters 0 to 4 are highlighted. A
                        // null type name is shown as "【null】" by string concatenation.
                        String prefix = "【" + data.getContentTypeName() + "】";
                        titleView.setText(prefix + data.getTitle());
                        TextHighlighter.highlightRange(NewsNoticeFragment.this.getActivity(), titleView, 0, prefix.length());
                    }

                    ImageView imageView = (ImageView) convertView.findViewById(R.id.image_thumbnail);
                    if (imageView != null) {
                        // A thumbnail is requested only when the item has a picture path, which is
                        // first made into a full URL; otherwise the image view is not touched.
                        if (!TextUtils.isEmpty(data.getPicture())) {
                            getThumbnailManager().displayThumbnail(UrlHelper.toFullUrl(data.getPicture()), imageView);
                        }
                    }
                    TextView infoView = (TextView) convertView.findViewById(R.id.info_view);
                    if (infoView != null) {
                        infoView.setText(data.getAddress() + " " + data.getTime());
                    }
                    // The bound item is stored in the row's tag so onItemClick can get it back
                    // from the tapped view without using the position.
                    ViewHolder holder = (ViewHolder) convertView.getTag();
                    if (holder == null) {
                        holder = new ViewHolder();
                    }
                    holder.data = data;
                    convertView.setTag(holder);
                    return convertView;
                }

                @Override
                public void loadData() {
                    // A load request on the center list refreshes all three lists, not only this
                    // one.
                    loadDatas();
                }

                @Override
                public void onItemClick(AdapterView adapterView, View view, int position, long id) {
                    ViewHolder holder = (ViewHolder) view.getTag();
                    if (holder != null && holder.data != null) {
                        NewsNoticeItem data = (NewsNoticeItem) holder.data;
                        if (data != null) {
                            // Every row opens the same fixed address; only the item's title
                            // changes from row to row.
                            IntentUtils.openUrl(NewsNoticeFragment.this.getActivity(), "http://news.qq.com/a/20170425/013488.htm", data.getTitle());
                        }
                    }
                }
            };
            setCurrAdapterViewHelper(centerNewsListView, viewHelper);
        }
    }

    private void initLatestNewsListView() {
        latestNewsListView = (MyListView) findViewById(R.id.latest_news_listview);
        initListView(latestNewsListView);
    }

    /**
     * Shared by the local and latest lists, so both get the same row binding and click handling as
     * the center list.
     */
    private void initListView(MyListView listView) {
        if (listView != null) {
            // The view's integer id is stored as its tag, and its decimal string is the key that
            // the loaders use to look up this helper again.
            listView.setTag(listView.getId());
            AdapterViewHelper viewHelper = new AdapterViewHelper(getActivity(), listView,
                    R.layout.item_news_notice_list_layout) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    convertView = super.getView(position, convertView, parent);
                    NewsNoticeItem data = (NewsNoticeItem) getDataAdapter().getItem(position);
                    if (data == null) {
                        return convertView;
                    }

                    TextView titleView = (TextView) convertView.findViewById(R.id.title_view);
                    if (titleView != null) {
                        String prefix = "【" + data.getContentTypeName() + "】";
                        titleView.setText(prefix + data.getTitle());
                        TextHighlighter.highlightRange(NewsNoticeFragment.this.getActivity(), titleView, 0, prefix.length());
                    }

                    ImageView imageView = (ImageView) convertView.findViewById(R.id.image_thumbnail);
                    if (imageView != null) {
                        if (!TextUtils.isEmpty(data.getPicture())) {
                            getThumbnailManager().displayThumbnail(UrlHelper.toFullUrl(data.getPicture()), imageView);
                        }
                    }
                    TextView infoView = (TextView) convertView.findViewById(R.id.info_view);
                    if (infoView != null) {
                        infoView.setText(data.getAddress() + " " + data.getTime());
                    }
                    ViewHolder holder = (ViewHolder) convertView.getTag();
                    if (holder == null) {
                        holder = new ViewHolder();
                    }
                    holder.data = data;
                    convertView.setTag(holder);
                    return convertView;
                }

                @Override
                public void loadData() {
                }

                @Override
                public void onItemClick(AdapterView adapterView, View view, int position, long id) {
                    ViewHolder holder = (ViewHolder) view.getTag();
                    if (holder != null && holder.data != null) {
                        NewsNoticeItem data = (NewsNoticeItem) holder.data;
                        if (data != null) {
                            IntentUtils.openUrl(NewsNoticeFragment.this.getActivity(), "http://news.qq.com/a/20170425/013488.htm", data.getTitle());
                        }
                    }
                }
            };
            // The view id, stored as tag, is the key of this list's helper
            addAdapterViewHelper(listView.getTag().toString(), viewHelper);
        }
    }

    private void initLocalNewsListView() {
        localNewsListView = (MyListView) findViewById(R.id.local_news_listview);
        initListView(localNewsListView);
    }

    /**
     * Assumes header_title exists in the inflated layout, since its result is used without a null
     * check.
     */
    private void initNormalView() {
        TextView titleView = (TextView) findViewById(R.id.header_title);
        titleView.setText(getString(R.string.news_notice_title));

        // All three header clicks go to this fragment's onClick, which picks the title from the
        // view id.
        findViewById(R.id.center_news_title_layout).setOnClickListener(this);
        findViewById(R.id.local_news_title_layout).setOnClickListener(this);
        findViewById(R.id.latest_news_title_layout).setOnClickListener(this);

        PullToRefreshView pullToRefreshView = (PullToRefreshView) findViewById(R.id.pull_refresh_view);
        // Called before the refresh view is handed to the superclass.
        setStopPullUpState(true);
        setPullToRefreshView(pullToRefreshView);
    }

    /**
     * The center list must be set up before the others, and all three before any loader runs,
     * because each loader reads the helper registered here.
     */
    private void initViews() {
        initNormalView();
        initCenterNewsListView();
        initLocalNewsListView();
        initLatestNewsListView();
    }

    /**
     * Builds two items with no picture, so no thumbnail is requested, and replaces the center
     * list's data through the current helper.
     */
    private void loadCenterNews() {
        List<NewsNoticeItem> list = new ArrayList<>();
        NewsNoticeItem data = new NewsNoticeItem();
        data.setTitle("任命的名义一点都不好看任命的名义一点都不好看任命的名义一点都不好看任命的名义一点都不好看");
        data.setContentTypeName("新闻");
        data.setAddress("合肥办事处");
        data.setTime("2017-12-23");
        list.add(data);

        data = new NewsNoticeItem();
        data.setTitle("任命的名义一点都不好看任命的名义一点都不好看任命的名义一点都不好看任命的名义一点都不好看");
        data.setContentTypeName("新闻");
        data.setAddress("合肥办事处");
        data.setTime("2017-12-23");
        list.add(data);
        getCurrAdapterViewHelper().setData(list);
    }

    /**
     * Fills the lists in order center, local, latest; each call replaces that list's data rather
     * than adding to it.
     */
    private void loadDatas() {
        loadCenterNews();
        loadLocalNews();
        loadLatestNews();
    }

    private void loadLatestNews() {
        List<NewsNoticeItem> list = new ArrayList<>();
        NewsNoticeItem data = new NewsNoticeItem();
        data.setTitle("注意啦，中央的反腐风暴要来啦");
        data.setContentTypeName("公告");
        data.setAddress("合肥办事处");
        data.setTime("2017-12-23");
        list.add(data);

        data = new NewsNoticeItem();
        data.setTitle("注意啦，中央的反腐风暴要来啦");
        data.setContentTypeName("公告");
        data.setAddress("合肥办事处");
        data.setTime("2017-12-23");
        list.add(data);
        // The key must match the one registered in initListView. If findViewById returned null for
        // this list, getTag throws a NullPointerException here.
        getAdapterViewHelper(latestNewsListView.getTag().toString()).setData(list);
    }

    private void loadLocalNews() {
        List<NewsNoticeItem> list = new ArrayList<>();
        NewsNoticeItem data = new NewsNoticeItem();
        data.setTitle("任命的名义一点都不好看任命的名义一点都不好看任命的名义一点都不好看任命的名义一点都不好看");
        data.setContentTypeName("新闻");
        data.setAddress("合肥办事处");
        data.setTime("2017-12-23");
        list.add(data);

        data = new NewsNoticeItem();
        data.setTitle("任命的名义一点都不好看任命的名义一点都不好看任命的名义一点都不好看任命的名义一点都不好看");
        data.setContentTypeName("新闻");
        data.setAddress("合肥办事处");
        data.setTime("2017-12-23");
        list.add(data);
        // Same lookup rule as loadLatestNews: the key is the tag stored on localNewsListView.
        getAdapterViewHelper(localNewsListView.getTag().toString()).setData(list);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views and helpers must exist before loadDatas, which reads the helpers and the list
        // tags.
        initViews();
        loadDatas();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // -1 means the click came from none of the three headers; resource ids are non-negative,
        // so only a matched header passes the check below.
        int titleId = -1;
        switch (v.getId()) {
            case R.id.center_news_title_layout:
                titleId = R.string.center_news_title;
                break;
            case R.id.local_news_title_layout:
                titleId = R.string.local_news_title;
                break;
            case R.id.latest_news_title_layout:
                titleId = R.string.latest_news_title;
                break;
            default:
                break;
        }
        if (titleId >=0) {
            enterNewsNoticeList(getString(titleId));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, so layout parameters from the container are not applied to
        // the root view.
        return inflater.inflate(R.layout.fragment_news_notice_layout, null);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
