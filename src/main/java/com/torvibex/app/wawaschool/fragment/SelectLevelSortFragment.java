/*
 * Lets the user pick an exam level fetched from the server, then opens the exam-region screen
 * carrying that choice. On activity creation it wires the views, requests the level list for the
 * current member and builds a fixed two-entry sort list. The network callback turns the response
 * into levels. A level click shows those levels in a popup, and its confirm callback copies the
 * chosen level into sdItem and the label. The function button requires a level, sets the type to
 * offline and starts ActorCommonActivity with sdItem and the target fragment class.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.Request;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.actor.activitys.ActorCommonActivity;
import com.torvibex.app.wawaschool.actor.entitys.LabelItem;
import com.torvibex.app.wawaschool.actor.entitys.SelectDistrictLevelItem;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.views.actorCategory.LevelSortPopwindow;
import com.galtalin.intleducation.base.widgets.TopBar;
import com.galtalin.lqbaselib.net.ThisStringRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectLevelSortFragment extends ContactsListFragment {
    public static final String TAG = SelectLevelSortFragment.class.getSimpleName();

    /**
     * These values line up with the label ids "0" and "1" built in initSort; selectSort maps id
     * "0" to 0 and any other id to 1.
     */
    public static final int TYPE_ONLINE = 0;
    public static final int TYPE_OUTLINE = 1;

    private TopBar top_bar;
    private TextView levelTv;
    private TextView wayTv;
    private TextView functionBtn;

    /**
     * Stays null until a response parses with a data array; the level click is ignored while it is
     * null.
     */
    private List<LabelItem> levels = null;
    private List<LabelItem> sorts = null;
    /**
     * Becomes true once a sort option is confirmed in selectSort.
     */
    private boolean hasSelectSort = false;

    /**
     * Collects the user's choices across popups; its level name stays null until a level is
     * confirmed, and functionEvent uses that as its guard.
     */
    private SelectDistrictLevelItem sdItem = new SelectDistrictLevelItem();

    private void functionEvent() {
        if (sdItem.getLevelName() == null) {
            ToastUtils.showToastTextShort(getActivity(), "请选择考试级别");
            return;
        }
        // The type is overwritten with the offline value here, replacing anything selectSort
        // stored.
        sdItem.setType(TYPE_OUTLINE);

        Intent intent = new Intent(getActivity(), ActorCommonActivity.class);
        Bundle bundle = new Bundle();
        // The target fragment class travels under "toWhere", while the selection is added as a
        // separate extra.
        bundle.putSerializable("toWhere", SelectExamRegionFragment.class);
        intent.putExtras(bundle);
        intent.putExtra("SelectDistrictLevelItem", sdItem);
        startActivity(intent);
    }

    private void initViews() {
        initNormalView();
    }

    private void initNormalView() {
        functionBtn = (TextView) findViewById(R.id.function_btn);
        functionBtn.setOnClickListener(this);
        findViewById(R.id.levelLay).setOnClickListener(this);
        levelTv = (TextView) findViewById(R.id.levelTv);
        wayTv = (TextView) findViewById(R.id.wayTv);
        top_bar = (TopBar) findViewById(R.id.top_bar);
        top_bar.setBack(true);
        top_bar.setTitle(getString(R.string.actor_select_level_and_sort));
        // The sort label starts on the offline text, matching the type functionEvent always sends.
        wayTv.setText("线下测评");
    }

    private void loadDatas() {

        JSONObject o = new JSONObject();
        try {
            // If this put fails, the exception is only printed and the request still goes out
            // without a member id.
            o.put("memberId", getMemeberId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The parameters travel as one JSON object in the "j" query value, e.g.
        // ?j={"memberId":"42"}.
        String param = "?j=" + o.toString();
        ThisStringRequest thisStringRequest = new ThisStringRequest(Request.Method.GET, ApiUrls.crossScreenCompetition_levels + param, new Listener<String>() {
            @Override
            public void onSuccess(String response) {
                // Callbacks can arrive after the fragment is detached; each one bails out when
                // there is no activity, so getString and toasts are not called then.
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
                ToastUtils.showToastTextShort(getActivity(), getString(R.string.error_network));
            }

            @Override
            public void onFinish() {
                if (getActivity() == null) {
                    return;
                }
                super.onFinish();
            }
        });
        thisStringRequest.addHeader("Accept-Encoding", "*");
        thisStringRequest.start(getActivity());
    }

    private void parseData(String result) {
        // A missing "code" key also reads as 0 through optInt, so it is treated as success. Each
        // element needs "levelId" and "levelName"; getString throws otherwise, and because levels
        // is assigned before the loop, the items added before the failure stay in the list.
        if (result != null) {
            try {
                JSONObject obj = new JSONObject(result);
                int code = obj.optInt("code");
                if (code == 0) {
                    JSONArray array = obj.optJSONArray("data");
                    if (array != null) {
                        levels = new ArrayList<LabelItem>();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject o = (JSONObject) array.get(i);
                            LabelItem item = new LabelItem();
                            item.setLabelId(o.getString("levelId"));
                            item.setLabelName(o.getString("levelName"));
                            levels.add(item);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the two fixed sort options locally, so no request is needed for them.
     */
    private void initSort() {
        sorts = new ArrayList<LabelItem>();
        LabelItem onlineSort = new LabelItem();
        onlineSort.setLabelId("0");
        onlineSort.setLabelName("线上测评");
        sorts.add(onlineSort);
        LabelItem offlineSort = new LabelItem();
        offlineSort.setLabelId("1");
        offlineSort.setLabelName("线下测评");
        sorts.add(offlineSort);
    }

    private void selectLevel(View anchor) {
        // The popup marks items through their own select flags, so the flags persist on the shared
        // list between openings; the confirm callback takes the first flagged item.
        new LevelSortPopwindow(getActivity(), levels, new LevelSortPopwindow.SureSelectListener() {
            @Override
            public void onSureSelect() {
                for (LabelItem item : levels) {
                    if (item.isSelect()) {
                        sdItem.setLevelId(item.getLabelId());
                        sdItem.setLevelName(item.getLabelName());
                        levelTv.setText(item.getLabelName());
                        break;
                    }
                }
            }
        }).showPopupMenu(anchor);
    }

    private void selectSort(View anchor) {
        new LevelSortPopwindow(getActivity(), sorts, new LevelSortPopwindow.SureSelectListener() {
            @Override
            public void onSureSelect() {
                for (LabelItem item : sorts) {
                    if (item.isSelect()) {
                        wayTv.setText(item.getLabelName());
                        int type = 0;
                        // Any id other than "0" becomes type 1; e.g. the offline item with id "1"
                        // sets type 1.
                        if (!item.getLabelId().equals("0")) {
                            type = 1;
                        }
                        sdItem.setType(type);
                        hasSelectSort = true;
                        break;
                    }
                }
            }
        }).showPopupMenu(anchor);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up before the request starts, and the sort list is built synchronously,
        // so sorts is non-null by the time any click arrives.
        initViews();
        loadDatas();
        initSort();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout's root layout parameters are not applied
        // against a container.
        return inflater.inflate(R.layout.fragment_select_level_and_sort, null);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.levelLay:
                if (levels == null) {
                    return;
                }
                selectLevel(view);
                break;
            case R.id.sortLay:
                // sorts is filled in onActivityCreated, so this check only matters before that
                // point.
                if (sorts== null) {
                    return;
                }
                selectSort(view);
                break;
            case R.id.function_btn:
                functionEvent();
                break;

            default:
                break;
        }

    }
}
