/*
 * Shows a kids home screen: a banner of featured kids from an ad-list request, a two-column paged
 * grid of kids from a list request, and three entry views. onActivityCreated builds the views and
 * then requests the ads. onResume (when visible), onActivityResult and the grid helper's loadData
 * all lead to loadDatas. parseAds and parseDatas accept a response only when its "code" is 0, and
 * they map its "data" array with fastjson. Tapping a grid item or a banner slide opens
 * ActorCommonActivity with a "toWhere" fragment class and a memberId. A grid tap also posts the
 * pair of member ids through addChildStar.
 */
package com.torvibex.app.wawaschool.actor.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.Request;
import com.torvibex.app.wawaschool.AccountActivity;
import com.torvibex.app.wawaschool.FeatureStatementActivity;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.actor.activitys.ActorCommonActivity;
import com.torvibex.app.wawaschool.actor.entitys.KidItem;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.common.GlideImageLoader;
import com.torvibex.app.wawaschool.common.ScreenUtils;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.fragment.ContactsListFragment;
import com.torvibex.app.wawaschool.fragment.KidsAllListFragment;
import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.fragment.library.TipsHelper;
import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.torvibex.app.wawaschool.pojo.KidAdTtem;
import com.torvibex.app.wawaschool.views.MyGridView;
import com.torvibex.app.wawaschool.views.PullToRefreshView;
import com.galtalin.intleducation.ApiConfig;
import com.galtalin.intleducation.base.vo.RequestVo;
import com.galtalin.intleducation.glide.ImageOptions2;
import com.galtalin.lqbaselib.net.ThisStringRequest;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Paging state, the current adapter helper, the pull-to-refresh view and the loading dialog all
 * come from ContactsListFragment. This class only drives them through its getters and setters.
 */
public class KidsBaseFragment extends ContactsListFragment {

    /**
     * Set in initNormalView and looked up again in parseAds before the slides are configured.
     */
    private Banner banner;
    /**
     * The three entry views must be found by initNormalView before setOnClickListener uses them,
     * because it dereferences them without null checks.
     */
    private View allKidsView;
    private View featureView;
    private View myKidsView;

