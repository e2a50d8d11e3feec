/*
 * Shows institutions in a paged grid, filtered by province and city. The first region comes from
 * the device location, and the user can change it through a right-hand drawer. initView either
 * sends the user to the location settings, which return to onActivityResult with code 1, or asks
 * for coarse-location permission and starts LocationHelper; onLocationChanged then runs the first
 * search and writes "province city" into regionText. Every later search reads the region back by
 * splitting regionText on a space, so that text is the state the searches share. In the drawer,
 * showRegionPanel moves from the province list (adapter type 0) to a city list (type 1) and then
 * applies the filter; the city lists come from AppPreferences or from a district search that ends
 * in onDistrictSearched.
 */
package com.torvibex.app.wawaschool;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.actor.entitys.InstitutionBean;
import com.torvibex.app.wawaschool.actor.entitys.ProvinceBean;
import com.torvibex.app.wawaschool.adapter.InstitutionAdapter;
import com.torvibex.app.wawaschool.adapter.ProvinceAdapter;
import com.torvibex.app.wawaschool.adapter.SchoolAdapter;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.common.ActivityNavigator;
import com.torvibex.app.wawaschool.common.AppPreferences;
import com.torvibex.app.wawaschool.common.JsonUtils;
import com.torvibex.app.wawaschool.common.KeyboardUtils;
import com.torvibex.app.wawaschool.common.LocationHelper;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.pojo.ContactsSchoolListResult;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.torvibex.app.wawaschool.views.PullToRefreshView;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.galtalin.intleducation.area.CurrentUser;
import com.galtalin.intleducation.base.vo.ResponseVo;
import com.galtalin.intleducation.base.widgets.TopBar;
import com.galtalin.lqbaselib.net.ThisStringRequest;
import com.galtalin.lqbaselib.net.library.RequestHelper;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity itself is registered as the click, item-click, location, province-selection and
 * district-search listener, so each callback below runs on this one instance.
 */
