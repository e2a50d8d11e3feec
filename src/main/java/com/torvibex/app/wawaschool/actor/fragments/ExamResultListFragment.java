/*
 * Shows the signed-in user's exam results in a pull-to-refresh grid and opens the detail screen
 * for a tapped result. loadDatas sends the user name as URI-encoded JSON in the query parameter j,
 * using the nickname when the name is empty, and shows a loading dialog. parseDatas maps the
 * response's "data" array with fastjson onto ExamResultItem objects for the grid's adapter helper.
 * Tapping a cell starts ActorCommonActivity with ExamResultDetailFragment under "toWhere" and the
 * userExamId under "id" as a string, which is what the detail fragment reads from its activity's
 * intent.
 */
package com.torvibex.app.wawaschool.actor.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.Request;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.actor.activitys.ActorCommonActivity;
import com.torvibex.app.wawaschool.actor.entitys.ExamResultItem;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.common.TextViewStyles;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.fragment.ContactsListFragment;
import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.fragment.library.TipsHelper;
import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.torvibex.app.wawaschool.views.PullToRefreshView;
import com.galtalin.lqbaselib.net.ThisStringRequest;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExamResultListFragment extends ContactsListFragment {

    private void initGirdView() {
        GridView gridView = findViewById(R.id.element_gridview);
        if (gridView != null) {
            AdapterViewHelper helper = new AdapterViewHelper(
                    getActivity(), gridView, R.layout.item_exam_result) {
                @Override
                public void onItemClick(AdapterView parent, View view, int position, long id) {
                    // The tag set in getView carries the cell's item; a cell with no tag or no
                    // item does nothing on tap.
                    ViewHolder holder = (ViewHolder)view.getTag();
                    if (holder != null) {
                        ExamResultItem data = (ExamResultItem) holder.data;
                        if (data != null) {
                            Intent intent = new Intent(getActivity(), ActorCommonActivity.class);
                            Bundle bundle = new Bundle();
                            // The host activity receives the fragment class to show. The id is
                            // turned into a string because the detail screen reads it with
                            // getStringExtra.
                            bundle.putSerializable("toWhere", ExamResultDetailFragment.class);
                            bundle.putString("id", data.getUserExamId() + "");
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    convertView = super.getView(position, convertView, parent);

                    ExamResultItem item = (ExamResultItem) getDataAdapter().getItem(position);
                    if (item != null) {
                        TextView nameView = (TextView) convertView.findViewById(R.id.content);
                        if (nameView != null) {
                            nameView.setText(item.getExamName());
                        }
                        TextView isPass = (TextView) convertView.findViewById(R.id.is_pass);
                        if (isPass != null) {
                            // A null isPass, or any value other than the localized no_pass text,
                            // is shown in blue; only an exact no_pass match is red. Both branches
                            // wrap the value in parentheses.
                            if (item.getIsPass() == null || !item.getIsPass().equals(getString(R.string.no_pass))) {
                                isPass.setText("（" + item.getIsPass() + "）");
                                isPass.setTextColor(getResources().getColor(R.color.blue_33));
                            } else {
                                isPass.setText("（" + item.getIsPass() + "）");
                                isPass.setTextColor(Color.parseColor("#FF0000"));
                            }
                        }
                        TextView type = (TextView) convertView.findViewById(R.id.type_name);
                        if (type != null) {
                            // An examType equal to this literal gets the online label; every other
                            // value gets the offline label.
                            if (item.getExamType().equals("线上")) {
                                type.setText(getString(R.string.exam_type_2) + getString(R.string.online_exam) + "");
                            } else {
                                type.setText(getString(R.string.exam_type_2) + getString(R.string.offline_exam) + "");

                            }
                        }
                        TextView view = (TextView) convertView.findViewById(R.id.time);
                        if (view != null) {
                            // The time view is hidden, though its text is still set to the
                            // exam_time_2 label followed by the part of examTime before the first
                            // space.
                            view.setVisibility(View.GONE);
                            String signTime = item.getExamTime();
                            if (signTime != null) {
                                String[] split = signTime.split(" ");
                                String datas = split[0];
                                view.setText(getString(R.string.exam_time_2) + datas);
                            }
                        }

                        // Stores the item on the cell so onItemClick can read it back; a recycled
                        // cell's holder is reused.
                        ViewHolder<ExamResultItem> holder = (ViewHolder<ExamResultItem>)
                                convertView.getTag();
                        if (holder == null) {
                            holder = new ViewHolder<ExamResultItem>();
                        }
                        holder.data = item;
                        convertView.setTag(holder);
                    }
                    return convertView;
                }

                @Override
                public void loadData() {
                    // Pull-to-refresh and any other reload through the helper rerun the same list
                    // request.
                    loadDatas();
                }
            };
            setCurrAdapterViewHelper(gridView, helper);
        }
    }

    private void initNormalView() {
        TextView textView = findViewById(R.id.common_title);
        if (textView != null) {
            textView.setText(getString(R.string.exam_result));
            TextViewStyles.applyStyleHighlight(textView);
        }

        PullToRefreshView pullListView = findViewById(R.id.pull_refresh_view);
        setPullToRefreshView(pullListView);
    }

    private void initViews() {
        initNormalView();
        initGirdView();
    }

    private void loadDatas() {
        JSONObject object = new JSONObject();
        // The nickname is used only when the user name is null or empty.
        String name = TextUtils.isEmpty(getUserInfo().getUserName())? getUserInfo().getNickName() : getUserInfo().getUserName();

        try {
            object.put("userName", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON text is URI-encoded so its quotes and braces can go into the query string.
        String json = "?j=" + Uri.encode(object.toString());
        String url = ApiUrls.GET_USER_EXAM_LIST_URL + json+ "";

        ThisStringRequest request = new ThisStringRequest(Request.Method.GET, url, new Listener<java.lang.String>() {
                    @Override
                    public void onSuccess(java.lang.String response) {
                        if (getActivity() == null) {
                            return;
                        }
                        parseDatas(response);
                    }

                    @Override
                    public void onError(NetroidError error) {
                        if (getActivity() == null) {
                            return;
                        }
                        ToastUtils.showToast(getActivity(), getString(R.string.network_exception));
                    }

                    @Override
                    public void onFinish() {
                        if (getActivity() == null) {
                            return;
                        }
                        super.onFinish();
                        // Dismisses the loading dialog after either success or error, unless the
                        // fragment has detached first.
                        dismissLoadingDialog();
                    }
                });
        request.addHeader("Accept-Encoding", "*");
        request.start(getActivity());
        // The dialog opened here is closed in onFinish.
        showLoadingDialog();
    }

    /**
     * Only code 0 with a "data" array is used. A null or empty parsed list shows the no_data toast
     * and keeps the grid's previous items, and org.json errors are only printed.
     */
    private void parseDatas(String response) {
        if (response != null) {
            try {
                JSONObject object = new JSONObject(response);
                int code = object.optInt("code");
                if (code == 0) {
                    JSONArray array = object.optJSONArray("data");
                    if (array != null) {
                        List<ExamResultItem> list = JSON.parseArray(array.toString(), ExamResultItem.class);
                        if (list == null || list.size() <= 0) {
                            TipsHelper.showToast(getActivity(), getString(R.string.no_data));
                            return;
                        }
                        getCurrAdapterViewHelper().setData(list);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_exam_result, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getUserInfo();
        // Views are built before the request so parseDatas has an adapter helper to fill.
        initViews();
        loadDatas();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // This switch handles no ids itself; every click is left to the base class.
        switch (v.getId()) {
            default:
                break;
        }
    }
}