    /**
     * Opens AccountActivity with EXTRA_LOGIN_FLAG set to false. FLAG_ACTIVITY_NEW_TASK starts it
     * in a new task when needed.
     */
    private void enterLogin() {
        Bundle bundle = new Bundle();
        bundle.putBoolean(AccountActivity.EXTRA_LOGIN_FLAG, false);
        Intent intent = new Intent(getActivity(), AccountActivity.class);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Guests are sent to login instead of the detail screen, so this method returns early without
     * starting ActorCommonActivity.
     */
    private void enterMyKidsBase() {
        if (!getMyApplication().isLoggedIn()) {
            enterLogin();
            return;
        }
        Intent intent = new Intent(getActivity(), ActorCommonActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("toWhere", MyKidsBaseDetailFragment.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Registers the grid with the base class through setCurrAdapterViewHelper. From then on,
     * getCurrAdapterViewHelper and getCurrAdapterView in parseDatas refer to this grid and its
     * helper. If the layout has no gridview, no helper is set.
     */
    private void initGirdView() {
        GridView gridView = (MyGridView) findViewById(R.id.gridview);
        if (gridView != null) {
            gridView.setNumColumns(2);
            setCurrAdapterViewHelper(gridView, new AdapterViewHelper<KidItem>(getActivity(),
                    gridView, R.layout.item_kid_recommend) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // The super call supplies the inflated or recycled item_kid_recommend view
                    // that the lookups below fill in.
                    convertView = super.getView(position, convertView, parent);
                    KidItem item = getDataAdapter().getItem(position);
                    if (item == null) {
                        return convertView;
                    }
                    TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                    if (tv_name != null)
                        tv_name.setText(item.getName());
                    ImageView iv_headAvator = (ImageView) convertView.findViewById(R.id.iv_kid);
                    if (iv_headAvator != null) {
                        Glide.with(context).load(item.getBackgroundPic())
                                .apply(ImageOptions2.circleOptions(R.drawable.bg_head_default, R.drawable.bg_head_default))
                                .into(iv_headAvator);
                    }
                    FrameLayout fl_gender = (FrameLayout) convertView.findViewById(R.id.fl_gender);
                    TextView tv_age = (TextView) convertView.findViewById(R.id.tv_age);
                    int w;
                    if (fl_gender != null) {
                        FrameLayout.LayoutParams lps = (FrameLayout.LayoutParams) fl_gender.getLayoutParams();
                        // The tile width splits the screen into two columns after three half-bezel
                        // gaps. For example, with a 1080 px screen and bezel_width_half of 16 px,
                        // w = (1080 - 48) / 2 = 516. The height is then (int)(516 * 1.23f) = 634.
                        w = (ScreenUtils.getScreenWidth(getActivity()) -
                                3 * getResources().getDimensionPixelSize(R.dimen.bezel_width_half))/2;
                        lps.width = w;
                        lps.height = (int)(w * 1.23f);
                    } else {
                        // Without the gender frame, w stays 0, and the age label below is then
                        // given zero width.
                        w = 0;
                    }
                    if (tv_age != null) {
                        tv_age.getLayoutParams().width = w;
                        // The label joins age, the kids_age_desc string, height and weight. For
                        // example, age 5, height 110 and weight 20 give "5" + kids_age_desc + "
                        // 110cm  20kg".
                        tv_age.setText(item.getAge() + getString(R.string.kids_age_desc) + "  "
                                + item.getHeight() + "cm"  + "  " + item.getWeight() + "kg");
                    }
                    ImageView iv_authenticate = (ImageView) convertView.findViewById(R.id.iv_authenticate);
                    // Only the value 1 shows the badge; every other value hides it, so a recycled
                    // view never keeps a stale badge.
                    if (item.getAuthenticate() == 1) {
                        iv_authenticate.setVisibility(View.VISIBLE);
                    }else {
                        iv_authenticate.setVisibility(View.GONE);
                    }
                    ImageView iv_genderIcon = (ImageView) convertView.findViewById(R.id.iv_genderIcon);
                    // A gender value of 1 selects the girl icon; any other value selects the boy
                    // icon.
                    iv_genderIcon.setBackgroundResource(item.getGender() == 1 ? R.drawable.tch_ic_girl: R.drawable.tch_ic_boy);

                    // The holder carries the bound KidItem on the view tag. onItemClick reads the
                    // tapped item back from that tag, so it must be refreshed on every bind,
                    // including for recycled views.
                    ViewHolder<KidItem> holder = (ViewHolder<KidItem>) convertView.getTag();
                    if (holder == null) {
                        holder = new ViewHolder<KidItem>();
                    }
                    holder.data = item;
                    convertView.setTag(holder);
                    return convertView;
                }

                @Override
                public void loadData() {
                    // Paging requests from the helper reuse the same request path as a manual
                    // refresh.
                    loadDatas();
                }

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Views without a holder tag, or whose holder has no data, are ignored
                    // silently.
                    ViewHolder<KidItem> viewHolder = (ViewHolder<KidItem>) view.getTag();
                    if (viewHolder == null) {
                        return;
                    }
                    KidItem kidItem = viewHolder.data;
                    if (kidItem != null) {
                        Intent intent = new Intent(getActivity(), ActorCommonActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("toWhere", KidsBaseDetailFragment.class);
                        bundle.putString("memberId", kidItem.getMemberId());
                        intent.putExtras(bundle);
                        startActivity(intent);

                        // The star record is posted after the detail screen is started. Its
                        // outcome does not affect navigation.
                        addChildStar(kidItem.getMemberId());
                    }
                }
            });
        }
    }

    private void initNormalView() {
        banner = (Banner) findViewById(R.id.banner);
        allKidsView = findViewById(R.id.ll_all_kids);
        featureView = findViewById(R.id.ll_feature);
        myKidsView = findViewById(R.id.rl_my_kids);
        // Pull-to-refresh is wired through the base class before the click listeners are attached.
        setPullToRefreshView((PullToRefreshView) findViewById(R.id.pull_refresh_view));
        setOnClickListener();
    }

    private void initViews() {
        initNormalView();
        initGirdView();
    }

    /**
     * Requests the banner ads with a GET that carries no paging parameters. Every callback returns
     * early once the fragment is detached, so parseAds never runs without an activity.
     */
    private void loadAds() {
        ThisStringRequest request = new ThisStringRequest(Request.Method.GET, ApiUrls.KID_AD_LIST_URL,
                new Listener<String>() {
                    @Override
                    public void onSuccess(String response) {
                        if (getActivity() == null) {
                            return;
                        }
                        parseAds(response);
                    }

                    @Override
                    public void onError(NetroidError error) {
                        if (getActivity() == null) {
                            return;
                        }
                        // A failed request shows a short generic service error toast and leaves
                        // the banner as it was.
                        ToastUtils.showToastTextShort(getActivity(), getString(R.string.service_error_info));
                    }

                    @Override
                    public void onFinish() {
                        if (getActivity() == null) {
                            return;
                        }
                        super.onFinish();
                    }
                });
        request.addHeader("Accept-Encoding","*");
        request.start(getActivity());
    }

    /**
     * Encodes the page to fetch as a JSON "j" query parameter. For example, pageIndex 2 with
     * pageSize 20 produces "?j={"pageIndex":2,"pageSize":20}" appended to KID_LIST_URL.
     */
    private void loadDatas() {
        JSONObject json = new JSONObject();
        try {
            json.put("pageIndex", getPageHelper().getFetchingPageIndex());
            json.put("pageSize", getPageHelper().getPageSize());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String parameter = "" + "?" + "j=" + json.toString();

        ThisStringRequest request = new ThisStringRequest(Request.Method.GET, ApiUrls.KID_LIST_URL + parameter,
                new Listener<String>() {
                    @Override
                    public void onSuccess(String response) {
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
                        ToastUtils.showToastTextShort(getActivity(), getString(R.string.service_error_info));
                    }

                    @Override
                    public void onFinish() {
                        if (getActivity() == null) {
                            return;
                        }
                        // The base onFinish runs before the loading dialog shown after start is
                        // dismissed.
                        super.onFinish();
                        dismissLoadingDialog();
                    }
                });
        request.addHeader("Accept-Encoding","*");
        request.start(getActivity());
        // The dialog is shown only after the request has been queued. The guarded onFinish above
        // is what hides it.
        showLoadingDialog();
    }

    /**
     * Posts a JSON body of childStarMemberId (the tapped kid) and createId (the member id held by
     * MyApplication) with a 10 second connect timeout. Every callback is empty, so success and
     * failure are both ignored.
     */
    private void addChildStar(String memberId) {
        String url = ApiConfig.ADD_CHILD_STAR_URL;

        RequestParams requestParams = new RequestParams(url);
        RequestVo requestVo = new RequestVo();
        requestVo.addParams("childStarMemberId", memberId);
        // getActivity() is dereferenced directly; the method is only called from the grid click
        // handler, while the fragment is attached.
        requestVo.addParams("createId", ((MyApplication)getActivity().getApplication()).getMemberId());
        requestParams.setAsJsonContent(true);
        requestParams.setBodyContent(requestVo.getParams());
        requestParams.setConnectTimeout(10000);

        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Builds the same detail extras as a grid tap, but a banner tap does not call addChildStar.
     */
    private void enterKidDetail(KidAdTtem kidAdTtem) {
        Intent intent = new Intent(getActivity(), ActorCommonActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("toWhere", KidsBaseDetailFragment.class);
        bundle.putString("memberId", kidAdTtem.getMemberId());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void onMyKidsClick(View view) {
        enterMyKidsBase();
    }

    /**
     * org.json's optInt returns 0 when "code" is missing, so a response without a code is treated
     * as success. An absent or empty "data" array returns early and leaves any existing banner
     * untouched.
     */
    private void parseAds(String jsonString) {
        if (jsonString != null) {
            try {
                JSONObject jo = new JSONObject(jsonString);
                int ret = jo.optInt("code");
                if (ret == 0) {
                    JSONArray ja = jo.optJSONArray("data");
                    if (ja == null || ja.length() <= 0) {
                        return;
                    }

                    List<KidAdTtem> items = JSON.parseArray(ja.toString(), KidAdTtem.class);

                    List<String> images = new ArrayList<>();
                    for (int i=0; i<items.size(); i++) {
                        // Thumbnail URLs are trimmed and added in the same order as items. That
                        // keeps a banner position equal to its index in items for the click
                        // handler.
                        images.add(items.get(i).getRecommendedThumbUrl().trim());
                    }

                    banner = (Banner) findViewById(R.id.banner);
                    banner.setImageLoader(new GlideImageLoader());
                    banner.setImages(images);
                    banner.start();
                    banner.setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            // The click listener captures items, so a later parseAds call replaces
                            // both the images and the list they index into.
                            KidAdTtem ttem = items.get(position);
                            enterKidDetail(ttem);
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A code-0 response with no items gives a no-data prompt on the first page (after clearing the
     * grid) and an over-last-page prompt on any later page. Otherwise the items replace the grid
     * on a first-page refresh, or are appended when paging on.
     */
    private void parseDatas(String jsonString) {
        if (jsonString != null) {
            try {
                JSONObject jo = new JSONObject(jsonString);
                int ret = jo.optInt("code");
                if (ret == 0) {
                    // The total count is updated from the whole response string before the items
                    // are checked, so even an empty page refreshes it.
                    getPageHelper().updateTotalCountByJsonString(jsonString);

                    JSONArray ja = jo.optJSONArray("data");
                    List<KidItem> items = ja == null ? null : JSON.parseArray(ja.toString(), KidItem.class);
                    if (items == null || items.size() <= 0) {
                        FragmentActivity activity = getActivity();
                        int resId;
                        if (getPageHelper().isFetchingFirstPage()) {
                            resId = R.string.fetch_no_data_result_prompt;
                            getCurrAdapterViewHelper().clearData();
                        } else {
                            resId = R.string.fetch_result_over_last_page_prompt;
                        }
                        TipsHelper.showToast(activity, getString(resId));
                    } else {
                        // A first-page fetch over existing rows is a refresh. Old rows and paging
                        // state are cleared so the new page replaces them instead of being
                        // appended.
                        if (getPageHelper().isFetchingFirstPage() && getCurrAdapterViewHelper().hasData()) {
                            getCurrAdapterViewHelper().clearData();
                            getPageHelper().clear();
                        }

                        // The fetched index becomes current only once a non-empty page has
                        // arrived. An empty page leaves the current index unchanged.
                        getPageHelper().setCurrPageIndex(getPageHelper().getFetchingPageIndex());

                        if (getCurrAdapterViewHelper().hasData()) {
                            int count = getCurrAdapterViewHelper().getData().size();
                            // The selection keeps the last previously shown row in view. For
                            // example, with 20 rows and a new page of 20, index is 19, the list
                            // grows to 40, and row 19 is selected.
                            int index = count > 0 ? count - 1 : count;
                            getCurrAdapterViewHelper().getData().addAll(items);

                            getCurrAdapterView().setSelection(index);
                        } else {
                            getCurrAdapterViewHelper().setData(items);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clears the paging state before loadDatas reads the fetching page index from it.
     */
    private void reFreshData() {
        getPageHelper().clear();
        loadDatas();
    }

    private void setOnClickListener() {
        allKidsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ActorCommonActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("toWhere", KidsAllListFragment.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        featureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeatureStatementActivity.launch(getActivity(),
                        getString(R.string.feature_statement_kid));
            }
        });

        // The method reference routes taps on the my-kids view through the login check in
        // enterMyKidsBase.
        myKidsView.setOnClickListener(this::onMyKidsClick);
    }

    /**
     * The views must exist before the ads arrive. The grid's first load is started by onResume,
     * not here.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        loadAds();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        reFreshData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, so the container's layout params are not
        // applied to the root.
        return inflater.inflate(R.layout.fragment_kids_base, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The grid reloads on every resume, but only while the fragment is marked visible to the
        // user.
        if (getUserVisibleHint()) {
            reFreshData();
        }
    }
}
