/*
 * Shows a paged two-column grid of kid profiles from the server, with a filter screen that narrows
 * the query. onActivityCreated resets the filter state, stores a fresh KidsFilterInfo in the
 * application object, and builds the header and the grid. The grid helper's loadData calls
 * loadDatas, which builds a JSON query from the paging state (plus the filter fields in filter
 * mode) and sends it as the j parameter of a GET request; parseDatas then replaces the list for a
 * first page and appends for later pages. The filter screen is opened for a result with code 1000,
 * and both onActivityResult and onResume reset paging and reload.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.Request;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.actor.activitys.ActorCommonActivity;
import com.torvibex.app.wawaschool.actor.entitys.KidItem;
import com.torvibex.app.wawaschool.actor.fragments.KidsBaseDetailFragment;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.common.ScreenUtils;
import com.torvibex.app.wawaschool.common.TextViewStyles;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.fragment.library.TipsHelper;
import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.torvibex.app.wawaschool.pojo.KidsFilterInfo;
import com.torvibex.app.wawaschool.views.MyGridView;
import com.torvibex.app.wawaschool.views.PullToRefreshView;
import com.galtalin.intleducation.glide.ImageOptions2;
import com.galtalin.lqbaselib.net.ThisStringRequest;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes the page helper, adapter-view helper, pull-to-refresh view and loading dialog used below
 * from the parent class.
 */
