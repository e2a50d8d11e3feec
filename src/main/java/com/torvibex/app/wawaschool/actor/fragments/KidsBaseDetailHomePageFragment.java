/*
 * Shows the detail home page of one kid member: basic profile facts, introduction, nationality and
 * company, label and speciality tags, and short film and performance lists. On activity creation
 * it reads the member id from the host activity's intent, binds one AdapterViewHelper per list or
 * grid, and then fires network requests. The kid-detail request fills the profile grid and the tag
 * grids, and two list requests, one per type, fill the film and performance lists. Every async
 * step is skipped once the fragment has no activity, and the parsed KidDetailItem is shared state
 * that the tag loaders read.
 */
package com.torvibex.app.wawaschool.actor.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.renrador.pen.R;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.Request;
import com.torvibex.app.wawaschool.actor.activitys.ActorCommonActivity;
import com.torvibex.app.wawaschool.actor.entitys.CertificateItem;
import com.torvibex.app.wawaschool.actor.entitys.KidDetailItem;
import com.torvibex.app.wawaschool.actor.entitys.PerformItem;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.fragment.ContactsListFragment;
import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.torvibex.app.wawaschool.pojo.UserInfoResult;
import com.torvibex.app.wawaschool.views.HorizontalListView;
import com.galtalin.lqbaselib.net.ThisStringRequest;
import com.galtalin.lqbaselib.net.library.RequestHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KidsBaseDetailHomePageFragment extends ContactsListFragment {

    /**
     * Lets the host learn the member's authenticate value; it is called from showBaseInfo each
     * time a kid-detail response is parsed successfully.
     */
    public interface Callback2 {

        void onAuthenticate(int authenticate);
    }

    private TextView introduceText;

    /**
     * Parsed from the kid-detail response; stays null until parseDatas succeeds, and loadLabels
     * and loadSpecialities read it.
     */
    private KidDetailItem kidDetailItem;
    private GridView labelGridView;
    private ListView performList;
    private HorizontalListView performHorizontalList;
    private GridView strongSuitGridView;
    private TextView nationalityText;
    private TextView companyText;
    private TextView emptyWorkText;
    private TextView emptyPerformText;
    /**
     * Id of the member being viewed, taken from the "memberId" intent extra; it goes into every
     * request and into the "more" pages.
     */
    String memberId;

    /**
     * Optional listener; a null value simply skips the authenticate notification.
     */
    public Callback2 callback;
    UserInfo userInfo;

    /**
     * Forwarded unchanged as the "fromType" extra to the award and performance "more" pages.
     */
    private int fromType = 0;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Order matters: memberId must be set before any request is built, and the helpers must be
        // registered before responses look them up by tag.
        getArgs();
        initViews();

        reFreshData();
        // Runs separately from the page data, so the user-info request and the three detail
        // requests are in flight at the same time.
        loadUserInfo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_kids_base_homepage, null);
        return view;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the two "more" links are handled here; any other id is left to the superclass
        // handler, which runs first.
        switch (v.getId()) {
            case R.id.more_award://更多奖项
                openAwardMore();
                break;
            case R.id.more_performance://更多作品
                openPerformanceMore();
                break;
        }
    }

    private void getArgs() {
        // Precondition: the host activity's intent carries extras with a "memberId" string,
        // because the extras bundle is used without a null check.
        Bundle bd = getActivity().getIntent().getExtras();
        memberId = bd.getString("memberId");
    }

    private void initViews() {
        // The plain views are looked up first; each list initializer then registers its helper
        // only when its view exists in the layout.
        initNormalView();
        initGirdView();
        initLabelGirdView();
        initStrongSuitGirdView();
        initPerformHorizontalList();
        initPerformList();
    }

    /**
     * Builds a three-column grid of speciality tags; its helper's loadData re-reads the tags from
     * kidDetailItem, so the grid only fills once the kid detail has been parsed.
     */
    private void initStrongSuitGirdView() {
        strongSuitGridView = (GridView) findViewById(R.id.strong_suit_grid);
        if (strongSuitGridView != null) {
            strongSuitGridView.setNumColumns(3);
            // The view id, stored as the tag, becomes the string key under which the helper is
            // registered and later found again by loadSpecialities.
            strongSuitGridView.setTag(strongSuitGridView.getId());
            AdapterViewHelper helper = new AdapterViewHelper(getActivity(),
                    strongSuitGridView,
                    R.layout.list_item_normal_label) {
                @Override
                public View getView(int position, View reuseableView, ViewGroup parent) {
                    View v = super.getView(position, reuseableView, parent);
                    String item = (String) getDataAdapter().getItem(position);
                    // A null entry leaves the recycled row as it is instead of binding it.
                    if (item == null) {
                        return v;
                    }
                    TextView keyText = (TextView) v.findViewById(R.id.title);
                    if (keyText != null) {
                        keyText.setText(item);
                        keyText.setBackground(getResources().getDrawable(R.drawable.user_info_green_bg));
                        keyText.setTextColor(getResources().getColor(R.color.white));
                    }
                    // Reuses the row's existing holder when there is one, so a recycled view keeps
                    // a single holder whose data always points at the current item.
                    ViewHolder holder = (ViewHolder) v.getTag();
                    holder = holder == null ? new ViewHolder<Object>() : holder;
                    holder.data = item;
                    v.setTag(holder);
                    return v;
                }

                @Override
                public void loadData() {
                    loadSpecialities();
                }

                @Override
                public void onItemClick(AdapterView parent, View view, int position, long id) {
                    ViewHolder holder = (ViewHolder) view.getTag();
                }
            };
            addAdapterViewHelper(strongSuitGridView.getTag().toString(), helper);
        }

    }

    /**
     * The five-column grid of key/value profile facts is set as the fragment's current helper
     * rather than a keyed one, and showBaseInfo fills it through getCurrAdapterViewHelper.
     */
    private void initGirdView() {
        GridView mygroupGrid = (GridView) findViewById(R.id.personal_info_grid);
        if (mygroupGrid != null) {
            mygroupGrid.setNumColumns(5);
            setCurrAdapterViewHelper(mygroupGrid, new AdapterViewHelper(getActivity(),
                    mygroupGrid,
                    R.layout.list_item_personal_info) {
                @Override
                public View getView(int position, View reuseableView, ViewGroup parent) {
                    View v = super.getView(position, reuseableView, parent);
                    CertificateItem item = (CertificateItem) getDataAdapter().getItem(position);
                    if (item == null) {
                        return v;
                    }
                    TextView keyText = (TextView) v.findViewById(R.id.key);
                    if (keyText != null) {
                        keyText.setText(item.getKey());
                    }
                    TextView valueText = (TextView) v.findViewById(R.id.value);
                    if (valueText != null) {
                        valueText.setText(item.getValue());
                    }
                    ViewHolder holder = (ViewHolder) v.getTag();
                    holder = holder == null ? new ViewHolder<Object>() : holder;
                    holder.data = item;
                    v.setTag(holder);
                    return v;
                }

                @Override
                public void loadData() {
                    // Reloading this grid repeats the whole kid-detail request, which also
                    // refreshes the labels, specialities and authenticate callback.
                    loadDatas();
                }

                @Override
                public void onItemClick(AdapterView parent, View view, int position, long id) {
                    ViewHolder holder = (ViewHolder) view.getTag();
                }
            });
        }

    }

    /**
     * Vertical list of performance entries (type 1), capped at three rows by parseListResult; each
     * row shows the year with a trailing year character, the type, and the film name formatted
     * through a string resource.
     */
    private void initPerformList() {
        performList = (ListView) findViewById(R.id.performance_list);
        if (performList != null) {
            performList.setTag(performList.getId());
            AdapterViewHelper helper = new AdapterViewHelper(getActivity(),
                    performList,
                    R.layout.list_item_act_performance) {
                @Override
                public View getView(int position, View reuseableView, ViewGroup parent) {
                    View v = super.getView(position, reuseableView, parent);
                    PerformItem item = (PerformItem) getDataAdapter().getItem(position);
                    if (item == null) {
                        return v;
                    }
                    TextView timeText = (TextView) v.findViewById(R.id.time);
                    if (timeText != null) {
                        timeText.setText(item.getYear() + "年");
                    }
                    TextView typeText = (TextView) v.findViewById(R.id.film_type);
                    if (typeText != null) {
                        typeText.setText(item.getFilmType());
                    }
                    TextView filmNameText = (TextView) v.findViewById(R.id.film_name);
                    if (filmNameText != null) {
                        filmNameText.setText(getString(R.string.act_performance_film_skz, item.getFilmName()));
                    }
                    ViewHolder holder = (ViewHolder) v.getTag();
                    holder = holder == null ? new ViewHolder<Object>() : holder;
                    holder.data = item;
                    v.setTag(holder);
                    return v;
                }

                @Override
                public void loadData() {
                    loadPerformances();
                }

                @Override
                public void onItemClick(AdapterView parent, View view, int position, long id) {
                    ViewHolder holder = (ViewHolder) view.getTag();

                }
            };
            addAdapterViewHelper(performList.getTag().toString(), helper);
        }
    }

    /**
     * Three-column grid of personal label tags, built the same way as the speciality grid and
     * keyed by its own view id.
     */
    private void initLabelGirdView() {
        labelGridView = (GridView) findViewById(R.id.label_grid);
        if (labelGridView != null) {
            labelGridView.setNumColumns(3);
            labelGridView.setTag(labelGridView.getId());
            AdapterViewHelper helper = new AdapterViewHelper(getActivity(),
                    labelGridView,
                    R.layout.list_item_normal_label) {
                @Override
                public View getView(int position, View reuseableView, ViewGroup parent) {
                    View v = super.getView(position, reuseableView, parent);
                    String item = (String) getDataAdapter().getItem(position);
                    if (item == null) {
                        return v;
                    }
                    TextView keyText = (TextView) v.findViewById(R.id.title);
                    if (keyText != null) {
                        keyText.setText(item);
                        keyText.setBackground(getResources().getDrawable(R.drawable.user_info_green_bg));
                        keyText.setTextColor(getResources().getColor(R.color.white));
                    }
                    ViewHolder holder = (ViewHolder) v.getTag();
                    holder = holder == null ? new ViewHolder<Object>() : holder;
                    holder.data = item;
                    v.setTag(holder);
                    return v;
                }

                @Override
                public void loadData() {
                    loadLabels();
                }

                @Override
                public void onItemClick(AdapterView parent, View view, int position, long id) {
                    ViewHolder holder = (ViewHolder) view.getTag();
                }
            };
            addAdapterViewHelper(labelGridView.getTag().toString(), helper);
        }
    }

    /**
     * Clears the page helper's paging state first, so the total counts written by the responses
     * start fresh, and then requests kid detail, films (type 0) and performances (type 1).
     */
    private void reFreshData() {
        getPageHelper().clear();
        loadDatas();
        loadFilms();
        loadPerformances();
    }

    /**
     * Wires both "more" links to this fragment's onClick; these two views are used without null
     * checks, so the layout has to contain them.
     */
    private void initNormalView() {
        introduceText = (TextView) findViewById(R.id.introduce_text);
        nationalityText = (TextView) findViewById(R.id.nationality);
        companyText = (TextView) findViewById(R.id.company);
        View moreAward = findViewById(R.id.more_award);
        moreAward.setOnClickListener(this);

        View morePerformance = findViewById(R.id.more_performance);
        morePerformance.setOnClickListener(this);

        // Two empty-state labels: emptyWorkText belongs to the performance list (type 1), and
        // emptyPerformText belongs to the horizontal film list (type 0).
        emptyWorkText = (TextView) findViewById(R.id.perform_empty_tv);
        emptyPerformText = (TextView) findViewById(R.id.perform_empty_tv_);
    }

    /**
     * Horizontal strip of film entries (type 0); each card shows a poster with a default image,
     * name, year and type, role, director and co-actors, and a tap opens the entry's own page.
     */
    private void initPerformHorizontalList() {
        performHorizontalList = (HorizontalListView) findViewById(R.id.performance_horizontal_list);
        if (performHorizontalList != null) {
            performHorizontalList.setTag(performHorizontalList.getId());
            AdapterViewHelper helper = new AdapterViewHelper(getActivity(),
                    performHorizontalList,
                    R.layout.list_item_act_perfromance_detail) {
                @Override
                public View getView(int position, View reuseableView, ViewGroup parent) {
                    View v = super.getView(position, reuseableView, parent);
                    PerformItem item = (PerformItem) getDataAdapter().getItem(position);
                    if (item == null) {
                        return v;
                    }
                    ImageView posterIcon = (ImageView) v.findViewById(R.id.poster_icon);
                    if (posterIcon != null) {
                        // The thumbnail manager loads the poster URL into the card and falls back
                        // to the default background drawable.
                        getThumbnailManager().displayThumbnailWithDefault(item.getPoster(), posterIcon,
                                R.drawable.img_act_default_bg);
                    }
                    TextView filmNameText = (TextView) v.findViewById(R.id.film_name);
                    if (filmNameText != null) {
                        filmNameText.setText(item.getFilmName());
                    }
                    TextView yearTypeText = (TextView) v.findViewById(R.id.year_type);
                    if (yearTypeText != null) {
                        // With no year only the film type is shown; otherwise, for example, year
                        // "2015" and type "Movie" become "2015" plus the localized year word, a
                        // space, and "Movie".
                        yearTypeText.setText(TextUtils.isEmpty(item.getYear()) ? item.getFilmType() : item.getYear() + getString(R.string.year) + " " + item.getFilmType());
                    }
                    TextView roleText = (TextView) v.findViewById(R.id.role);
                    if (roleText != null) {
                        // The role line joins position and name with a colon when both exist, e.g.
                        // "Lead:Tom"; it shows whichever one is present, or an empty string when
                        // both are empty.
                        if (TextUtils.isEmpty(item.getRoleName())) {
                            roleText.setText(TextUtils.isEmpty(item.getRolePosition()) ? "" : item.getRolePosition());
                        } else {
                            roleText.setText(TextUtils.isEmpty(item.getRolePosition()) ? item.getRoleName() : item.getRolePosition() + ":" + item.getRoleName());
                        }
                    }
                    TextView directorText = (TextView) v.findViewById(R.id.director);
                    if (directorText != null) {
                        // Director and co-actor lines are hidden when empty so they take no space,
                        // and are made visible again explicitly because the row view may be
                        // recycled.
                        if (!TextUtils.isEmpty(item.getDirector())) {
                            directorText.setText(getString(R.string.director_) + ":" + item.getDirector());
                            directorText.setVisibility(View.VISIBLE);
                        } else {
                            directorText.setText("");
                            directorText.setVisibility(View.GONE);
                        }
                    }
                    TextView peartnerText = (TextView) v.findViewById(R.id.actors);
                    if (peartnerText != null) {
                        if (!TextUtils.isEmpty(item.getPartner())) {
                            peartnerText.setText(getString(R.string.actor_) + ":" + item.getPartner());
                            peartnerText.setVisibility(View.VISIBLE);
                        } else {
                            peartnerText.setText("");
                            peartnerText.setVisibility(View.GONE);
                        }
                    }
                    ViewHolder holder = (ViewHolder) v.getTag();
                    holder = holder == null ? new ViewHolder<Object>() : holder;
                    holder.data = item;
                    v.setTag(holder);
                    return v;
                }

                @Override
                public void loadData() {
                    loadFilms();
                }

                @Override
                public void onItemClick(AdapterView parent, View view, int position, long id) {
                    ViewHolder holder = (ViewHolder) view.getTag();
                    // A row without a holder was never bound to an item, so the tap is ignored.
                    if (holder == null) {
                        return;
                    }
                    PerformItem data = (PerformItem) holder.data;
                    Intent intent = new Intent(getActivity(), ActorCommonActivity.class);

                    Bundle bd = new Bundle();
                    // ActorCommonActivity picks the fragment to show from the "toWhere" class
                    // extra; the tapped PerformItem goes with it as a Serializable.
                    bd.putSerializable("toWhere", AddPerfemanceFragment.class);
                    bd.putSerializable("PerformItem", data);
                    intent.putExtras(bd);

                    startActivity(intent);
                }
            };
            addAdapterViewHelper(performHorizontalList.getTag().toString(), helper);
        }

    }


    /**
     * Requests the kid's base detail with a GET whose query is "?j=" followed by the JSON body,
     * e.g. ?j={"memberId":"m1","dataType":0}, and hands a successful response to parseDatas.
     */
    private void loadDatas() {
        JSONObject body = new JSONObject();
        try {
            body.put("memberId", memberId);
            body.put("dataType", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String query = "?j=" + body.toString();

        ThisStringRequest request = new ThisStringRequest(Request.Method.GET, ApiUrls.GET_KID_DETAIL_BASE_URL + "" + query,
                new Listener<String>() {
                    @Override
                    public void onError(NetroidError error) {
                        // The fragment may have been detached by the time the response arrives; in
                        // that case no toast or parsing is attempted.
                        if (getActivity() == null) {
                            return;
                        }
                        ToastUtils.showToastTextShort(getActivity(), getString(R.string.prompt_network_error_try_later));
                    };
                    @Override
                    public void onFinish() {
                        // When detached, this returns before super.onFinish and before dismissing
                        // the dialog.
                        if (getActivity() == null) {
                            return;
                        }
                        super.onFinish();
                        dismissLoadingDialog();
                    };

                    @Override
                    public void onSuccess(String response) {
                        if (getActivity() == null) {
                            return;
                        }
                        parseDatas(response);
                    }

                });
        request.addHeader("Accept-Encoding", "*");
        // The loading dialog is shown after the request is started, and onFinish dismisses it
        // whether the request succeeded or failed.
        request.start(getActivity());
        showLoadingDialog();
    }

    /**
     * Posts for the viewed member's user info only when memberId is non-empty, sending it as
     * "UserId" together with the signed-in user's member id when one exists; UserInfoListener
     * receives the UserInfoResult.
     */
    private void loadUserInfo() {
        if (!TextUtils.isEmpty(memberId)) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("UserId", memberId);
            if (getUserInfo() != null) {
                params.put("MemberId", getUserInfo().getMemberId());
            }
            RequestHelper.sendPostRequest(getActivity(), ApiUrls.GET_USER_INFO_URL,
                    params, new UserInfoListener(this, UserInfoResult.class));
        }
    }


    /**
     * A response counts only when its "code" is 0; any other code, a missing "data" object or
     * malformed JSON leaves kidDetailItem and the views unchanged, and JSON errors are only
     * printed.
     */
    private void parseDatas(String response) {
        if (response != null) {
            try {
                JSONObject jo = new JSONObject(response);
                int code = jo.optInt("code");
                if (code == 0) {
                    getPageHelper().updateTotalCountByJsonString(response);
                    JSONObject body = jo.optJSONObject("data");
                    if (body != null) {
                        // fastjson maps the "data" object onto KidDetailItem by field name before
                        // the views are filled from it.
                        kidDetailItem = JSON.parseObject(body.toString(),KidDetailItem.class);
                        showBaseInfo();
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the five profile rows (sex, age, height, weight, constellation), binds the text
     * fields, then fills both tag grids from the same parsed item.
     */
    private void showBaseInfo() {
        if (kidDetailItem == null) {
            return;
        }
        if (callback != null) {
            callback.onAuthenticate(kidDetailItem.getAuthenticate());
        }

        List<CertificateItem> datas = new ArrayList<CertificateItem>();
        CertificateItem rowItem = new CertificateItem();
        rowItem.setKey(getString(R.string.sex));
        // Only a gender value of 1 maps to male; every other value, including 0, shows female.
        rowItem.setValue(getString(kidDetailItem.getGender() == 1 ? R.string.male : R.string.female));
        datas.add(rowItem);

        rowItem = new CertificateItem();
        rowItem.setKey(getString(R.string.age));
        // Numeric fields are appended to unit suffixes, so height 120 becomes "120cm" and weight
        // 25 becomes "25kg".
        rowItem.setValue(kidDetailItem.getAge() + getString(R.string.mypublish_year_old));
        datas.add(rowItem);

        rowItem = new CertificateItem();
        rowItem.setKey(getString(R.string.pen_height));
        rowItem.setValue(kidDetailItem.getHeight() + "cm");
        datas.add(rowItem);

        rowItem = new CertificateItem();
        rowItem.setKey(getString(R.string.kg_match));
        rowItem.setValue(kidDetailItem.getWeight() + "kg");
        datas.add(rowItem);

        rowItem = new CertificateItem();
        rowItem.setKey(getString(R.string.constellation));
        rowItem.setValue(kidDetailItem.getConstellation());
        datas.add(rowItem);

        getCurrAdapterViewHelper().setData(datas);

        introduceText.setText(kidDetailItem.getIntroduce());
        nationalityText.setText(kidDetailItem.getNationality());
        // An empty or null company shows the fixed placeholder text instead of a blank field.
        companyText.setText(TextUtils.isEmpty(kidDetailItem.getCompany()) ? "无" : kidDetailItem.getCompany());

        loadLabels();
        loadSpecialities();
    }

    /**
     * 个人标签
     *
     */
    private void loadLabels() {
        // Labels come as one semicolon-separated string, e.g. "a;b;c" becomes three tags; an empty
        // or null string leaves the grid untouched rather than clearing it.
        String label = kidDetailItem.getLabel();
        if (TextUtils.isEmpty(label)) {
            return;
        }
        List<String> labels = new ArrayList<String>();
        String[] array = label.split(";");
        for (int index = 0; index < array.length; index++) {
            labels.add(array[index]);
        }
        getAdapterViewHelper(labelGridView.getTag().toString()).setData(labels);

    }

    /**
     * 个人特长
     *
     */
    private void loadSpecialities() {
        String speciality = kidDetailItem.getSpeciality();
        if (TextUtils.isEmpty(speciality)) {
            return;
        }
        List<String> specialitys = new ArrayList<String>();
        String[] array = speciality.split(";");
        for (int index = 0; index < array.length; index++) {
            specialitys.add(array[index]);
        }
        // Looks the helper up with the same id-based key it was registered under in
        // initStrongSuitGirdView.
        getAdapterViewHelper(strongSuitGridView.getTag().toString()).setData(specialitys);

    }

    private void loadPerformances() {
        loadListByType(1);
    }

    private void loadFilms() {
        loadListByType(0);
    }

    /**
     * Shared loader for both work lists: type 0 is films and feeds the horizontal list, and type 1
     * is performances and feeds the vertical list. The final type is captured so the response is
     * routed to the right list.
     */
    private void loadListByType(final int type) {
        JSONObject body = new JSONObject();
        try {
            body.put("memberId", memberId);
            body.put("type", type);
            body.put("dataType", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String query = "?j=" + body.toString();

        ThisStringRequest request = new ThisStringRequest(Request.Method.GET, ApiUrls.GET_PERFORM_LIST_BASE_URL + "" + query,
                new Listener<String>() {
                    @Override
                    public void onError(NetroidError error) {
                        if (getActivity() == null) {
                            return;
                        }
                        ToastUtils.showToastTextShort(getActivity(), getString(R.string.prompt_network_error_try_later));
                    };
                    @Override
                    public void onFinish() {
                        if (getActivity() == null) {
                            return;
                        }
                        super.onFinish();
                        dismissLoadingDialog();
                    };

                    @Override
                    public void onSuccess(String response) {
                        if (getActivity() == null) {
                            return;
                        }
                        // The captured type tells parseListResult which list and which empty label
                        // to update.
                        parseListResult(response, type);
                    }

                });
        request.addHeader("Accept-Encoding", "*");
        request.start(getActivity());
        showLoadingDialog();
    }

    /**
     * Parses a list response with the same code-0 rule as parseDatas; every call also overwrites
     * the page helper's total count with this response's value.
     */
    private void parseListResult(String response, final int type) {
        if (response != null) {
            try {
                JSONObject jo = new JSONObject(response);
                int code = jo.optInt("code");
                if (code == 0) {
                    getPageHelper().updateTotalCountByJsonString(response);
                    JSONArray jsonArray  = jo.optJSONArray("data");
                    if (jsonArray != null) {

                        List<PerformItem> datas = JSON.parseArray(jsonArray.toString(),PerformItem.class);

                        // Only the first three entries are kept as a preview, so a response of 5
                        // items shows items 0 to 2; the full list is reached through the "more"
                        // pages.
                        if (datas.size() > 3) {
                            datas = datas.subList(0, 3);
                        }
                        AdapterViewHelper helper;

                        // For films, a non-empty result shows the horizontal-list container and
                        // hides the empty label, while an empty result only shows the empty label.
                        if (type == 0) {
                            if (datas.size() > 0) {
                                findViewById(R.id.perform_empty_tv_horizontal).setVisibility(View.VISIBLE);
                                emptyPerformText.setVisibility(View.GONE);
                            } else {
                                emptyPerformText.setVisibility(View.VISIBLE);
                            }
                            helper = getAdapterViewHelper(performHorizontalList.getTag().toString());
                        } else {
                            if (datas.size() > 0) {
                                emptyWorkText.setVisibility(View.GONE);

                            } else {
                                emptyWorkText.setVisibility(View.VISIBLE);

                            }
                            helper = getAdapterViewHelper(performList.getTag().toString());
                        }

                        // A present but empty array still clears the list, whereas a missing array
                        // leaves the previous rows in place.
                        helper.setData(datas);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the award list for the same member in ActorCommonActivity, passing the member id and
     * fromType.
     */
    private void openAwardMore() {
        Intent intent = new Intent(getActivity(), ActorCommonActivity.class);

        Bundle bd = new Bundle();
        bd.putSerializable("toWhere", AwardMoreFragment.class);
        bd.putString("memberId",memberId);
        bd.putInt("fromType",fromType);
        intent.putExtras(bd);

        startActivity(intent);
    }

    /**
     * Opens the full performance list for the same member, with the same extras as the award page.
     */
    private void openPerformanceMore() {
        Intent intent = new Intent(getActivity(), ActorCommonActivity.class);

        Bundle bd = new Bundle();
        bd.putSerializable("toWhere", PerfemanceMoreFragment.class);
        bd.putString("memberId",memberId);
        bd.putInt("fromType",fromType);

        intent.putExtras(bd);

        startActivity(intent);
    }

    /**
     * Setting the callback before the kid-detail response arrives ensures the first authenticate
     * value is delivered.
     */
    public void setCallback(Callback2 callback) {
        this.callback = callback;
    }
}
