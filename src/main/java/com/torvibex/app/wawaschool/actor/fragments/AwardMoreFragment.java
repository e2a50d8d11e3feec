/*
 * Shows a member's award records as a read-only list. On start it reads memberId and fromType from
 * the arguments, builds the row helper keyed by the list view's id and fetches the records. The
 * reply is parsed into PerformItem objects and handed to that helper. Tapping a row opens the
 * add-award screen for that item with editing turned off, and no result is awaited.
 */
package com.torvibex.app.wawaschool.actor.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.Request;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.actor.activitys.ActorCommonActivity;
import com.torvibex.app.wawaschool.actor.entitys.PerformItem;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.fragment.ContactsListFragment;
import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.galtalin.lqbaselib.net.ThisStringRequest;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AwardMoreFragment extends ContactsListFragment {
    private ListView listView;
    /**
     * Only the value 1 changes behaviour: it selects dataType 1 in requestList. Anything else
     * selects 0, including the 0 that getInt returns when the argument is absent.
     */
    private int fromType = 0;
    private String memberId;

    private void getArgs() {
        Bundle bundle = getArguments();
        memberId = bundle.getString("memberId");
        fromType = bundle.getInt("fromType");
    }

    private void initNormalView() {
        TextView titleView = (TextView) findViewById(R.id.title_textview);
        if (titleView != null) {
            titleView.setText(R.string.add_award_more);
        }
    }

    private void initViews() {
        initNormalView();
        initListView();
    }

    private void initListView()
    {
        listView = (ListView) findViewById(R.id.listview);
        if (listView == null) {
            return;
        }

        listView.setDivider(null);
        // The id's string form is the key under which the helper is registered here and looked up
        // again in parseList.
        listView.setTag(listView.getId());

        AdapterViewHelper<PerformItem> listHelper =
                new AdapterViewHelper<PerformItem>(getActivity(), listView,
                        R.layout.list_item_award_more) {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // Rows carry their item in the holder set by getView; a row without one is
                        // ignored.
                        final ViewHolder<PerformItem> holder = (ViewHolder<PerformItem>)view.getTag();
                        if (holder == null) {
                            return;
                        }

                        final PerformItem item = holder.data;
                        openDetail(item);
                    }

                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        convertView = super.getView(position, convertView, parent);
                        final PerformItem dataItem = getDataAdapter().getItem(position);
                        if (dataItem == null) {
                            return convertView;
                        }

                        final PerformItem item = dataItem;
                        // The year label uses an id from cn.renrador.pen.R, so the row layout must
                        // declare that id.
                        TextView textView = (TextView) convertView.findViewById(cn.renrador.pen.R.id.time);
                        if (textView != null) {
                            // Year and film name are placed through format strings rather than by
                            // concatenation.
                            textView.setText(getString(R.string.award_year_tag,item.getYear()));
                        }

                        textView = (TextView) convertView.findViewById(R.id.type_textview);
                        if (textView != null) {
                            textView.setText(item.getFilmType());
                        }

                        textView = (TextView) convertView.findViewById(R.id.content_textview);
                        if (textView != null) {
                            textView.setText(getString(R.string.award_work_name_tag,item.getFilmName()));
                        }

                        // An existing holder on a recycled row is reused, and its item is replaced
                        // with this position's item.
                        ViewHolder<PerformItem> holder = (ViewHolder<PerformItem>)convertView.getTag();
                        if (holder == null) {
                            holder = new ViewHolder<PerformItem>();
                        }
                        holder.data = item;
                        convertView.setTag(holder);

                        return convertView;
                    }

                    // A reload from the helper fetches the whole list again.
                    @Override
                    public void loadData() {
                        requestList();
                    }
                };
        addAdapterViewHelper(listView.getTag().toString(), listHelper);
    }

    /**
     * canEdit false opens the record without editing. startActivity is used because nothing is
     * read back from that screen.
     */
    private void openDetail(PerformItem item) {
        Intent intent = new Intent(getActivity(), ActorCommonActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("toWhere",
                AddAwardRecordFragment.class);
        bundle.putSerializable("PerformItem", item);
        bundle.putBoolean("canEdit", false);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Sends memberId, type 1 and a dataType picked from fromType as JSON in the j query value of a
     * GET. For example, fromType 1 sends dataType 1 and fromType 2 sends 0.
     */
    private void requestList() {
        JSONObject params = new JSONObject();
        try {
            params.put("memberId", memberId);
            params.put("type", 1);
            if (fromType == 1) {
                params.put("dataType", 1);
            }
            else {
                params.put("dataType", 0);
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        String json = "?j="+params.toString();
        String url = ApiUrls.LOAD_PERFORM_RECORD_LIST_URL+json;
        ThisStringRequest request = new ThisStringRequest(Request.Method.GET, url,
                new Listener<String>() {
                    @Override
                    public void onSuccess(String s) {
                        // The callbacks do nothing after the fragment is detached, as
                        // getActivity() is then null.
                        if (getActivity() == null) {
                            return;
                        }
                        parseList(s, 1);
                    }

                    @Override
                    public void onError(NetroidError error) {
                        if (getActivity() == null) {
                            return;
                        }
                        ToastUtils.showToastTextShort(getActivity(),getString(R.string.alert_no_network));
                    }

                    @Override
                    public void onFinish() {
                        if (getActivity() == null) {
                            return;
                        }
                        super.onFinish();
                        dismissLoadingDialog();
                    }
                });
        request.addHeader("Accept-Encoding", "*");
        request.start(getActivity());
        showLoadingDialog();
    }

    /**
     * Only a zero code with a data array replaces the rows. A null, unparsable or failed reply
     * leaves them as they were, and a parse exception is only printed.
     */
    private void parseList(String jsonString,int type) {
        if (jsonString != null) {
            try {
                JSONObject json = new JSONObject(jsonString);
                int retCode = json.optInt("code");
                if (retCode == 0) {
                    // The page helper's total is updated from the full reply.
                    getPageHelper().updateTotalCountByJsonString(jsonString);
                    JSONArray jsonArray = json.optJSONArray("data");
                    if (jsonArray != null) {
                        List<PerformItem> dataList = JSON.parseArray(
                                jsonArray.toString(), PerformItem.class);

                        AdapterViewHelper<PerformItem> listHelper =
                                getAdapterViewHelper(listView.getTag().toString());
                        listHelper.setData(dataList);
                    }
                }
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.simple_listview, null);

        return view;
    }

    /**
     * memberId and fromType must be set before the first request, and the helper must be
     * registered before parseList looks it up.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getArgs();
        initViews();
        requestList();
    }
}
