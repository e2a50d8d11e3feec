/*
 * Screen for picking a teacher's exam level. When the activity is created, it reads a
 * TeacherSignupItem from the host activity's intent, wires up the title bar and level selector,
 * and requests the level list from the server. The parsed list feeds a popup, and confirming the
 * popup writes the chosen level's id and name into the item and the label. The top menu button
 * returns the item to the caller with RESULT_OK and a saveData flag, but refuses until a level
 * name is set.
 */
package com.torvibex.app.wawaschool.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.actor.entitys.LabelItem;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.pojo.TeacherSignupItem;
import com.torvibex.app.wawaschool.views.actorCategory.LevelSortPopwindow;
import com.galtalin.lqbaselib.net.ThisStringRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectTeacherLevelSortFragment extends ContactsListFragment {
    public static final String TAG = SelectTeacherLevelSortFragment.class.getSimpleName();

    private TextView functionBtn;
    /**
     * Stays null until a successful response is parsed, and taps on the level selector are ignored
     * while it is null.
     */
    private List<LabelItem> levels = null;
    private TextView levelTv;
    /**
     * Replaced in getArgs by the intent's extra, so this default instance only lasts until then.
     */
    private TeacherSignupItem sdItem = new TeacherSignupItem();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Arguments are read before views and the request, so sdItem is already in place when
        // clicks or responses are handled.
        getArgs();
        initViews();
        loadDatas();

    }

    private void getArgs() {
        Intent intent = getActivity().getIntent();
        sdItem = (TeacherSignupItem) intent.getSerializableExtra("TeacherSignupItem");
    }
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, so its root's layout parameters are not
        // resolved against the container at inflation.
        View contentView = inflater.inflate(R.layout.select_teacher_dung_level_sort_fragment,
                null);
        return contentView;
    }

    private void initViews(){
        initNormalView();
    }

    private void initNormalView() {

        TextView textView = (TextView) findViewById(R.id.top_title);
        textView.setText(getString(R.string.common_data_view_his_dung_level));

        functionBtn = (TextView) findViewById(R.id.top_menu);

        functionBtn.setOnClickListener(this);

        findViewById(R.id.select_dung_level_tv).setOnClickListener(this);
        levelTv = (TextView) findViewById(R.id.level_value_tv);
    }

    @Override
    public void onResume() {
        super.onResume();

    }
    private void functionEvent(){
        // Only the name is checked, so an item passed in with a level name already set can be
        // saved without opening the popup.
        if(sdItem.getLevelName() ==null ){
            ToastUtils.showToastTextShort(getActivity(),"请选择考试级别");
            return ;
        }
        Intent intent = new Intent();
        Bundle data = new Bundle();
        intent.putExtras(data);
        intent.putExtra("saveData", true);
        intent.putExtra("TeacherSignupItem", sdItem);
        getActivity().setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then the ids below are matched.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.top_menu:
                functionEvent();
                break;
            case R.id.select_dung_level_tv:
                if(levels ==null){
                    return;
                }
                selectLevel(v);
                break;

            default:
                break;
        }
    }

    private void selectLevel(View anchor){
        LevelSortPopwindow levelSortPopwindow = new LevelSortPopwindow(getActivity(), levels, new LevelSortPopwindow.SureSelectListener() {
            @Override
            public void onSureSelect() {
                // Takes the first item marked as selected. If none is marked, sdItem and the label
                // stay unchanged.
                for(LabelItem item :levels){
                    if(item.isSelect()){
                        sdItem.setLevelId(item.getLabelId());
                        sdItem.setLevelName(item.getLabelName());
                        levelTv.setText(item.getLabelName());
                        break;
                    }
                }
            }
        });
        levelSortPopwindow.showPopupMenu(anchor);
    }

    private void loadDatas(){
        JSONObject json = new JSONObject();
        try {
            json.put("memberId",getMemeberId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON object goes into the query as parameter j, so the URL ends in ?j= followed by
        // the JSON text holding memberId.
        String urlParams = "?j=" +  json.toString();
        String url = ApiUrls.TEACHER_LEVEL_LIST_URL +  urlParams;

        ThisStringRequest stringRequest = new ThisStringRequest(com.duowan.mobile.netroid.Request.Method.GET,
                url,new Listener<String>() {
            @Override
            public void onError(NetroidError error){
                // Each callback returns early once the fragment is detached, so no toast or
                // parsing runs without an activity.
                if(getActivity()==null)
                    return;
                ToastUtils.showToastTextShort(getActivity(),getString(R.string.school_info_school_label_empty));
            }

            @Override
            public void onFinish(){
                if(getActivity()==null)
                    return;
                super.onFinish();
            }

            @Override
            public void onSuccess(String response){
                if(getActivity()==null)
                    return;
                parseData(response);
            }
        });
        stringRequest.addHeader("Accept-Encoding","*");

        stringRequest.start(getActivity());
    }

    private void parseData (String response){
        try {
            if (response != null) {
                JSONObject jsonObject = new JSONObject(response);
                // optInt reads a missing code field as 0, so a response without code counts as
                // success.
                boolean success = jsonObject.optInt("code") == 0;
                if(success){
                    JSONArray array  = jsonObject.optJSONArray("data");
                    if(array!=null){
                        // A new list replaces any earlier one. An entry without id or value throws
                        // JSONException, which ends the loop and leaves levels holding only the
                        // entries read before it.
                        levels = new ArrayList<LabelItem>();
                        for(int i=0 ;i< array.length();i++){
                            JSONObject levelJson  = (JSONObject) array.get(i);
                            LabelItem item = new LabelItem();
                            item.setLabelId(levelJson.getString("id"));
                            item.setLabelName(levelJson.getString("value"));
                            levels.add(item);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
