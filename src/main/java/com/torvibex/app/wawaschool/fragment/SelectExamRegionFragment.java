/*
 * Walks the user through picking a province, city and district, then an exam organisation, and
 * stores each pick in the SelectDistrictLevelItem taken from the intent. Location lists come from
 * loadProvinceCityDistrict, whose DistrictResultListener fills the provinces, citys and countys
 * fields; schools come from loadSchool and parseData. Confirming a level clears the text and nulls
 * the list of every lower level, then requests the next level, so a null list means "not loaded"
 * and keeps that picker closed. The top button only moves on to AsignDetailFragment once all four
 * texts are filled.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.torvibex.app.wawaschool.actor.fragments.AsignDetailFragment;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.fragment.library.TipsHelper;
import com.torvibex.app.wawaschool.pojo.DistrictResult;
import com.torvibex.app.wawaschool.views.actorCategory.LevelSortPopwindow;
import com.galtalin.lqbaselib.net.ThisStringRequest;
import com.galtalin.lqbaselib.net.library.RequestHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectExamRegionFragment extends ContactsListFragment{

    public static final String TAG = SelectExamRegionFragment.class
            .getSimpleName();

    /**
     * Package-visible so DistrictResultListener can replace them. Null until a response arrives,
     * and set back to null when a higher level is re-picked.
     */
    List<LabelItem> provinces = null;
    List<LabelItem> citys = null;
    List<LabelItem> countys = null;

    /**
     * Filled only by parseData, and only when the server returns a non-empty array.
     */
    private List<LabelItem> schools = null;

    private TextView provinceTv;
    private TextView cityTv;
    private TextView countyTv;
    private TextView schoolTv;
    private TextView noSchoolTv;
    private TextView functionBtn;

    /**
     * Holds the id and name of each chosen level. If the intent has no such extra it stays null
     * and functionEvent returns at once.
     */
    private SelectDistrictLevelItem sdItem;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View layoutView = inflater.inflate(R.layout.select_exam_region, null);
        return layoutView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getArgs();
        initViews();
        // Starts at the country level; the listener then finds the entry named 中国 and requests its
        // provinces.
        loadProvince();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.top_function_button:
                functionEvent();
                break;
            case R.id.select_province:
                //全国
                if (provinces == null) {
                    return;
                }
                noSchoolTv.setVisibility(View.GONE);
                // Resets the button colour, which parseData switches when no school is found.
                functionBtn.setBackgroundColor(Color.parseColor("#fde15a"));
                selectProvince(v);
                break;
            case R.id.select_city:
                //省份是最上级
                if (citys == null) {
                    // The toast appears only when no province has been chosen; while the cities
                    // are still loading, the tap simply does nothing.
                    if (TextUtils.isEmpty(provinceTv.getText().toString()))
                        TipsHelper.showToast(getActivity(), "请先选择省份");
                    return;
                }
                noSchoolTv.setVisibility(View.GONE);
                functionBtn.setBackgroundColor(Color.parseColor("#fde15a"));
                selectCity(v);
                break;
            case R.id.select_county:
                if (countys == null) {
                    if (TextUtils.isEmpty(cityTv.getText().toString()))
                        TipsHelper.showToast(getActivity(), "请先选择城市");
                    return;
                }
                noSchoolTv.setVisibility(View.GONE);
                functionBtn.setBackgroundColor(Color.parseColor("#fde15a"));
                selectCounty(v);
                break;
            case R.id.select_school:
                // Schools also stay null after an empty or failed school response, and then a tap
                // with a district already chosen does nothing.
                if (schools == null) {
                    if (TextUtils.isEmpty(countyTv.getText().toString()))
                        TipsHelper.showToast(getActivity(), "请先选择地区");
                    return;
                }
                selectSchool(v);
                break;
            default:
                break;
        }
    }

    //跳转事件
    private void functionEvent() {
        if (sdItem == null) {
            return;
        }

        String province = provinceTv.getText().toString();
        if (TextUtils.isEmpty(province)) {
            ToastUtils.showToastTextShort(getActivity(), "请先选择省份");
            return;
        }

        // The same local variable is reused for each level, so the first empty level, checked in
        // the order province, city, district, school, is the one reported.
        province = cityTv.getText().toString();
        if (TextUtils.isEmpty(province)) {
            ToastUtils.showToastTextShort(getActivity(), "请先选择城市");
            return;
        }

        province = countyTv.getText().toString();
        if (TextUtils.isEmpty(province)) {
            ToastUtils.showToastTextShort(getActivity(), "请先选择地区");
            return;
        }

        province = schoolTv.getText().toString();
        if (TextUtils.isEmpty(province)) {
            TipsHelper.showToast(getActivity(), "请先选择学校");
            return;
        }

        // The names are joined with no separator; for example province A, city B and district C
        // give "ABC".
        sdItem.setPCDistrict(sdItem.getProvinceName() + sdItem.getCityName() +
                sdItem.getDistrictName());
        Intent intent = new Intent(getActivity(), ActorCommonActivity.class);
        Bundle bundle = new Bundle();
        // The target fragment class is passed under "toWhere" together with the filled sdItem.
        bundle.putSerializable("toWhere", AsignDetailFragment.class);
        intent.putExtras(bundle);
        intent.putExtra("SelectDistrictLevelItem", sdItem);
        startActivity(intent);
    }

    private void getArgs() {
        Intent intent = getActivity().getIntent();
        sdItem = (SelectDistrictLevelItem) intent.getSerializableExtra(
                "SelectDistrictLevelItem");
    }

    private void initViews() {
        initNormalView();
        loadProvince();
    }

    private void initNormalView() {
        //顶部标题
        ((TextView) findViewById(R.id.top_title)).setText("选择测评学校机构");
        functionBtn = (TextView)findViewById(R.id.top_function_button);
        functionBtn.setOnClickListener(this);

        findViewById(R.id.select_province).setOnClickListener(this);
        findViewById(R.id.select_city).setOnClickListener(this);
        findViewById(R.id.select_county).setOnClickListener(this);
        findViewById(R.id.select_school).setOnClickListener(this);

        provinceTv = (TextView)findViewById(R.id.select_province_text);
        cityTv = (TextView)findViewById(R.id.select_city_text);
        countyTv = (TextView)findViewById(R.id.select_county_text);
        schoolTv = (TextView)findViewById(R.id.select_school_text);
        noSchoolTv = (TextView)findViewById(R.id.no_school_text);
    }

    private void loadProvince() {
        loadContry();
    }

    private void loadContry() {
        loadProvinceCityDistrict(0, "0");
    }

    /**
     * locationType names the level being loaded and locationId its parent. For example, picking a
     * province with id X calls this with (2, X), and the listener stores the reply in citys.
     * Package-visible so the listener can chain the country step into the province step.
     */
    final void loadProvinceCityDistrict(int locationType, String locationId) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("ParentLocationType", locationType);
        params.put("ParentLocationId", locationId);
        RequestHelper.sendPostRequest(getActivity(), ApiUrls.GET_LOCATION_LIST_URL, params,
                new DistrictResultListener(this, DistrictResult.class, locationType));
    }

    private void loadSchool() {
        // These ids come from the earlier province, city and district picks stored in sdItem.
        JSONObject json = new JSONObject();
        try {
            json.put("provinceId", sdItem.getProvinceId());
            json.put("cityId", sdItem.getCityId());
            json.put("districtId", sdItem.getDistrictId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON text is passed as the query parameter j of a GET request.
        String jsonStr = "?j=" + json.toString();
        String url = ApiUrls.GET_EXAM_ORGAN_LIST_URL + jsonStr;
        ThisStringRequest request = new ThisStringRequest(Request.Method.GET,
                url, new Listener<String>() {
            @Override
            public void onSuccess(String s) {
                // The response can arrive after the fragment is detached; this guard stops
                // parseData from touching views or resources then.
                if (getActivity() == null) {
                    return;
                }
                parseData(s);
            }

            @Override
            public void onError(NetroidError error) {
                if (getActivity() == null) {
                    return;
                }
                ToastUtils.showToastTextShort(getActivity(), getString(R.string.request_error_later));
            }

            @Override
            public void onFinish() {
                if (getActivity() == null) {
                    return;
                }
                super.onFinish();
            }
        });
        request.addHeader("Accept-Encoding", "*");
        request.start(getActivity());
    }

    private void parseData(String result) {
        if (result == null) {
            return;
        }
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(result);
            // optInt returns 0 when "Code" is missing, so a reply without that field also counts
            // as success.
            boolean success = jsonObject.optInt("Code") == 0;
            if (success) {
                JSONArray array = jsonObject.optJSONArray("data");
                if (array != null) {
                    // An empty array clears the organisation name, shows the no-school text and
                    // switches the button colour; schools stays null.
                    if (array.length() == 0) {
                        sdItem.setExamOrganName(null);
                        //显示txt
                        noSchoolTv.setVisibility(View.VISIBLE);
                        functionBtn.setBackgroundColor(Color.parseColor
                                ("#feec98"));
                        return;
                    }
                    schools = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = (JSONObject) array.get(i);
                        // Entries with isShow equal to 1 are skipped; entries without that field
                        // read as 0 and are kept. For example, isShow values [0, 1, none] give two
                        // schools.
                        if (object.optInt("isShow") != 1) {
                            LabelItem item = new LabelItem();
                            item.setLabelId(object.optString("id"));
                            item.setLabelName(object.optString("name"));
                            schools.add(item);
                        }
                    }
                } else {
                    sdItem.setExamOrganName(null);
                    //显示txt
                    noSchoolTv.setVisibility(View.VISIBLE);
                    functionBtn.setBackgroundColor(Color.parseColor("#feec98"));
                }
            } else {
                sdItem.setExamOrganName(null);
                //显示txt
                noSchoolTv.setVisibility(View.VISIBLE);
                functionBtn.setBackgroundColor(Color.parseColor("#feec98"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void selectProvince(View view) {
        new LevelSortPopwindow(getActivity(), provinces,
                new LevelSortPopwindow.SureSelectListener() {
            @Override
            public void onSureSelect() {
                // The first item whose isSelect flag is true is taken as the user's choice; if
                // none is set, nothing changes.
                for (LabelItem labelItem : provinces) {
                    if (labelItem.isSelect()) {
                        sdItem.setProvinceId(labelItem.getLabelId());
                        sdItem.setProvinceName(labelItem.getLabelName());
                        provinceTv.setText(labelItem.getLabelName());

                        //清空下级选中内容
                        cityTv.setText("");
                        countyTv.setText("");
                        schoolTv.setText("");

                        //重置为null，方便判断
                        citys = null;
                        countys = null;
                        schools = null;
                        // Requests the cities of the chosen province.
                        loadProvinceCityDistrict(2, labelItem.getLabelId());
                        break;
                    }
                }
            }
        }).showPopupMenu(view);
    }

    private void selectCity(View view) {
        new LevelSortPopwindow(getActivity(), citys, new LevelSortPopwindow
                .SureSelectListener() {
            @Override
            public void onSureSelect() {
                for (LabelItem labelItem : citys) {
                    if (labelItem.isSelect()) {
                        sdItem.setCityId(labelItem.getLabelId());
                        sdItem.setCityName(labelItem.getLabelName());
                        cityTv.setText(labelItem.getLabelName());

                        //清空下级选中内容
                        countyTv.setText("");
                        schoolTv.setText("");

                        //重置为null，方便判断
                        countys = null;
                        schools = null;
                        // Requests the districts of the chosen city.
                        loadProvinceCityDistrict(3, labelItem.getLabelId());
                        break;
                    }
                }
            }
        }).showPopupMenu(view);
    }

    private void selectCounty(View view) {
        new LevelSortPopwindow(getActivity(), countys, new LevelSortPopwindow
                .SureSelectListener() {
            @Override
            public void onSureSelect() {
                for (LabelItem labelItem : countys) {
                    if (labelItem.isSelect()) {
                        sdItem.setDistrictId(labelItem.getLabelId());
                        sdItem.setDistrictName(labelItem.getLabelName());
                        countyTv.setText(labelItem.getLabelName());

                        //清空下级选中内容
                        schoolTv.setText("");
                        //重置为null，方便判断
                        schools = null;
                        // Schools come from their own GET request rather than from the location
                        // API.
                        loadSchool();
                        break;
                    }
                }
            }
        }).showPopupMenu(view);
    }

    private void selectSchool(View view) {
        new LevelSortPopwindow(getActivity(), schools, new LevelSortPopwindow
                .SureSelectListener() {
            @Override
            public void onSureSelect() {
                for (LabelItem labelItem : schools) {
                    if (labelItem.isSelect()) {
                        // School is the last level, so no further load follows; the top button can
                        // now proceed.
                        sdItem.setExamOrganId(labelItem.getLabelId());
                        sdItem.setExamOrganName(labelItem.getLabelName());
                        schoolTv.setText(labelItem.getLabelName());
                        break;
                    }
                }
            }
        }).showPopupMenu(view);
    }
}
