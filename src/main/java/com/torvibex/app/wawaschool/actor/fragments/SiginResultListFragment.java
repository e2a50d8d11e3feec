/*
 * Shows the current member's sign-up results as a paged grid loaded from the server. When the
 * activity is created, the views are set up first, which registers the grid's adapter helper and
 * the pull-to-refresh view with the inherited paging support. Only then is the first request sent.
 * Later pages arrive through the helper's loadData callback, which reuses the same request
 * builder. Each response is parsed into SignResultItem objects that replace the grid data on the
 * first page and are appended on later pages. Tapping a cell opens ActorCommonActivity with the
 * detail fragment class and the tapped item.
 */
package com.torvibex.app.wawaschool.actor.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.torvibex.app.wawaschool.actor.entitys.SignResultItem;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.common.ActivityNavigator;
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

public class SiginResultListFragment extends ContactsListFragment{

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sigin_result_list_fragment, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views must exist before loading, because parsing the response writes into the adapter
        // helper that initGirdView registers.
        initViews();
        loadDatas();
    }

    /**
     * Sends one page request, using the page helper's fetching index rather than its current
     * index, so the same method serves the first load, refreshes and load-more.
     */
    private void loadDatas() {
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("memberId",getMemeberId());
            paramsJson.put("pageIndex", getPageHelper().getFetchingPageIndex());
            paramsJson.put("pageSize", getPageHelper().getPageSize());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON text is appended raw after "?j=" with no URL encoding done here.
        String params = "?j=" + paramsJson.toString();
        final Context context = getActivity();

        // 0 is the GET request method
        ThisStringRequest request = new ThisStringRequest(Request.Method.GET,ApiUrls.GET_SIGN_RESULT_LIST + "" + params, new Listener<String>() {
            @Override
            public void onError(NetroidError error) {
                // Each callback returns early once the fragment is detached, because getString and
                // the toast helpers need an attached activity.
                if (getActivity() == null) {
                    return;
                }
                ToastUtils.showToastTextShort(getActivity(), getString(R.string.loading_data_fail));
            }

            @Override
            public void onFinish() {
                if (getActivity() == null) {
                    return;
                }
                // Closes the loading dialog that loadDatas opens after starting the request.
                super.onFinish();
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(String response) {
                if (getActivity() == null) {
                    return;
                }
                parseShowBooks(response);
            }
        });
        request.addHeader("Accept-Encoding", "*");
        request.start(context);
        // Paired with dismissLoadingDialog in the listener's onFinish.
        showLoadingDialog();
    }

    /**
     * A null response, a non-zero code or a missing "data" array all leave the grid unchanged
     * without any message; malformed JSON is only printed.
     */
    private void parseShowBooks(String response) {
        if(response == null)return;
        try {
            JSONObject object = new JSONObject(response);
            // optInt returns 0 when "code" is absent, so a response without a code field is
            // handled as a success.
            int code = object.optInt("code");
            if(code == 0){
                // Total count is taken from the same raw response text before the items are
                // applied.
                getPageHelper().updateTotalCountByJsonString(response);

                JSONArray array = object.optJSONArray("data");
                if(array != null){
                    List<SignResultItem> items = JSON.parseArray(array.toString(), SignResultItem.class);
                    // The first page clears old data before the item check, so a refresh that
                    // returns an empty first page leaves the grid empty and shows the no-data
                    // toast.
                    if (getPageHelper().isFetchingFirstPage()) {
                        getCurrAdapterViewHelper().clearData();
                    }
                    if(items != null && items.size() > 0){
                        // The current page index advances only when items arrive. If page 3 is
                        // being fetched and comes back empty, the current index stays at 2 and "no
                        // more data" is shown.
                        getPageHelper().setCurrPageIndex(getPageHelper().getFetchingPageIndex());
                        // Later pages are appended to the existing list and the grid is refreshed.
                        // An empty helper takes the list directly.
                        if (getCurrAdapterViewHelper().hasData()) {
                                getCurrAdapterViewHelper().getData().addAll(items);
                                getCurrAdapterViewHelper().update();
                        } else {
                            getCurrAdapterViewHelper().setData(items);
                        }
                    }else{
                        if (getPageHelper().isFetchingFirstPage()) {
                            TipsHelper.showToast(getActivity(), getString(R.string.no_data));
                        } else {
                            TipsHelper.showToast(getActivity(), getString(R.string.no_more_data));
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        initNormalView();
        initGirdView();
    }

    private void initNormalView() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title_name);
        if (tv_title != null) {
            tv_title.setText(getString(R.string.signin_result));
            TextViewStyles.applyStyleHighlight(tv_title);
        }

        // Hands the pull-to-refresh view to the base class so that pull gestures can trigger
        // loading.
        PullToRefreshView pullToRefreshView = (PullToRefreshView) findViewById(R.id.mPullToRefreshView);
        setPullToRefreshView(pullToRefreshView);
    }
    private void initGirdView() {
        GridView gridView = (GridView) findViewById(R.id.gridview);
        // Without a grid view in the layout, no adapter helper is registered.
        if (gridView != null) {
            final AdapterViewHelper helper = new AdapterViewHelper(getActivity(),gridView, R.layout.signin_item_fragment) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // The base helper inflates or reuses the cell. A null item returns that cell
                    // without filling it.
                    View view = super.getView(position, convertView, parent);
                    SignResultItem item = (SignResultItem) getDataAdapter().getItem(position);
                    if(item == null) return view;
                    TextView content = (TextView) view.findViewById(R.id.content);
                    if (content != null) {
                        // Type 0 prefixes the level name with the chinese label. Any other type
                        // shows the level name alone.
                        if (item.getType() == 0){
                            content.setText(getString(R.string.chinese) + item.getLevelName());
                        }else {
                            content.setText(item.getLevelName());
                        }
                    }
                    TextView status = (TextView) view.findViewById(R.id.status);
                    if (status != null) {
                        // An unpaid item shows the awaiting-payment text whatever its exam status
                        // is. The exam status only decides the text and colour once the item is
                        // paid.
                        if(!item.isPayed()){
                            status.setText(R.string.chect_status_withpaying);
                            status.setTextColor(Color.parseColor("#FD3D3D"));
                        }else{
                            switch (item.getExamStatus()){
                                case 0:
                                    status.setText(R.string.sigin_result_status_wait);
                                    status.setTextColor(Color.parseColor("#FD3D3D"));
                                    break;
                                case 1:
                                    status.setText(R.string.sigin_result_status_sgined);
                                    status.setTextColor(Color.parseColor("#FF0000"));
                                    break;
                                case 2:
                                    status.setText(R.string.sigin_result_status_bale);
                                    status.setTextColor(getResources().getColor(R.color.bg_blue));
                                    break;
                            }
                        }
                    }
                    TextView subtitle = (TextView) view.findViewById(R.id.subtitle);
                    if (subtitle != null) {
                        // Exam type 0 gets the synchronized label; any other value gets the
                        // special label, after the "type" prefix.
                        String subtitleText = getString(R.string.type);
                        if(item.getExamType() == 0){
                            subtitleText += getString(R.string.sign_synchronizl);
                        }else{
                            subtitleText += getString(R.string.sign_special);
                        }
                        subtitle.setText(subtitleText);
                    }
                    TextView time = (TextView) view.findViewById(cn.renrador.pen.R.id.time);
                    if (time != null) {
                        String timeText = item.getSignTime();
                        if(timeText!= null){
                            // Only the text before the first space is shown, so a value made of a
                            // date part, a space and a time part displays just the date part. A
                            // value without spaces is shown whole after the label.
                            String[] timeParts = timeText.split(" ");
                            timeText = getString(R.string.signin_time);
                            timeText += timeParts[0];
                            time.setText(timeText);
                        }
                    }
                    // The bound item is stored in the cell's tag so that onItemClick can read it
                    // from the tapped view instead of looking it up by position.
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
                    loadDatas();
                }

                @Override
                public void onItemClick(AdapterView parent, View view, int position, long id) {
                    ViewHolder holder = (ViewHolder) view.getTag();
                    if (holder == null) {
                        return;
                    }
                    SignResultItem item = (SignResultItem) holder.data;
                    if (item == null) {
                        return;
                    }
                    // The detail fragment class goes in under "toWhere", and the whole item goes
                    // in as the "SignResultItem" extra.
                    Intent intent = new Intent(getActivity(), ActorCommonActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("toWhere",SiginResultDetailFragment.class);
                    intent.putExtras(bundle);
                    intent.putExtra("SignResultItem", item);
                    startActivity(intent);
                }
            };
            setCurrAdapterViewHelper(gridView, helper);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Finishes the host activity and then still returns the base class's result.
        ActivityNavigator.finishActivity(getActivity());
        return super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only the back icon is handled; clicks on other views do nothing.
        if (id == R.id.iv_back) {
            ActivityNavigator.finishActivity(getActivity());
        }
    }
}
