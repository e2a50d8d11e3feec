/*
 * Lets the user pick province, city and county, and optionally a school, then returns them as the
 * activity result inside the TeacherSignupItem received through the intent. The "select_mode"
 * extra decides which group of fields is written. In exclude mode that is the family-address
 * fields; otherwise it is the province/city/district fields plus the exam organisation. Confirming
 * a level in its popup clears every lower level and requests the next level's list through
 * loadProvinceCityDistrict. In include mode, confirming a county loads schools with a GET request
 * that parseData handles. The function button checks the labels, builds a combined district
 * string, sets the result and finishes.
 */
package com.torvibex.app.wawaschool.fragment;

import android.app.Activity;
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
import com.torvibex.app.wawaschool.actor.entitys.LabelItem;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.fragment.library.TipsHelper;
import com.torvibex.app.wawaschool.pojo.DistrictResult;
import com.torvibex.app.wawaschool.pojo.TeacherSignupItem;
import com.torvibex.app.wawaschool.views.actorCategory.LevelSortPopwindow;
import com.galtalin.lqbaselib.net.ThisStringRequest;
import com.galtalin.lqbaselib.net.library.RequestHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectRegionFragment extends ContactsListFragment {
    public static final String TAG = SelectRegionFragment.class.getSimpleName();

    /**
     * Read from the "select_mode" intent extra, which defaults to 0 and so to exclude mode when
     * absent.
     */
    public static final int EXCLUDE_SELECT_SCHOOL = 0;
    public static final int INCLUDE_SELECT_SCHOOL = 1;
    private int seletMode = EXCLUDE_SELECT_SCHOOL;

    /**
     * This class only ever assigns null to these package-visible lists, and their click handlers
     * do nothing while a list is null.
     */
    List<LabelItem> provinces = null;
    List<LabelItem> citys = null;
    List<LabelItem> countys = null;
    /**
     * Filled by parseData from the school response and cleared whenever a higher level is
     * reselected.
     */
    private List<LabelItem> schools = null;

    private TextView provinceTv;
    private TextView cityTv;
    private TextView countyTv;
    private TextView schoolTv;
    private TextView noSchoolTv;
    private View schoolLay;
    private TextView functionBtn;

    /**
     * Taken from the intent in getArgs; functionEvent returns silently when it is null.
     */
    private TeacherSignupItem sdItem;

    private void functionEvent() {
        if (sdItem == null) {
            return;
        }
        // The checks read the labels rather than sdItem because reselecting a higher level blanks
        // the lower labels, while sdItem keeps the old names.
        if (TextUtils.isEmpty(provinceTv.getText().toString())) {
            ToastUtils.showToastTextShort(getActivity(), "请先选择省份");
            return;
        }
        if (TextUtils.isEmpty(cityTv.getText().toString())) {
            ToastUtils.showToastTextShort(getActivity(), "请先选择城市");
            return;
        }
        if (TextUtils.isEmpty(countyTv.getText().toString())) {
            ToastUtils.showToastTextShort(getActivity(), "请先选择地区");
            return;
        }
        // A school is required only in include mode; in exclude mode the school row is hidden and
        // its label stays empty.
        if (TextUtils.isEmpty(schoolTv.getText().toString()) && seletMode == INCLUDE_SELECT_SCHOOL) {
            TipsHelper.showToast(getActivity(), "请先选择学校");
            return;
        }
        if (seletMode == EXCLUDE_SELECT_SCHOOL) {
            // The names are joined without separators, e.g. "P", "C" and "D" give "PCD".
            sdItem.setFamilyDistrict(sdItem.getFamilyProvinceName() + sdItem.getFamilyCityName() + sdItem.getFamilyDistrictName());
        } else {
            sdItem.setPCDistrict(sdItem.getProvinceName() + sdItem.getCityName() + sdItem.getDistrictName());
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        // "saveData" is set to true on every successful return, next to the updated item.
        intent.putExtra("saveData", true);
        intent.putExtra("TeacherSignupItem", sdItem);
        getActivity().setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void getArgs() {
        Intent intent = getActivity().getIntent();
        // Must run before initNormalView, because the title and the school row's visibility depend
        // on seletMode.
        seletMode = intent.getIntExtra("select_mode", 0);
        Serializable data = intent.getSerializableExtra("TeacherSignupItem");
        sdItem = (TeacherSignupItem) data;
    }


    private void initViews() {
        initNormalView();
        loadProvince();
    }

    private void initNormalView() {
        TextView top_title = (TextView) findViewById(R.id.top_title);
        top_title.setText(getString(seletMode == EXCLUDE_SELECT_SCHOOL ? R.string.actor_location_information :
                R.string.actor_classs_location_information));
        functionBtn = (TextView) findViewById(R.id.function_btn);
        functionBtn.setOnClickListener(this);
        findViewById(R.id.province_item).setOnClickListener(this);
        findViewById(R.id.city_item).setOnClickListener(this);
        findViewById(R.id.county_item).setOnClickListener(this);
        findViewById(R.id.school_item).setOnClickListener(this);
        provinceTv = (TextView) findViewById(R.id.provinceTv);
        cityTv = (TextView) findViewById(R.id.cityTv);
        countyTv = (TextView) findViewById(R.id.countyTv);
        schoolLay = findViewById(R.id.school_item);
        schoolTv = (TextView) findViewById(R.id.schoolTv);
        noSchoolTv = (TextView) findViewById(R.id.noSchoolTv);
        // In exclude mode the school row and its label are hidden, so the school popup cannot be
        // reached.
        if (seletMode == EXCLUDE_SELECT_SCHOOL) {
            schoolLay.setVisibility(View.GONE);
            schoolTv.setVisibility(View.GONE);
        } else {
            schoolLay.setEnabled(true);
            schoolLay.setVisibility(View.VISIBLE);
            schoolTv.setVisibility(View.VISIBLE);
        }
        // The no-school notice starts hidden; parseData shows it when no school list results.
        noSchoolTv.setVisibility(View.GONE);
    }

    private void loadProvince() {
        loadContry();
    }

    private void loadContry() {
        loadProvinceCityDistrict(0, "0");
    }

    /**
     * mode goes out as ParentLocationType and is also handed to DistrictResultListener with the
     * DistrictResult class. The top-level load uses mode 0 with parent "0", a province choice uses
     * 2 and a city choice uses 3.
     */
    final void loadProvinceCityDistrict(final int mode, String parentId) {
        Map<String, Object> params = new HashMap<>();
        params.put("ParentLocationType", mode);
        params.put("ParentLocationId", parentId);
        RequestHelper.sendPostRequest(getActivity(), ApiUrls.url_district_list, params,
                new DistrictResultListener(this, DistrictResult.class, mode));
    }

    private void loadSchool() {
        JSONObject o = new JSONObject();
        try {
            // These are the non-family ids, because loadSchool runs only in include mode, where
            // the popups write those fields.
            o.put("provinceId", sdItem.getProvinceId());
            o.put("cityId", sdItem.getCityId());
            o.put("districtId", sdItem.getDistrictId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String param = "?j=" + o.toString();
        ThisStringRequest thisStringRequest = new ThisStringRequest(Request.Method.GET, ApiUrls.area_editOrganization + param, new Listener<String>() {
            @Override
            public void onSuccess(String response) {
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
        if (result != null) {
            try {
                JSONObject obj = new JSONObject(result);
                // This response reads the key "Code" with a capital C; a missing key yields 0
                // through optInt and counts as success.
                int code = obj.optInt("Code");
                if (code == 0) {
                    JSONArray array = obj.optJSONArray("data");
                    if (array != null) {
                        // An empty list clears the exam organisation name, shows the no-school
                        // notice and recolors the button. schools stays null, as selectCounty left
                        // it, so later school clicks are ignored.
                        if (array.length() == 0) {
                            sdItem.setExamOrganName(null);
                            noSchoolTv.setVisibility(View.VISIBLE);
                            functionBtn.setBackgroundColor(Color.parseColor("#feec98"));
                            return;
                        }
                        schools = new ArrayList<LabelItem>();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject o = (JSONObject) array.get(i);
                            // Entries with isShow equal to 1 are skipped, so schools can end up as
                            // an empty, non-null list.
                            if (o.optInt("isShow") == 1) {
                                continue;
                            }
                            LabelItem item = new LabelItem();
                            item.setLabelId(o.optString("id"));
                            item.setLabelName(o.optString("name"));
                            schools.add(item);
                        }
                    } else {
                        // A missing data array gets the same no-school handling as an empty one.
                        sdItem.setExamOrganName(null);
                        noSchoolTv.setVisibility(View.VISIBLE);
                        functionBtn.setBackgroundColor(Color.parseColor("#feec98"));
                    }

                } else {
                    // Any nonzero code also clears the organisation name and shows the no-school
                    // notice.
                    sdItem.setExamOrganName(null);
                    noSchoolTv.setVisibility(View.VISIBLE);
                    functionBtn.setBackgroundColor(Color.parseColor("#feec98"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    private void selectProvince(View anchor) {
        // The confirm callback writes the family fields in exclude mode and the class-location
        // fields otherwise. It then blanks the city, county and school labels and nulls their
        // lists, so those rows stay inert until the new lists arrive. The lower-level ids in
        // sdItem keep their old values until they are chosen again.
        new LevelSortPopwindow(getActivity(), provinces, new LevelSortPopwindow.SureSelectListener() {
            @Override
            public void onSureSelect() {
                for (LabelItem item : provinces) {
                    if (item.isSelect()) {
                        if (seletMode == EXCLUDE_SELECT_SCHOOL) {
                            sdItem.setFamilyProvinceId(item.getLabelId());
                            sdItem.setFamilyProvinceName(item.getLabelName());
                        } else {
                            sdItem.setProvinceId(item.getLabelId());
                            sdItem.setProvinceName(item.getLabelName());
                        }
                        provinceTv.setText(item.getLabelName());
                        cityTv.setText("");
                        countyTv.setText("");
                        schoolTv.setText("");
                        citys = null;
                        countys = null;
                        schools = null;
                        // Requests the chosen province's cities with mode 2.
                        loadProvinceCityDistrict(2, item.getLabelId());
                        break;
                    }
                }
            }
        }).showPopupMenu(anchor);
    }

    private void selectCity(View anchor) {
        new LevelSortPopwindow(getActivity(), citys, new LevelSortPopwindow.SureSelectListener() {
            @Override
            public void onSureSelect() {
                for (LabelItem item : citys) {
                    if (item.isSelect()) {
                        if (seletMode == EXCLUDE_SELECT_SCHOOL) {
                            sdItem.setFamilyCityId(item.getLabelId());
                            sdItem.setFamilyCityName(item.getLabelName());
                        } else {
                            sdItem.setCityId(item.getLabelId());
                            sdItem.setCityName(item.getLabelName());
                        }
                        cityTv.setText(item.getLabelName());
                        countyTv.setText("");
                        schoolTv.setText("");
                        countys = null;
                        schools = null;
                        // Requests the chosen city's counties with mode 3.
                        loadProvinceCityDistrict(3, item.getLabelId());
                        break;
                    }
                }
            }
        }).showPopupMenu(anchor);
    }

    private void selectCounty(View anchor) {
        new LevelSortPopwindow(getActivity(), countys, new LevelSortPopwindow.SureSelectListener() {
            @Override
            public void onSureSelect() {
                for (LabelItem item : countys) {
                    if (item.isSelect()) {
                        if (seletMode == EXCLUDE_SELECT_SCHOOL) {
                            sdItem.setFamilyDistrictId(item.getLabelId());
                            sdItem.setFamilyDistrictName(item.getLabelName());
                        } else {
                            sdItem.setDistrictId(item.getLabelId());
                            sdItem.setDistrictName(item.getLabelName());
                        }
                        countyTv.setText(item.getLabelName());
                        schoolTv.setText("");
                        schools = null;
                        // Schools are fetched only in include mode; in exclude mode the county is
                        // the last level.
                        if (seletMode == INCLUDE_SELECT_SCHOOL) {
                            loadSchool();
                        }
                        break;
                    }
                }
            }
        }).showPopupMenu(anchor);
    }

    private void selectSchool(View anchor) {
        new LevelSortPopwindow(getActivity(), schools, new LevelSortPopwindow.SureSelectListener() {
            @Override
            public void onSureSelect() {
                // Only the first flagged item is used; it sets both the organisation id and name
                // on sdItem.
                for (LabelItem item : schools) {
                    if (item.isSelect()) {
                        sdItem.setExamOrganId(item.getLabelId());
                        sdItem.setExamOrganName(item.getLabelName());
                        schoolTv.setText(item.getLabelName());
                        break;
                    }
                }
            }
        }).showPopupMenu(anchor);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArgs runs first, since the view setup and every later popup depend on seletMode and
        // sdItem.
        getArgs();
        initViews();
        loadProvince();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_select_region, null);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // For the province, city and county rows, opening a popup first hides the no-school notice
        // and restores the button color. While a list is still null, a toast appears only if the
        // parent label is empty; otherwise the click is ignored, for example while a request is
        // pending.
        switch (view.getId()) {
            case R.id.province_item:
                if (provinces == null) {
                    return;
                }
                noSchoolTv.setVisibility(View.GONE);
                functionBtn.setBackgroundColor(Color.parseColor("#fde15a"));
                selectProvince(view);
                break;
            case R.id.city_item:
                if (citys == null) {
                    if (TextUtils.isEmpty(provinceTv.getText().toString())) {
                        TipsHelper.showToast(getActivity(), "请先选择省份");
                    }
                    return;
                }
                noSchoolTv.setVisibility(View.GONE);
                functionBtn.setBackgroundColor(Color.parseColor("#fde15a"));
                selectCity(view);
                break;
            case R.id.county_item:
                if (countys == null) {
                    if (TextUtils.isEmpty(cityTv.getText().toString())) {
                        TipsHelper.showToast(getActivity(), "请先选择城市");
                    }
                    return;
                }
                noSchoolTv.setVisibility(View.GONE);
                functionBtn.setBackgroundColor(Color.parseColor("#fde15a"));
                selectCounty(view);
                break;
            case R.id.school_item:
                if (schools == null) {
                    if (TextUtils.isEmpty(countyTv.getText().toString())) {
                        TipsHelper.showToast(getActivity(), "请先选择地区");
                    }
                    return;
                }
                // Unlike the other rows, the school row leaves the no-school notice and the button
                // color unchanged.
                selectSchool(view);
                break;
            case R.id.function_btn:
                functionEvent();
                break;

            default:
                break;
        }

    }
}