public class KidsAllListFragment extends ContactsListFragment {
    public static final String TAG = KidsAllListFragment.class.getSimpleName();
    /**
     * Current filter criteria, also shared with the application object and passed to the filter
     * screen as its starting values; replaced by whatever the filter screen returns.
     */
    private KidsFilterInfo filterInfo;
    private TextView findTextView;
    private TextView headTitleTextView;
    /**
     * Chooses the filter URL and parameters; only onActivityCreated sets it to false, and a result
     * carrying saveData true sets it to true.
     */
    private boolean isFilter;
    /**
     * Binds the grid to a helper that renders KidItem rows, sends paging loads to loadDatas and
     * opens the detail screen on tap; without a grid view in the layout nothing is bound.
     */
    private void initGirdView() {
        MyGridView gridView = (MyGridView) findViewById(R.id.grid_view);
        if (null != gridView) {
            gridView.setNumColumns(2);
            setCurrAdapterViewHelper(gridView, new AdapterViewHelper(getActivity(), gridView, R.layout.kids_item) {
                @Override
                @SuppressWarnings("unchecked")
                public View getView(int position, View view, ViewGroup parent) {
                    view = super.getView(position, view, parent);
                    KidItem kidItem = (KidItem) getDataAdapter().getItem(position);
                    // A null item leaves the row view as the parent helper returned it, without
                    // text, images or tag.
                    if (null == kidItem) {
                        return view;
                    }

                    TextView name = (TextView) view.findViewById(R.id.name);
                    if(null != name){
                        name.setText(kidItem.getName());
                    }

                    ImageView photo = (ImageView) view.findViewById(R.id.parentPhoto);
                    if(null != photo){
                        Glide.with(context).load(kidItem.getBackgroundPic()).apply(ImageOptions2.circleOptions(R.mipmap.comm_photo_default,R.mipmap.comm_photo_default)).into(photo);
                    }

                    FrameLayout other_info_layout = (FrameLayout) view.findViewById(R.id.other_info_layout);
                    TextView other_info = (TextView) view.findViewById(R.id.other_info);

                    // Stays 0 when other_info_layout is missing, which then gives other_info a
                    // width of 0.
                    int columnWidth = 0;
                    if (null != other_info_layout) {
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) other_info_layout.getLayoutParams();
                        // Screen width minus three gaps, split over two columns; e.g. a 1080px
                        // screen with a 48px gap gives (1080 - 144) / 2 = 468, and the height
                        // becomes (int)(468 * 1.23) = 575.
                        columnWidth = ((ScreenUtils.getScreenWidth(getActivity()) - getResources().getDimensionPixelSize(R.dimen.gap_margin_32mdp) * 3) / 2);
                        layoutParams.width = columnWidth;

                        layoutParams.height = (int) (columnWidth * 1.23f);
                    }

                    if (null != other_info) {

                        other_info.getLayoutParams().width = columnWidth;

                        // Joins the age with its suffix string, then the height in cm and the
                        // weight in kg, separated by two spaces.
                        other_info.setText(kidItem.getAge() + getString(R.string.kids_age_desc) + "  " + kidItem.getHeight() + "cm  " + kidItem.getWeight() + "kg");
                    }

                    ImageView auth_status = (ImageView) view.findViewById(R.id.auth_status);
                    // Only authenticate == 1 shows the badge; every other value hides it, which
                    // also clears the badge left on a recycled row.
                    if (kidItem.getAuthenticate() == 1) {
                        auth_status.setVisibility(View.VISIBLE);
                    } else {
                        auth_status.setVisibility(View.GONE);
                    }


                    ImageView sex = (ImageView) view.findViewById(R.id.sex);
                    // Gender 1 gets the male icon and any other value the female one.
                    sex.setBackgroundResource(kidItem.getGender() == 1 ? R.mipmap.lq_sex_man :R.mipmap.lq_sex_woman);


                    // The tag is what onItemClick reads to find the tapped item, so it is
                    // refreshed on every bind, and recycled rows reuse their holder.
                    ViewHolder<KidItem> wrapper = (ViewHolder<KidItem>) view.getTag();
                    if (null == wrapper) {
                        wrapper = new ViewHolder<KidItem>();
                    }

                    wrapper.data = kidItem;
                    view.setTag(wrapper);

                    return view;
                }

                @Override
                public void loadData() {
                    // Reads the isFilter field at call time, so pull-to-refresh and load-more
                    // follow the current mode.
                    loadDatas(isFilter);
                }

                @Override
                @SuppressWarnings("unchecked")
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The item comes from the row tag rather than the position, and a row without
                    // a tag ignores the tap.
                    ViewHolder<KidItem> wrapper = (ViewHolder<KidItem>) view.getTag();
                    if (null == wrapper) {
                        return;
                    }

                    KidItem data = wrapper.data;
                    if (null != data) {
                        // Passes the detail fragment class under toWhere and the kid's memberId as
                        // extras.
                        Intent intent = new Intent(getActivity(), ActorCommonActivity.class);
                        Bundle extras = new Bundle();
                        extras.putSerializable("toWhere", KidsBaseDetailFragment.class);
                        extras.putString("memberId", data.getMemberId());
                        intent.putExtras(extras);
                        startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without a parent, so the root layout params from the XML are not applied.
        return inflater.inflate(R.layout.activity_contacts_common_listview,null);
    }

    private void initNormalView() {

        headTitleTextView = (TextView) findViewById(R.id.head_title_view);
        if (null != headTitleTextView) {
            headTitleTextView.setText(getString(R.string.kids_title));
            com.torvibex.app.wawaschool.common.TextViewStyles.applyStyleHighlight(headTitleTextView);
        }
        findTextView = (TextView) findViewById(R.id.edit_view);
        if(null != findTextView){
            findTextView.setVisibility(View.VISIBLE);
            findTextView.setText(getString(R.string.shaixuan));
            com.torvibex.app.wawaschool.common.TextViewStyles.applyStyleHighlight(findTextView);
        }

        findViewById(R.id.back_view).setVisibility(View.VISIBLE);

        PullToRefreshView listView = (PullToRefreshView) findViewById(R.id.pull_refresh_view);
        setPullToRefreshView(listView);

        // Hands over the current filterInfo so the filter screen starts from the existing
        // criteria; 1000 is the request code onActivityResult checks.
        findTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ActorCommonActivity.class);
                Bundle extras = new Bundle();
                extras.putSerializable("toWhere",
                        KidsFilterFragment.class);
                intent.putExtras(extras);
                intent.putExtra("kidsFilterItem", filterInfo);
                KidsAllListFragment.this.startActivityForResult(intent,
                        1000);
            }

        });

    }



    private void initViews() {
        initNormalView();
        initGirdView();
    }


    private void loadDatas(boolean isFilter) {
        JSONObject paramsJsonObj = new JSONObject();
        try {
            // Filter fields go in only when filtering with a non-null filterInfo; each min/max
            // bound is skipped when it equals INVALID_VALUE, while type, gender, experience,
            // company, speciality and label are always sent in that mode.
            if (isFilter && filterInfo != null) {
                paramsJsonObj.put("authenticate", filterInfo.getTypeId());
                paramsJsonObj.put("gender", filterInfo.getGenderId());
                if (filterInfo.getAge() != KidsFilterInfo.INVALID_VALUE) {
                    paramsJsonObj.put("minAge", filterInfo.getAge());
                }
                if ( filterInfo.getMaxAge() != KidsFilterInfo.INVALID_VALUE) {
                    paramsJsonObj.put("maxAge", filterInfo.getMaxAge());
                }
                if (filterInfo.getHeight() != KidsFilterInfo.INVALID_VALUE) {
                    paramsJsonObj.put("minHeight", filterInfo.getHeight());
                }
                if (filterInfo.getMaxHeight() != KidsFilterInfo.INVALID_VALUE) {
                    paramsJsonObj.put("maxHeight", filterInfo.getMaxHeight());
                }
                if (filterInfo.getWeight() != KidsFilterInfo.INVALID_VALUE) {
                    paramsJsonObj.put("minWeight", filterInfo.getWeight());
                }
                if (filterInfo.getMaxWeight() != KidsFilterInfo.INVALID_VALUE) {
                    paramsJsonObj.put("maxWeight", filterInfo.getMaxWeight());
                }


                paramsJsonObj.put("performanceexperience", filterInfo.getPerformExperienceId());
                paramsJsonObj.put("company", filterInfo.getCompanyId());
                paramsJsonObj.put("speciality", filterInfo.getSpeciality());
                paramsJsonObj.put("label", filterInfo.getLabel());
            }
            // Paging values are always sent; the fetching index is what parseDatas later compares
            // with the first page and commits as current.
            paramsJsonObj.put("pageIndex", getPageHelper().getFetchingPageIndex());
            paramsJsonObj.put("pageSize", getPageHelper().getPageSize());

        } catch (JSONException e) {
            // A JSON error is only logged, and the request still goes out with whatever was put
            // before the failure.
            e.printStackTrace();
        }

        StringBuilder params = new StringBuilder();
        // The JSON text is appended to the query string as it is, with no URL encoding here.
        params.append("?j=" + paramsJsonObj.toString());
        String url = ApiUrls.KIDS_LIST_URL
                + params.toString();

        // Uses the same test as the filter parameters, so filtered parameters always go to the
        // filter URL and unfiltered ones to the plain URL.
        if (isFilter && null != filterInfo) {
            url = ApiUrls.KIDS_FILTER_LIST_URL
                    + params.toString();
        }
        ThisStringRequest stringRequest = new ThisStringRequest(Request.Method.GET, url, new Listener<String>() {
            @Override
            public void onError(NetroidError error) {
                // Each callback returns early once the fragment has no activity; in that case
                // onFinish also leaves the loading dialog alone.
                if (null == getActivity()) {
                    return;
                }

                ToastUtils.showToastTextShort(getActivity(), getString(R.string.load_datas_fail_label));
            }

            @Override
            public void onFinish() {
                if (null == getActivity()) {
                    return;
                }
                super.onFinish();

                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(String response) {
                if (null == getActivity()) {
                    return;
                }

                parseDatas(response);
            }
        });
        stringRequest.addHeader("Accept-Encoding", "*");
        stringRequest.start(getActivity());
        // The loading dialog shown here is dismissed in onFinish.
        showLoadingDialog();
    }



    @SuppressWarnings("unchecked")
    private void parseDatas(String json) {
        // A null response or a non-zero code leaves the list and paging state unchanged, with no
        // message to the user.
        if (null == json) {
            return;
        }

        try {
            JSONObject paramsJsonObj = new JSONObject(json);
            int code = paramsJsonObj.optInt("code");

            if (code != 0) {

                return;
            }

            getPageHelper().updateTotalCountByJsonString(json);
            // Converts the data array into KidItem objects with fastjson.
            List<KidItem> kidItems = JSON.parseArray(paramsJsonObj.optJSONArray("data").toString(), KidItem.class);
            // An empty page clears the list and shows "no data" if it was the first page;
            // otherwise it keeps the list and shows "no more".
            if (null == kidItems || kidItems.size() <= 0) {

                String msg = null;
                if (getPageHelper().isFetchingFirstPage()) {
                    getCurrAdapterViewHelper().clearData();
                    msg = getString(R.string.nodata_label);
                } else {
                    msg = getString(R.string.nomore_label);
                }
                TipsHelper.showToast(getActivity(), msg);

                return;
            }

            // A first page arriving over existing rows clears both the rows and the page helper,
            // so a refresh replaces the list instead of appending to it.
            if (getPageHelper().isFetchingFirstPage()
                    && getCurrAdapterViewHelper().hasData()) {
                getCurrAdapterViewHelper().clearData();
                getPageHelper().clear();
            }

            // The fetching index becomes the current page only after a non-empty page has arrived.
            getPageHelper().setCurrPageIndex(getPageHelper().getFetchingPageIndex());
            if (getCurrAdapterViewHelper().hasData()) {
                int count = getCurrAdapterViewHelper().getData().size();
                // With 20 rows already shown the selection goes to 19, the last old row, so the
                // view stays near where it was after the append.
                int position = count > 0 ? count - 1 : count;

                getCurrAdapterViewHelper().getData().addAll(kidItems);
                getCurrAdapterView().setSelection(position);
            } else {

                getCurrAdapterViewHelper().setData(kidItems);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Clears the page helper before loading, so that loadDatas builds its request from reset
     * paging state.
     */
    private void reFreshData(boolean isFilter) {
        getPageHelper().clear();
        loadDatas(isFilter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isFilter = false;
        // Starts unfiltered with empty criteria and shares that object with the application before
        // any view or load exists.
        filterInfo = new KidsFilterInfo();
        getMyApplication().setKidsFilterInfo(filterInfo);
        initViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1000 with saveData true changes the filter; the reload below runs for every
        // result, including cancelled ones, in the current mode.
        if (requestCode == 1000) {

            if (null == data) {
                return;
            }

            boolean hasSaveData = data.getBooleanExtra("saveData", false);
            if (!hasSaveData) {
                return;
            }
            // If the extra is absent, filterInfo becomes null, and loadDatas then uses the plain
            // URL even though isFilter is true.
            filterInfo = (KidsFilterInfo) data.getSerializableExtra("kidsFilterItem");
            getMyApplication().setKidsFilterInfo(filterInfo);
            isFilter = true;


        }
        reFreshData(isFilter);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads from a reset page state, but only while the user-visible hint is
        // set.
        if (getUserVisibleHint()) {
            reFreshData(isFilter);
        }
    }

}
