package com.torvibex.app.wawaschool;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torvibex.app.wawaschool.actor.entitys.BrowseHistiryBean;
import com.torvibex.app.wawaschool.adapter.BrowseHistoryAdapter;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.galtalin.intleducation.base.utils.ToastUtils;
import com.galtalin.intleducation.base.widgets.TopBar;
import com.galtalin.lqbaselib.net.ThisStringRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 浏览记录：谁看过我的明星主页（KidsBaseFragment 点开孩子时记下的 child_star 记录）。
 */
public class BrowsingHistoryActivtiy extends BaseFragmentActivity {

    static final String BROWSE_HISTORY_LIST_URL = ApiUrls.BASE_URL + "api/child_star/List";

    private BrowseHistoryAdapter adapter;
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browsing_history);
        TopBar topBar = (TopBar) findViewById(R.id.top_bar);
        topBar.setBack(true);
        topBar.setTitle(getString(R.string.browse_history));
        emptyView = (TextView) findViewById(R.id.empty_txt);
        adapter = new BrowseHistoryAdapter(this, new ArrayList<BrowseHistiryBean>());
        ((ListView) findViewById(R.id.browse_history_list)).setAdapter(adapter);
        loadHistory();
    }

    private void loadHistory() {
        JSONObject json = new JSONObject();
        try {
            json.put("childStarMemberId", ((MyApplication) getApplication()).getMemberId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        ThisStringRequest request = new ThisStringRequest(0, BROWSE_HISTORY_LIST_URL + "?j=" + json,
                new Listener<String>() {
                    @Override
                    public void onSuccess(String response) {
                        JSONArray data = null;
                        try {
                            JSONObject jo = new JSONObject(response);
                            if (jo.optInt("code") == 0) {
                                data = jo.optJSONArray("data");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        List<BrowseHistiryBean> items = data == null ? new ArrayList<BrowseHistiryBean>()
                                : new Gson().<List<BrowseHistiryBean>>fromJson(data.toString(),
                                new TypeToken<List<BrowseHistiryBean>>() { }.getType());
                        adapter.replaceItems(items);
                        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(NetroidError error) {
                        ToastUtils.showToast(BrowsingHistoryActivtiy.this, getString(R.string.no_network));
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        hideLoadingDialog();
                    }
                });
        request.start(this);
        showLoadingDialog();
    }
}
