/*
 * Shows the full item list for one news section, with the header title read from the launching
 * activity's "title" extra, as set by NewsNoticeFragment. onActivityCreated reads that title,
 * builds the header and the single list, and then fills the list. The list's helper is registered
 * as the fragment's current helper, and both the first load and later load requests replace its
 * data with a new set of ten items.
 */
package com.torvibex.app.wawaschool.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.api.UrlHelper;
import com.torvibex.app.wawaschool.common.IntentUtils;
import com.torvibex.app.wawaschool.common.TextHighlighter;
import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.torvibex.app.wawaschool.pojo.weike.NewsNoticeItem;
import com.torvibex.app.wawaschool.views.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class NewsNoticeListFragment extends ContactsListFragment {

    public static final String TAG = NewsNoticeListFragment.class.getSimpleName();

    private String title;
    private ListView centerNewsListView;

    private void getIntentData() {
        // If the launching intent has no "title" extra, title stays null and the header shows no
        // text.
        title = getActivity().getIntent().getStringExtra("title");
    }

    /**
     * Binds rows the same way as NewsNoticeFragment: a highlighted bracketed type before the
     * title, an optional thumbnail, and the address and time.
     */
    private void initCoursewareListView() {
        centerNewsListView = (ListView) findViewById(R.id.center_news_listview);
        if (centerNewsListView != null) {
            AdapterViewHelper viewHelper = new AdapterViewHelper(getActivity(), centerNewsListView,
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
                        // The highlight spans only the prefix; for example, a two-character type
                        // name highlights characters 0 to 4.
                        String prefix = "【" + data.getContentTypeName() + "】";
                        titleView.setText(prefix + data.getTitle());
                        TextHighlighter.highlightRange(NewsNoticeListFragment.this.getActivity(), titleView, 0, prefix.length());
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
                    // The item is kept in the row's tag so the click handler can read it from the
                    // tapped view.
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
                    // A load request rebuilds the whole list through loadDatas rather than adding
                    // items to it.
                    loadDatas();
                }

                @Override
                public void onItemClick(AdapterView adapterView, View view, int position, long id) {
                    ViewHolder holder = (ViewHolder) view.getTag();
                    if (holder != null && holder.data != null) {
                        NewsNoticeItem data = (NewsNoticeItem) holder.data;
                        if (data != null) {
                            // Every row opens the same fixed address, passing only the tapped
                            // item's title.
                            IntentUtils.openUrl(NewsNoticeListFragment.this.getActivity(), "http://news.qq.com/a/20170425/013488.htm",
                                    data.getTitle());
                        }
                    }
                }
            };
            // Makes this the helper that getCurrAdapterViewHelper returns in loadDatas.
            setCurrAdapterViewHelper(centerNewsListView, viewHelper);
        }
    }

    private void initNormalView() {
        TextView titleView = (TextView) findViewById(R.id.header_title);
        // Needs getIntentData to have run first, or the header stays empty.
        titleView.setText(title);

        PullToRefreshView pullToRefreshView = (PullToRefreshView) findViewById(R.id.pull_refresh_view);
        // Unlike NewsNoticeFragment, no pull-up state is set before handing over the refresh view.
        setPullToRefreshView(pullToRefreshView);
    }

    private void initViews() {
        initNormalView();
        initCoursewareListView();
    }

    /**
     * Builds ten items with identical fields and no picture, then replaces the list's data with
     * them.
     */
    private void loadDatas() {
        List<NewsNoticeItem> list = new ArrayList<>();
        NewsNoticeItem data;
        for (int i = 0; i < 10; i++) {
            data = new NewsNoticeItem();
            data.setTitle("任命的名义一点都不好看任命的名义一点都不好看任命的名义一点都不好看任命的名义一点都不好看");
            data.setContentTypeName("新闻");
            data.setAddress("合肥办事处");
            data.setTime("2017-12-23");
            list.add(data);
        }
        getCurrAdapterViewHelper().setData(list);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The title must be read before initViews, which writes it into the header.
        getIntentData();
        initViews();
        loadDatas();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        v.getId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_news_notice_list_layout, null);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
