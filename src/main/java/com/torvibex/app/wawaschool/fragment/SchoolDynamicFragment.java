/*
 * Shows a school-news feed: a titled screen with a pull-to-refresh view and a list of posts, each
 * row carrying a head image, user and class names, text, picture, time, praise count and a nested
 * list of comments. onActivityCreated runs initViews and then loadDatas. That order matters
 * because initListView registers the AdapterViewHelper that loadDatas later fetches through
 * getCurrAdapterViewHelper to push its data. Each bound row stores its item in a ViewHolder tag,
 * and onItemClick reads the item back from that tag.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.torvibex.app.wawaschool.api.UrlHelper;
import com.torvibex.app.wawaschool.pojo.actor.CommentInfo;
import com.torvibex.app.wawaschool.pojo.actor.SchoolDynamicItem;
import com.torvibex.app.wawaschool.views.CircleImageView;
import com.torvibex.app.wawaschool.views.MyListView;
import com.torvibex.app.wawaschool.views.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class SchoolDynamicFragment extends ContactsListFragment {
    public static final String TAG = SchoolDynamicFragment.class.getSimpleName();

    private ListView listView;

    public SchoolDynamicFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null root means the layout's own root layout_ attributes are not
        // applied against a parent; the returned view becomes the fragment's view.
        return inflater.inflate(R.layout.fragment_contacts_school_dynamic, null);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        int id = v.getId();
        switch (id) {
            default:
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initViews has to run first, since loadDatas writes into the helper that initListView
        // registers.
        initViews();
        loadDatas();
    }

    private void initViews() {
        initNormalView();
        initListView();
    }

    private void initNormalView() {
        TextView headerMiddle = (TextView) findViewById(R.id.header_middle);
        headerMiddle.setText(getString(R.string.title_school_dynamic));

        PullToRefreshView pullToRefreshView = (PullToRefreshView) findViewById(R.id.pull_refresh_view);
        // The pull-up flag is set before the view is handed to setPullToRefreshView.
        setStopPullUpState(true);
        setPullToRefreshView(pullToRefreshView);
    }

    private void initListView() {
        listView = (ListView) findViewById(R.id.listview);
        // If the layout has no view with this id, no helper is registered for the list.
        if (listView == null) {
            return;
        }
        AdapterViewHelper helper = new AdapterViewHelper(getActivity(),
                listView, R.layout.layout_item_school_dynamic_light) {

            @Override
            public void loadData() {
                // When the helper asks for data, loadDatas runs again and replaces the list with a
                // freshly built set of items.
                loadDatas();
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super.getView supplies the row view, either newly inflated from the item layout
                // or handed back for reuse; the fields below are then filled from the item at this
                // position.
                View view = super.getView(position, convertView, parent);
                SchoolDynamicItem item =
                        (SchoolDynamicItem) getDataAdapter().getItem(position);
                if (item == null) {
                    return view;
                }

                CircleImageView imgHead =
                        (CircleImageView) view.findViewById(R.id.img_head);
                // The thumbnail manager is only called when the item has a non-empty icon path,
                // which is first passed through UrlHelper.toFullUrl.
                if (imgHead != null && !TextUtils.isEmpty(item.getHeadIcon())) {
                    getThumbnailManager().displayImage(UrlHelper.toFullUrl(item.getHeadIcon()),
                            imgHead);
                }
                TextView txtUserName =
                        (TextView) view.findViewById(R.id.txt_user_name);
                if (txtUserName != null) {
                    txtUserName.setText(item.getUserName());
                }
                TextView txtClassName =
                        (TextView) view.findViewById(R.id.txt_class_name);
                if (txtClassName != null) {
                    txtClassName.setText(item.getClassName());
                }

                TextView txtContent =
                        (TextView) view.findViewById(R.id.txt_content);
                if (txtContent != null) {
                    txtContent.setText(item.getTextContent());
                }
                ImageView imgView =
                        (ImageView) view.findViewById(R.id.img_view);
                if (imgView != null && !TextUtils.isEmpty(item.getPicContent())) {
                    getThumbnailManager().displayImage(UrlHelper.toFullUrl(item.getPicContent()),
                            imgView);
                }

                TextView txtCreateTime =
                        (TextView) view.findViewById(R.id.txt_create_time);
                if (txtCreateTime != null) {
                    txtCreateTime.setText(item.getCreateTime());
                }

                TextView txtPraiseCount =
                        (TextView) view.findViewById(R.id.txt_praise_count);
                if (txtPraiseCount != null) {
                    // Appending an empty string turns the int into a String, so
                    // setText(CharSequence) is called rather than setText(int), which would treat
                    // 100 as a resource id.
                    txtPraiseCount.setText(item.getPraiseCount() + "");
                }

                MyListView list =
                        (MyListView) view.findViewById(R.id.commentListView);
                if (list != null) {
                    // Each bind creates a new CommentAdapter over this item's comments, so the
                    // nested list always shows the current item's comments.
                    list.setAdapter(new CommentAdapter(getActivity(), item.getCommentInfos()));
                }

                // An existing holder on the view is reused; otherwise a new one is made. data is
                // overwritten on every bind, so the tag always points to the item now shown in
                // that row.
                ViewHolder<SchoolDynamicItem> holder =
                        (ViewHolder<SchoolDynamicItem>) view.getTag();
                if (holder == null) {
                    holder = new ViewHolder<SchoolDynamicItem>();
                }
                holder.data = item;
                view.setTag(holder);

                return view;
            }

            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                ViewHolder<SchoolDynamicItem> holder =
                        (ViewHolder<SchoolDynamicItem>) view.getTag();
                // Clicks on a row with no bound item return at once.
                if (holder == null || holder.data == null) {
                    return;
                }
            }
        };
        // Registering here is what later lets getCurrAdapterViewHelper in loadDatas find this
        // helper.
        setCurrAdapterViewHelper(listView, helper);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // Fills the list with sample items.
    private void loadDatas() {
        // Builds 10 items with 3 comments each, 30 comments in all. The comment count field is set
        // to 12 regardless of the 3 comments actually attached.
        List<SchoolDynamicItem> list = new ArrayList<SchoolDynamicItem>();
        for (int i = 0; i < 10; i++) {
            SchoolDynamicItem item = new SchoolDynamicItem();
            item.setUserName("张三");
            item.setClassName("示例学校2班");
            item.setCommentCount(12);
            item.setPraiseCount(100);
            item.setCreateTime("2012-12-12 12:12");
            item.setTextContent(
                    "今天好开心啊今天好开心啊今天好开心啊" +
                            "今天好开心啊今天好开心啊");

            List<CommentInfo> commentInfos = new ArrayList<CommentInfo>();
            for (int j = 0; j < 3; j++) {
                CommentInfo commentInfo = new CommentInfo();
                commentInfo.setUserName("李四");
                commentInfo.setContent("听说你今天很开心，我怎么就不信呢" +
                        "听说你今天很开心，我怎么就不信呢" +
                        "听说你今天很开心，我怎么就不信呢");
                commentInfos.add(commentInfo);
            }
            item.setCommentInfos(commentInfos);
            list.add(item);
        }
        // The new list is handed to the registered helper as the list's data.
        getCurrAdapterViewHelper().setData(list);
    }

    /**
     * Adapter for the comment list nested inside each post row. It holds the comment list given at
     * construction and an inflater from the caller's context.
     */
    private class CommentAdapter extends BaseAdapter {
        private List<CommentInfo> commentInfos;
        private LayoutInflater inflater;

        public CommentAdapter(Context context, List<CommentInfo> commentInfos) {
            this.commentInfos = commentInfos;
            this.inflater = LayoutInflater.from(context);
        }

        public int getCount() {
            // A null comment list gives 0 rows, so the list view never asks getItem or getView for
            // a position.
            return commentInfos == null ? 0 : commentInfos.size();
        }

        public Object getItem(int position) {
            return commentInfos.get(position);
        }

        public long getItemId(int position) {
            // The row id is simply the position.
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call; the passed-in convertView is replaced.
            convertView = inflater.inflate(R.layout.layout_item_comment, null);
            CommentInfo commentInfo = (CommentInfo) getItem(position);

            TextView txtUserName = (TextView) convertView.findViewById(R.id.comment_user_name);
            TextView txtContent = (TextView) convertView.findViewById(R.id.comment_content);
            // A full-width colon is appended after the commenter's name, so the name reads as a
            // label before the comment text.
            txtUserName.setText(commentInfo.getUserName() + "：");
            txtContent.setText(commentInfo.getContent());
            return convertView;
        }
    }
}