public class SetteledInstitutionsActivity extends BaseFragmentActivity
        implements AdapterView.OnItemClickListener,
        View.OnClickListener,
        LocationHelper.LocationCallback,
        ProvinceAdapter.OnItemSelectListener,
        DistrictSearch.OnDistrictSearchListener {

    private String TAG = getClass().getSimpleName();
    private LinearLayout emptyView;
    private TextView regionText;
    private TextView regionButton;
    private TextView schoolListButton;
    private GridView institutionGrid;
    private TopBar topBar;
    private PullToRefreshView refreshView;
    private EditText searchInput;
    private ImageView clearButton;
    private DrawerLayout drawerLayout;
    private FrameLayout panelContainer;
    private View provincePanelView;
    private View cityPanelView;
    private ImageView closeButton;
    private ListView provinceListView;
    private ListView schoolListView;
    private TextView cancelButton;// 弹出层取消筛选按钮
    private TextView confirmButton;// 弹出层确认筛选按钮
    private InstitutionAdapter institutionAdapter;
    /**
     * Its type is 0 while it lists province groups and 1 while it lists the cities of one
     * province; showRegionPanel decides the next step from this type.
     */
    private ProvinceAdapter provinceAdapter;
    /**
     * Set by startLocation, or created on demand in showRegionPanel when a district search is
     * needed before any location was started.
     */
    private LocationHelper locationHelper;
    /**
     * Zero-based page number sent to the search. Load-more increments it, a new search resets it
     * to 0, and showInstitutions steps it back after an empty page.
     */
    private int pageIndex;

    /**
     * Trimmed keyword of the last search; loadMoreInstitutions sends it again so further pages
     * match the first one.
     */
    private String searchKeyword;
    /**
     * Filled by setSelectedRegion from onSelect; choosing a province sets selectedCity back to
     * null.
     */
    private String selectedProvince;
    private String selectedCity;
    private SchoolAdapter schoolAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView also starts the location flow, so the first search only runs after a location
        // fix.
        setContentView(R.layout.activity_settled_institutions);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared LocationHelper instance and clears the city lists cached per
        // province, so the next visit fetches them again.
        LocationHelper.getInstance().destroy();
        AppPreferences.clearRegionData(this);
    }

    /**
     * Binds the views and listeners, inflates both drawer panels once, then starts locating.
     */
    private void initView() {
        // 初始化控件
        topBar = findViewById(R.id.top_bar);
        topBar.setTitle("入驻机构");
        topBar.setBack(true);
        institutionGrid = findViewById(R.id.grid_view);
        searchInput = findViewById(R.id.search_input);
        refreshView = findViewById(R.id.refresh_view);
        regionText = findViewById(R.id.region_text);
        regionButton = findViewById(R.id.region_btn);
        schoolListButton = findViewById(R.id.school_list_btn);
        emptyView = findViewById(R.id.empty_layout);
        panelContainer = findViewById(com.galtalin.zbarlib.R.id.container);
        clearButton = findViewById(R.id.img_clear);
        drawerLayout = findViewById(R.id.drawer_layout);
        // Both panels are inflated without a parent so that showRegionPanel can put either of them
        // into panelContainer after removing the other.
        provincePanelView =
                LayoutInflater.from(this).inflate(R.layout.layout_setteledinstitution_filter, null);
        cityPanelView =
                LayoutInflater.from(this).inflate(R.layout.layout_city_panel, null);
        provinceListView = provincePanelView.findViewById(R.id.province_list_view);
        schoolListView = cityPanelView.findViewById(R.id.school_list_view);
        closeButton = cityPanelView.findViewById(com.galtalin.zbarlib.R.id.close_btn);
        cancelButton = provincePanelView.findViewById(com.galtalin.zbarlib.R.id.cancel);
        confirmButton = provincePanelView.findViewById(R.id.confirm_btn);
        // 注册监听器
        clearButton.setOnClickListener(this);
        regionButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        schoolListButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // The header listener does nothing and pull-down is turned off on the next line, so only
        // the footer pull loads data, one page at a time.
        refreshView.setOnHeaderRefreshListener(view -> {

        });
        refreshView.setRefreshEnable(false);
        refreshView.setOnFooterRefreshListener(this::loadMoreInstitutions);
        // 输入关键字搜索
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftKeyboard(SetteledInstitutionsActivity.this);// 关闭键盘
                    String keyword = textView.getText().toString().trim();
                    if (!TextUtils.isEmpty(keyword)) {
                        String regionName = regionText.getText().toString();
                        if (TextUtils.isEmpty(regionName)) {
                            com.galtalin.intleducation.base.utils.ToastUtils.showToast(SetteledInstitutionsActivity.this, "请选择地区");
                            finishRefresh(false);
                            return false;
                        }
                        // regionText holds "province city", so for example "A B" splits into
                        // region[0] = "A" and region[1] = "B".
                        String[] region = regionName.split(" ");
                        pageIndex = 0;
                        searchInstitutions(searchInput.getText().toString(), region[0], region[1], pageIndex);
                    }
                    return true;
                }
                return false;
            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                clearButton.setVisibility(TextUtils.isEmpty(editable.toString()) ? View.GONE : View.VISIBLE);
            }
        });
        // 获取当前定位信息
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !isLocationEnabled(this)) {
            openLocationSettings();
        } else {
            locateWithPermission();
        }
    }

    /**
     * Starts locating at once if coarse location is already granted; after a request, it starts
     * only when the callback reports that all requested permissions were granted.
     */
    private void locateWithPermission() {
        if (!XXPermissions.isGranted(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            XXPermissions.with(this)
                    .permission(Manifest.permission.ACCESS_COARSE_LOCATION)
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            if (all) {
                                startLocation();
                            }
                        }
                    });
        } else {
            startLocation();
        }
    }

    /**
     * Runs after the user returns from the location settings; if location is still off, only a
     * toast is shown and no search starts.
     */
    private void checkLocationAndLocate() {
        if (isLocationEnabled(this)) {
            locateWithPermission();
        } else {
            ToastUtils.showToastResShort(this, R.string.tips_location_not_ok);
        }
    }

    /**
     * The helper must be initialised and its options set before startLocation; this activity
     * receives both the location result and any district search result.
     */
    private void startLocation() {
        locationHelper = LocationHelper.getInstance();
        locationHelper.init(this);
        locationHelper.setOnDistrictSearchListener(this);
        locationHelper.initLocationOption();
        locationHelper.startLocation(this, this);
    }

    /**
     * Reports true when either the network provider or the GPS provider is enabled.
     */
    public static final boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager)
                context.getSystemService(Context.LOCATION_SERVICE);
        boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        return networkEnabled || gpsEnabled;
    }

    /**
     * Depends on searchKeyword having been set by an earlier search. The page number is raised
     * before the request, and showInstitutions lowers it again after an empty page.
     */
    private void loadMoreInstitutions(PullToRefreshView view) {
        String regionName = regionText.getText().toString();
        if (TextUtils.isEmpty(regionName)) {
            com.galtalin.intleducation.base.utils.ToastUtils.showToast(SetteledInstitutionsActivity.this, "请选择地区");
            finishRefresh(false);
            return;
        }
        // Takes the province and city from regionText in the same way as the search action.
        String[] region = regionName.split(" ");
        // Without a signed-in user the page number stays unchanged and only the footer indicator
        // is stopped.
        if (CurrentUser.getUserInfo() == null) {
            finishRefresh(false);
            return;
        }
        pageIndex++;
        searchInstitutions(searchKeyword, region[0], region[1], pageIndex);
    }

    /**
     * 请求关键字搜索数据
     */
    private void searchInstitutions(String keyword, String province, String city, final int page) {
        // Stored trimmed, so a later load-more repeats exactly the keyword this request sends.
        searchKeyword = keyword.trim();
        KeyboardUtils.hideSoftKeyboard(this);// 关闭键盘
        // Without a signed-in user it returns before any request, so no loading dialog is shown.
        if (CurrentUser.getUserInfo() == null) return;
        JSONObject json = new JSONObject();
        try {
            // Name, province and city are URL-encoded as UTF-8 before they go into the JSON,
            // because the JSON text is appended to the URL as the j parameter without further
            // encoding.
            json.put("name", URLEncoder.encode(searchKeyword, "utf-8"));
            json.put("pageIndex", page);
            // Every page request asks for 30 items.
            json.put("pageSize", 30);
            json.put("provinceName", URLEncoder.encode(province, "utf-8"));
            json.put("cityName", URLEncoder.encode(city, "utf-8"));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String params = "?j=" + json.toString();
        ThisStringRequest request = new ThisStringRequest(0,
                ApiUrls.SEARCH_INSTITUTION_URL + params,
                new Listener<String>() {

                    @Override
                    public void onSuccess(String response) {
                        TypeReference<ResponseVo<List<InstitutionBean>>> type =
                                new TypeReference<ResponseVo<List<InstitutionBean>>>() {
                                };
                        // The fastjson TypeReference keeps the generic type, so getData returns a
                        // typed list; if the data is null, only a toast is shown and the grid
                        // stays as it was.
                        List<InstitutionBean> institutionBeans = JSON.parseObject(response, type).getData();
                        if (institutionBeans != null) {
                            // 过滤 isShow 为 1 的机构
                            Iterator<InstitutionBean> iter = institutionBeans.iterator();
                            while(iter.hasNext()) {
                                if (iter.next().isShow == 1) {
                                    iter.remove();
                                }
                            }
                            // Page 0 replaces the grid contents and any later page is appended to
                            // them.
                            showInstitutions(institutionBeans, page == 0);
                            finishRefresh(page == 0);
                        } else {
                            com.galtalin.intleducation.base.utils.ToastUtils.showToast(SetteledInstitutionsActivity.this, "数据请求错误");
                        }
                    }

                    @Override
                    public void onError(NetroidError error) {
                        ToastUtils.showToastTextShort(SetteledInstitutionsActivity.this, getString(R.string.network_error));
                        finishRefresh(page == 0);
                    }

                    @Override
                    public void onFinish() {
                        // onFinish closes the dialog and stops the refresh indicator, including on
                        // the branch where the data was null.
                        hideLoadingDialog();
                        finishRefresh(page == 0);
                    }
                }
        );

        request.addHeader("Accept-Encoding", "*");
        // The dialog opens before the request starts and is closed in onFinish.
        showLoadingDialog();
        request.start(SetteledInstitutionsActivity.this);
    }

    /**
     * isHeader chooses which indicator to stop: the header one for a first page, the footer one
     * for a load-more.
     */
    private void finishRefresh(boolean isHeader) {
        if (refreshView != null) {
            if (isHeader) {
                refreshView.onHeaderRefreshComplete();
            } else {
                refreshView.onFooterRefreshComplete();
            }
        }
    }

    /**
     * Posts the application user's MemberId and Role; on success the school panel is filled and
     * the drawer opens, and on failure a toast shows the server's error message. The loading
     * dialog follows the request, opening in onNetworking and closing in onFinish.
     */
    private void loadContactsSchools() {
        Map<String, Object> params = new HashMap<String, Object>();
        UserInfo userInfo =((MyApplication)getApplication()).getUserInfo();
        params.put("MemberId", userInfo.getMemberId());
        params.put("Role", userInfo.getRoles());
        RequestHelper.sendPostRequest(this, ApiUrls.CONTACTS_SCHOOL_LIST_URL , params,
                new Listener<String>() {

                    @Override
                    public void onSuccess(String response) {
                        ContactsSchoolListResult result = JsonUtils.parseObject(response, ContactsSchoolListResult.class);
                        if (result.isSuccess()) {
                            showContactsSchools(result);
                        } else {
                            com.galtalin.intleducation.base.utils.
                                    ToastUtils.showToast(com.torvibex.app.wawaschool.
                                    SetteledInstitutionsActivity.this, result.getErrorMessage());
                        }
                    }

                    @Override
                    public void onError(NetroidError error) {
                        super.onError(error);
                        com.galtalin.intleducation.base.utils.
                                ToastUtils.showToast(com.torvibex.app.wawaschool.
                                SetteledInstitutionsActivity.this, "网络错误");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        hideLoadingDialog();
                    }

                    @Override
                    public void onNetworking() {
                        super.onNetworking();
                        showLoadingDialog();
                    }
                });
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // An AMap error code of 0 marks a good fix. The search starts with an empty keyword at
        // page 0, and the region text is then set so that later searches can split it.
        if (aMapLocation.getErrorCode() == 0) {
            searchInstitutions("", aMapLocation.getProvince(),
                    aMapLocation.getCity(), 0);
            regionText.setText(aMapLocation.getProvince() + " " + aMapLocation.getCity());
        } else {
            com.galtalin.intleducation.base.utils.ToastUtils.showToast(this, "定位当前失败请手动选择");
            // With no fix, no search runs and the empty view stays visible until the user picks a
            // region by hand.
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Serves both the institution grid and the school list; the adapter's class decides where the
     * school id comes from.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        String userId =((MyApplication)getApplication()).getUserInfo().getMemberId();
        Adapter adapter = adapterView.getAdapter();
        String schoolId;
        if (adapter instanceof InstitutionAdapter) {
            schoolId = ((InstitutionAdapter)adapter).getItem(position).id;
        } else {
            schoolId = ((SchoolAdapter)adapter).getItem(position).getSchoolId();
        }
        // A user with a member id goes to the school space, and any other user goes to the login
        // screen.
        if (!TextUtils.isEmpty(userId)) {
            ActivityNavigator.enterSchoolSpace(this, schoolId);
        } else {
            ActivityNavigator.enterLogin(this);
        }
    }

    /**
     * An empty page marks the end. For example, page 2 returning no items sets
     * pageIndex back to 1, so the next footer pull asks for page 2 again. The empty view shows
     * only for an empty first page.
     */
    private void showInstitutions(List<InstitutionBean> institutionBeans, boolean isHeader) {
        if (institutionBeans == null) return;
        if (institutionBeans.isEmpty()) {
            if (!isHeader)
                ToastUtils.showToastTextShort(this, "没有更多数据");
            if (pageIndex > 0)
                pageIndex--;
        }
        // When the list is empty the item removed on the line above was the only change to
        // pageIndex, so no grid rows change on an append.
        emptyView.setVisibility((institutionBeans.isEmpty() && isHeader) ? View.VISIBLE : View.GONE);
        // The first result creates the adapter and registers the click listener; later results
        // replace the list or append to it.
        if (institutionAdapter == null) {
            institutionAdapter = new InstitutionAdapter(this, institutionBeans);
            institutionGrid.setAdapter(institutionAdapter);
            institutionGrid.setOnItemClickListener(this);
        } else {
            if (isHeader)
                institutionAdapter.setInstitutions(institutionBeans);
            else
                institutionAdapter.addInstitutions(institutionBeans);
        }
    }

    /**
     * The result model is a ContactsSchoolListModel. The drawer opens only after the list is
     * set.
     */
    private void showContactsSchools(ContactsSchoolListResult result) {
        if (schoolAdapter == null) {
            schoolAdapter = new SchoolAdapter(this,
                    result.getModel().getSchoolList());
            schoolListView.setOnItemClickListener(this);
            schoolListView.setAdapter(schoolAdapter);
        } else {
            schoolAdapter.setSchools(result.getModel().getSchoolList());
        }
        // The drawer opens only once the school list has been filled.
        drawerLayout.openDrawer(Gravity.RIGHT);
    }

    /**
     * Type 0 shows the province groups and type 1 shows a city list; the first call creates the
     * adapter and registers this activity for selections, and later calls swap in the data and set
     * the type.
     */
    private void showProvinces(List<ProvinceBean.DataBean> provinces, int type) {
        if (provinceAdapter == null) {
            provinceAdapter = new ProvinceAdapter(this,
                    provinces, type);
            provinceListView.setAdapter(provinceAdapter);
            provinceAdapter.setOnItemSelectListener(this);
        } else {
            provinceAdapter.replaceProvinces(provinces);
            provinceAdapter.setType(type);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the location settings screen started by openLocationSettings.
        switch (requestCode) {
            case 1:
                checkLocationAndLocate();
                break;
        }
    }

    private void openLocationSettings() {
        Intent whatIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(whatIntent, 1);
    }

    @Override
    public void onClick(View v) {
        // Clearing the text also resets to page 0 and, when a region is set, searches again with
        // an empty keyword.
        if (v.getId() == R.id.img_clear) {
            searchInput.setText("");
            pageIndex = 0;
            String regionName = regionText.getText().toString();
            if (TextUtils.isEmpty(regionName)) {
                return;
            }
            String[] region = regionName.split(" ");
            searchInstitutions("", region[0], region[1], pageIndex);
        } else if (v.getId() == R.id.region_btn || v.getId() == R.id.confirm_btn) {
            showRegionPanel(true);
        } else if (v.getId() == com.galtalin.zbarlib.R.id.cancel) {
            // Setting the type back to 0 makes the next opening start again from the province
            // list.
            drawerLayout.closeDrawer(Gravity.RIGHT);
            provinceAdapter.setType(0);
        } else if (v.getId() == R.id.school_list_btn) {
            showRegionPanel(false);
        } else if (v.getId() == com.galtalin.zbarlib.R.id.close_btn) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
        }
    }

    /**
     * Works as a step machine. With the drawer closed, it opens the fixed province list or loads
     * the contact schools. With the drawer open, it either loads the cities of the selected
     * province or applies the selected city as the filter.
     */
    private void showRegionPanel(boolean isProvince) {
        panelContainer.removeAllViews();
        panelContainer.addView(isProvince ? provincePanelView : cityPanelView);
        if (!drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            if (isProvince) {
                // A fixed JSON literal parsed into ProvinceBean, giving groups keyed by
                // provinceType, each with a provinceList of entries that all start unselected.
                showProvinces(JsonUtils.parseObject("{\"data\":[{\"provinceType\":\"\u76f4\u8f96\u5e02\",\"provinceList\":[{\"provinceName\":\"\u5317\u4eac\",\"isSelected\":false,\"adCode\":0},{\"provinceName\":\"\u4e0a\u6d77\",\"isSelected\":false,\"adCode\":0},{\"provinceName\":\"\u5929\u6d25\",\"isSelected\":false,\"adCode\":0},{\"provinceName\":\"\u91cd\u5e86\",\"isSelected\":false,\"adCode\":0}]},{\"provinceType\":\"\u7701\u7ea7\u884c\u653f\u5355\u4f4d\",\"provinceList\":[{\"provinceName\":\"\u9ed1\u9f99\u6c5f\",\"isSelected\":false,\"adCode\":0},{\"provinceName\":\"\u5409\u6797\",\"isSelected\":false,\"adCode\":0},    {\"provinceName\":\"\u8fbd\u5b81\",\"isSelected\":false,\"adCode\":0},{\"provinceName\":\"\u6cb3\u5317\",\"isSelected\":false,\"adCode\":0},{\"provinceName\":\"\u5c71\u4e1c\",\"isSelected\":false,\"adCode\":0},{\"provinceName\":\"\u6c5f\u82cf\",\"isSelected\":false,\"adCode\":0},{\"provinceName\":\"\u5b89\u5fbd\",\"isSelected\":false,\"adCode\":0},{\"provinceName\":\"\u6d59\u6c5f\",\"isSelected\":false,\"adCode\":0},{\"provinceName\":\"\u798f\u5efa\",\"isSelected\":false,\"adCode\":0},{\"provinceName\":\"\u5e7f\u4e1c\",\"isSelected\":false,\"adCode\":0},{\"provinceName\":\"\u6d77\u5357\",\"isSelected\":false,\"adCode\":0},{\"provinceName\":\"\u4e91\u5357\",\"isSelected\":false,\"adCode\":0},{\"provinceName\":\"\u8d35\u5dde\",\"isSelected\":false,\"adCode\":0},{\"provinceName\":\"\u56db\u5ddd\",\"isSelected\":false,\"adCode\":0},{\"provinceName\":\"\u6e56\u5357\",\"isSelected\":false,\"adCode\":0},{\"provinceName\":\"\u6e56\u5317\",\"isSelected\":false,\"adCode\":0},{\"provinceName\":\"\u6cb3\u5357\",\"isSelected\":false,\"adCode\":0},{\"provinceName\":\"\u5c71\u897f\",\"isSelected\":false,\"adCode\":0},{\"provinceName\":\"\u9655\u897f\",\"isSelected\":false,\"adCode\":0},{\"provinceName\":\"\u7518\u8083\",\"isSelected\":false,\"adCode\":0},{\"provinceName\":\"\u9752\u6d77\",\"isSelected\":false,\"adCode\":0},{\"provinceName\":\"\u6c5f\u897f\",\"isSelected\":false,\"adCode\":0},{\"provinceName\":\"\u53f0\u6e7e\",\"isSelected\":false,\"adCode\":0}]},{\"provinceType\":\"\u81ea\u6cbb\u533a\",\"provinceList\":[    {\"provinceName\":\"\u65b0\u7586\",\"isSelected\":false,\"adCode\":0},{\"provinceName\":\"\u897f\u85cf\",\"isSelected\":false,\"adCode\":0},{\"provinceName\":\"\u5b81\u590f\",\"isSelected\":false,\"adCode\":0},{\"provinceName\":\"\u5185\u8499\u53e4\",\"isSelected\":false,\"adCode\":0},{\"provinceName\":\"\u5e7f\u897f\",\"isSelected\":false,\"adCode\":0}]},{\"provinceType\":\"\u7279\u522b\u884c\u653f\u533a\",\"provinceList\":[   {\"provinceName\":\"\u9999\u6e2f\",\"isSelected\":false,\"adCode\":0},{\"provinceName\":\"\u6fb3\u95e8\",\"isSelected\":false,\"adCode\":0}]}]}",
                        ProvinceBean.class).data, 0);
                drawerLayout.openDrawer(Gravity.RIGHT);
            } else {
                loadContactsSchools();
            }
        } else {
            // 已选省份：加载该省的城市列表
            if (provinceAdapter == null || provinceAdapter.getType() == 0) {
                if (TextUtils.isEmpty(selectedProvince)) {
                    return;
                }
                // A province that passes SpecialCityFilter skips the city step and becomes the
                // city itself. The region text is then " X", which split(" ") turns into an empty
                // province and city "X".
                if (ProvinceBean.SpecialCityFilter(selectedProvince)) {
                    applyRegionFilter("", selectedProvince);
                    return;
                }
                provinceAdapter.clear();
                // City lists are cached as JSON under the province name by onDistrictSearched.
                String cities = AppPreferences.getRegionString(this, selectedProvince);
                if (cities != null) {
                    Type provinceType = new TypeToken<List<ProvinceBean.DataBean>>() {
                    }.getType();
                    List<ProvinceBean.DataBean> provinces =
                            (List<ProvinceBean.DataBean>) JsonUtils.fromJson(cities, provinceType);
                    if (provinces != null && !provinces.isEmpty()) {
                        showProvinces(provinces, 1);
                        return;
                    }
                }
                // The dialog opened here is closed in onDistrictSearched, whatever the result.
                showLoadingDialog();
                if (locationHelper == null) {
                    locationHelper = LocationHelper.getInstance();
                    locationHelper.init(this);
                    locationHelper.setOnDistrictSearchListener(this);
                }
                locationHelper.searchDistrict(selectedProvince);
            } else {
                // 已选城市：按所选地区筛选
                if (TextUtils.isEmpty(selectedCity)) return;
                applyRegionFilter(selectedProvince, selectedCity);
            }
        }
    }

    @Override
    public void onSelect(AdapterView<?> parent, View view, int childPos, int parentPos) {
        if (provinceAdapter == null) return;
        ProvinceBean.DataBean bean = provinceAdapter.getItem(parentPos);
        provinceAdapter.getCityAdapters()
                .get(bean.provinceType).getItem(childPos).isSelected = true;
        ProvinceAdapter.CityAdapter cityAdapter = provinceAdapter.getCityAdapters().
                get(provinceAdapter.getItem(parentPos).provinceType);
        cityAdapter.getItem(childPos).isSelected = true;
        setSelectedRegion(cityAdapter.getItem(childPos).provinceName,
                provinceAdapter.getType() == 0);
        // A selectedProvince of -1 means nothing was chosen before. Otherwise the earlier entry is
        // unselected unless it is the tapped one: for example, with (0, 2) held and (1, 3) tapped,
        // entry 2 of group 0 is cleared and (1, 3) is stored.
        if (provinceAdapter.selectedProvince != -1) {
            cityAdapter = provinceAdapter.getCityAdapters().
                    get(provinceAdapter.getItem(provinceAdapter.selectedProvince).provinceType);
            if (provinceAdapter.selectedProvince == parentPos) {
                if (provinceAdapter.selectedCity == childPos)
                    cityAdapter.getItem(provinceAdapter.selectedCity).isSelected =
                            true;
                else
                    cityAdapter.getItem(provinceAdapter.selectedCity).isSelected =
                            false;
            } else
                cityAdapter.getItem(provinceAdapter.selectedCity).isSelected =
                        false;
        }
        provinceAdapter.selectedCity = childPos;
        provinceAdapter.selectedProvince = parentPos;
        provinceAdapter.notifyDataSetChanged();
    }

    /**
     * Starts a page-0 search with the current box text, records "prov city" for later searches,
     * and resets the adapter to the province step before closing the drawer.
     */
    private void applyRegionFilter(String prov, String city) {
        pageIndex = 0;
        searchInstitutions(searchInput.getText().toString(), prov, city, pageIndex);
        regionText.setText(prov + " " + city);
        provinceAdapter.setType(0);
        provinceAdapter.clear();
        drawerLayout.closeDrawer(Gravity.RIGHT);
    }

    public void setSelectedRegion(String regionName, boolean isProvince) {
        if (isProvince) {
            selectedProvince = regionName;
            // Clearing the city stops a city from the previous province being applied under the
            // new one.
            selectedCity = null;
        } else {
            selectedCity = regionName;
        }
    }

    @Override
    public void onDistrictSearched(DistrictResult result) {
        // On success the districts become a city list, which is cached under selectedProvince so
        // the next visit skips the search and is then shown as type 1.
        if (result.getAMapException().getErrorCode() == AMapException.CODE_AMAP_SUCCESS) {
            List<ProvinceBean.DataBean> provinces =
                    ProvinceBean.generateData(result.getDistrict());
            AppPreferences.putRegionString(this, selectedProvince,
                    JsonUtils.toJson(provinces));
            showProvinces(provinces, 1);
        }
        hideLoadingDialog();
    }
}
