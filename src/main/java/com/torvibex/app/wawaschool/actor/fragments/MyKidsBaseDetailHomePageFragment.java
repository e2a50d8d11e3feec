/*
 * Shows and edits one child's profile: it loads the detail record, two tag grids (type 1
 * specialities, type 2 temperament labels) and two record lists (type 0 performances, type 1
 * awards). Each load is a GET whose query is "?j=" followed by a JSON object, and each response is
 * used only when its "code" is 0. Each list or grid is driven by an AdapterViewHelper registered
 * under the string form of its view id, and the response handlers look the helper up by the same
 * key. The label grids are loaded only from fillKidFields, after kidDetail has been parsed,
 * because their preselection reads that object. submit() validates the fields, copies them into
 * kidDetail and posts them; on success it finishes the host activity with a saveData flag.
 */
package com.torvibex.app.wawaschool.actor.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.Request;
import com.torvibex.app.wawaschool.actor.activitys.ActorCommonActivity;
import com.torvibex.app.wawaschool.actor.entitys.KidDetailItem;
import com.torvibex.app.wawaschool.actor.entitys.LabelItem;
import com.torvibex.app.wawaschool.actor.entitys.PerformItem;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.fragment.ContactsListFragment;
import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.fragment.library.TipsHelper;
import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.galtalin.lqbaselib.net.ThisStringRequest;
import com.galtalin.lqbaselib.net.library.ResourceResultStringRequest;
import com.galtalin.zbarlib.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 孩子详情页面
 */
public class MyKidsBaseDetailHomePageFragment extends ContactsListFragment {

    /**
     * 真实姓名
     */
    private EditText nameEdit;
    /**
     * 性别
     */
    private TextView genderView;
    /**
     * 国籍
     */
    private EditText nationalityEdit;
    /**
     * 出生年月日
     */
    private TextView birthDayView;
    /**
     * 星座
     */
    private EditText constellationEdit;
    /**
     * 身高
     */
    private EditText heightEdit;
    /**
     * 体重
     */
    private EditText weightEdit;
    /**
     * 常驻地
     */
    private EditText residenceEdit;
    /**
     * 电话
     */
    private EditText mobileEdit;
    /**
     * 籍贯
     */
    private EditText nativePlaceEdit;
    /**
     * 民族
     */
    private EditText nationEdit;
    /**
     * 从业年限
     */
    private EditText workingLifeEdit;
    /**
     * 经纪公司
     */
    private EditText companyEdit;
    /**
     * 擅长形象
     */
    private GridView strongSuitGridView;
    /**
     * 气质标签
     */
    private GridView labelGridView;
    /**
     * 作品列表
     */
    private ListView performanceListView;
    /**
     * 作品编辑按钮
     */
    private TextView performanceEditView;
    /**
     * 作品更多按钮
     */
    private TextView performanceMoreView;
    /**
     * 奖项列表
     */
    private ListView awardListView;
    /**
     * 奖项编辑按钮
     */
    private TextView awardEditView;
    /**
     * 奖项更多按钮
     */
    private TextView awardMoreView;
    /**
     * 性别标记，供性别选择使用
     */
    private int sex = 0;
    /**
     * 当前要选择的类型标记，用于区分是性别还是生日
     */
    private int selectWhat = 1;

    /**
     * Read once in onActivityCreated and sent with the detail query, both list queries and the
     * "more" screens.
     */
    private String memberId;

    /**
     * Filled only by parseDatas after a successful detail query. Label parsing and submit() read
     * and write this object, so the detail response must have arrived before either runs.
     */
    private KidDetailItem kidDetail;

    /**
     * Shows the introduction from kidDetail; its text is copied back into kidDetail on submit.
     */
    private TextView introduceView;

    /**
     * Passed unchanged to the performance and award "more" screens; nothing in this class changes
     * it.
     */
    private int fromType = 1;

    /**
     * Inflates the page without a parent view, so the root layout is not attached at this point.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater,
                             ViewGroup parent, Bundle savedInstance) {
        return layoutInflater.inflate(R.layout.kids_detail_home_page_layout, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        memberId = getMemeberId();
        initViews();
        reFreshData();
    }

    /**
     * Clears paging state, then starts three independent requests: detail, performances (type 0)
     * and awards (type 1). The label grids load later, from fillKidFields.
     */
    private void reFreshData() {
        getPageHelper().clear();
        loadDatas();
        loadPerformanceList();
        loadAwardList();
    }

    /**
     * Each init method registers its adapter helper, so this must run before any response can
     * arrive.
     */
    private void initViews() {
        initNormalView();
        initLabelGirdView();
        initStrongSuitGirdView();
        initPerformanceListView();
        initAwardListView();
    }


    /**
     * The view's tag is set to its own id, and the helper is registered under that id's string.
     * handleListResult uses the same string to find this list when type is 1.
     */
    private void initAwardListView() {
        awardListView = (ListView)findViewById(R.id.award_listView);
        if (awardListView != null) {
            awardListView.setTag(awardListView.getId());
            AdapterViewHelper awardListViewHelper = new AdapterViewHelper(getActivity(),
                    awardListView, R.layout.perfemance_list_item_layout){
                @Override
                public View getView(int position, View convertView,
                                    ViewGroup parent) {
                    // Builds an award row from the PerformItem at this position and leaves the
                    // base row unchanged when the item is null.
                    View view = super.getView(position, convertView, parent);
                    Object obj = getDataAdapter().getItem(position);
                    if(obj == null){
                        return view;
                    }
                    PerformItem performItem = (PerformItem) obj;
                    TextView timeView = (TextView) view.findViewById(cn.renrador.pen.R.id.time);
                    if (timeView != null) {
                        // The year is followed by the localized year suffix. For example, year
                        // "2018" gives "2018" plus that suffix.
                        timeView.setText(performItem.getYear() + getString(R.string.year));
                    }
                    TextView moveTypeView = (TextView)view.findViewById(R.id.move_type);
                    if (moveTypeView != null) {
                        moveTypeView.setText(performItem.getFilmType());
                    }
                    TextView movieNameView = (TextView)view.findViewById(R.id.movie_name);
                    if (movieNameView != null) {
                        // The film name is wrapped in title marks after a fixed "winning work"
                        // prefix.
                        movieNameView.setText("获奖作品《" + performItem.getFilmName() + "》");
                    }
                    // The item is stored in the row's holder so onItemClick can read it back from
                    // the clicked view. A new holder is created when the row has none.
                    ViewHolder tipsHolder = (ViewHolder) view.getTag();
                    if (tipsHolder == null) {
                        tipsHolder = new ViewHolder<Object>();
                    }
                    tipsHolder.data = performItem;
                    view.setTag(tipsHolder);
                    return view;
                }

                @Override
                public void loadData() {
                    // A reload from the helper re-runs the type 1 list query.
                    loadAwardList();
                }

                @Override
                public void onItemClick(AdapterView<?> parent,
                                        View view, int position, long id) {
                    // Opens the award editor with this record. It uses startActivity rather than a
                    // request code, so returning from it does not reload the award list here.
                    ViewHolder viewHolder = (ViewHolder) view.getTag();
                    if (viewHolder == null) {
                        return ;
                    }

                    PerformItem performItem = (PerformItem) viewHolder.data;
                    Intent intent = new Intent(getActivity(), ActorCommonActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("toWhere", AddAwardRecordFragment.class);
                    bundle.putSerializable("PerformItem", performItem);
                    bundle.putBoolean("canEdit", true);//获奖记录可编辑
                    intent.putExtras(bundle);
                    startActivity(intent);

                }
            };


            addAdapterViewHelper(awardListView.getTag().toString(), awardListViewHelper);
        }
    }

    /**
     * 获取奖项列表数据
     */
    private void loadAwardList() {
        // Type 1 selects award records in loadListData and routes the response to awardListView in
        // handleListResult.
        loadListData(1);
    }

    /**
     * The type 1 grid holds specialities. The number is sent as the label query type, and
     * parseData uses it to choose the grid and the kidDetail field to preselect from.
     */
    private void initStrongSuitGirdView() {
        strongSuitGridView = (GridView) findViewById(R.id.grid_view);
        initLabelGirdView(strongSuitGridView, 1);
    }

    /**
     * The type 2 grid holds temperament labels, preselected from kidDetail's label string.
     */
    private void initLabelGirdView() {
        labelGridView = (GridView) findViewById(R.id.label_grid_view);
        initLabelGirdView(labelGridView, 2);
    }


    /**
     * The fragment itself handles clicks for the add, gender, birthday, edit and more views
     * through onClick. Height and weight are limited by DecimalTextWatcher to at most three
     * integer digits and one decimal digit.
     */
    private void initNormalView() {
        introduceView = (TextView) findViewById(R.id.introduce);
        findViewById(R.id.performance_add_btn).setOnClickListener(this);
        findViewById(R.id.award_add_btn).setOnClickListener(this);
        genderView = (TextView) findViewById(R.id.gender);
        birthDayView = (TextView) findViewById(R.id.birthday);
        genderView.setOnClickListener(this);
        birthDayView.setOnClickListener(this);
        nameEdit = (EditText) findViewById(R.id.name_edit);
        nationalityEdit = (EditText) findViewById(R.id.nationality_edit);
        constellationEdit = (EditText) findViewById(R.id.constellation_edit);
        heightEdit = (EditText) findViewById(R.id.height_edit);
        weightEdit = (EditText) findViewById(R.id.weight_edit);
        residenceEdit = (EditText) findViewById(R.id.residence_edit);
        mobileEdit = (EditText) findViewById(R.id.mobile_edit);
        nativePlaceEdit = (EditText) findViewById(R.id.native_place_edit);
        nationEdit = (EditText) findViewById(R.id.nation_edit);
        workingLifeEdit = (EditText) findViewById(R.id.worklife_edit);
        companyEdit = (EditText) findViewById(R.id.company_edit);
        performanceEditView = (TextView) findViewById(R.id.performance_edit);
        performanceEditView.setOnClickListener(this);
        awardEditView = (TextView) findViewById(R.id.award_edit);
        awardEditView.setOnClickListener(this);
        performanceMoreView = (TextView) findViewById(R.id.performance_more);
        performanceMoreView.setOnClickListener(this);
        awardMoreView = (TextView) findViewById(R.id.award_more);
        awardMoreView.setOnClickListener(this);
        heightEdit.addTextChangedListener(new DecimalTextWatcher(heightEdit));
        weightEdit.addTextChangedListener(new DecimalTextWatcher(weightEdit));
    }


    /**
     * Shared setup for both tag grids. They use four columns and are keyed by grid id like the
     * lists. The type parameter decides which label query a helper reload sends.
     */
    private void initLabelGirdView(final GridView gridView, final int type) {
        if (gridView != null) {
            gridView.setNumColumns(4);
            gridView.setTag(gridView.getId());
            AdapterViewHelper labelViewHelper = new AdapterViewHelper(getActivity(),
                    gridView, R.layout.label_gridview_item_layout) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);
                    Object obj = getDataAdapter().getItem(position);
                    if (obj == null) {
                        return view;
                    }
                    LabelItem labelItem = (LabelItem) obj;
                    TextView labelTextView = (TextView) view.findViewById(R.id.label_text_view);
                    if (labelTextView != null) {
                        labelTextView.setText(labelItem.getLabelName());
                    }
                    // Selected tags get the pressed border and white text; unselected ones get the
                    // plain border and light gray text. The row is redrawn on each update, so
                    // toggling isSelect is enough to change how it looks.
                    if (labelItem.isSelect()) {
                        labelTextView.setBackground(getResources().getDrawable(R.drawable.custom_label_border_pressed));
                        labelTextView.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        labelTextView.setBackground(getResources().getDrawable(R.drawable.custom_label_border));
                        labelTextView.setTextColor(getResources().getColor(R.color.gray_light_text));
                    }

                    // Keeps the LabelItem on the row so onItemClick can toggle that same object.
                    ViewHolder tipsHolder = (ViewHolder) view.getTag();
                    if (tipsHolder == null) {
                        tipsHolder = new ViewHolder<Object>();
                    }
                    tipsHolder.data = labelItem;
                    view.setTag(tipsHolder);
                    return view;
                }

                @Override
                public void loadData() {
                    // A reload of this grid re-sends the label query for its own type.
                    loadLabelDatas(type);
                }

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Counts the selected tags other than "不限". Selecting another tag is refused
                    // with a toast once three are selected, while deselecting is always allowed.
                    // For example, with A, B and C selected, tapping D is refused but tapping B
                    // deselects it. An unselected "不限" is refused too at that point, since the
                    // check looks only at the count.
                    ViewHolder viewHolder = (ViewHolder) view.getTag();
                    if (viewHolder == null) {
                        return;
                    }
                    LabelItem labelItem = (LabelItem) viewHolder.data;
                    if (labelItem != null) {
                        int selectCount = 0;
                        List<LabelItem> items = getAdapterViewHelper(gridView.getTag().toString()).getData();
                        if (items != null && items.size() > 0) {
                            for (LabelItem item : items) {
                                if(item.isSelect() && !item.getLabelName().equals("不限")) {
                                    selectCount ++;
                                }
                            }
                        }
                        if (!labelItem.isSelect() && selectCount == 3) {
                            TipsHelper.showToast(getActivity(), R.string.max_three_select);
                            return;
                        }
                        // Toggles the shared LabelItem in place, then update() redraws the grid
                        // from the same list.
                        labelItem.setSelect(!labelItem.isSelect());
                        getAdapterViewHelper(gridView.getTag().toString()).update();
                    }
                }
            };
            addAdapterViewHelper(gridView.getTag().toString(), labelViewHelper);
        }
    }


    /**
     * Sets up the performance list under its view id; handleListResult fills it when type is 0.
     */
    private void initPerformanceListView() {
        performanceListView = (ListView)findViewById(R.id.performance_marqueeview);
        if (performanceListView != null) {
            performanceListView.setTag(performanceListView.getId());
            AdapterViewHelper performanceListViewHelper = new AdapterViewHelper(getActivity(),
                    performanceListView, R.layout.kids_perfemance_list_item_layout){
                @Override
                public View getView(int position, View convertView,
                                    ViewGroup parent) {
                    // Builds a performance row: the year row is hidden, and the poster, title,
                    // detail, role, director and partner are filled from the PerformItem.
                    View view = super.getView(position, convertView, parent);
                    Object obj = getDataAdapter().getItem(position);
                    if(obj == null){
                        return view;
                    }
                    PerformItem performItem = (PerformItem) obj;
                    final LinearLayout moveYearLayout = (LinearLayout) view.findViewById(R.id.move_year_layout);
                    if (moveYearLayout != null) {
                        moveYearLayout.setVisibility(View.GONE);
                    }
                    final ImageView moviePicImageView = (ImageView) view.findViewById(R.id.imag);
                    if (moviePicImageView != null) {
                        // Loads the poster into the row's image and shows the default thumbnail
                        // when no poster is available.
                        getThumbnailManager().displayThumbnailWithDefault(performItem.getPoster(), moviePicImageView,
                                R.drawable.default_thumbnail_l);
                    }

                    final TextView movieTitleTextView = (TextView)view.findViewById(R.id.movie_name);
                    if (movieTitleTextView != null) {
                        movieTitleTextView.setText(performItem.getFilmName());
                    }

                    final TextView subMovieDetailTextView = (TextView)view.findViewById(R.id.move_detail);
                    if (subMovieDetailTextView != null) {
                        // With year "2019" and type "电影" the detail reads "2019" plus the year
                        // suffix, a space, then "电影". An empty year shows only the film type.
                        subMovieDetailTextView.setText(TextUtils.isEmpty(performItem.getYear()) ? performItem.getFilmType() : performItem.getYear() + getString(R.string.year) + " " + performItem.getFilmType());
                    }

                    final TextView actorTv = (TextView) view.findViewById(R.id.actor_tv);
                    if (actorTv != null) {
                        // Combines the role fields. When both are set the text is "position:name",
                        // when only one is set that one is shown, and when neither is set the text
                        // is empty.
                        if (TextUtils.isEmpty(performItem.getRoleName())) {
                            if (TextUtils.isEmpty(performItem.getRolePosition())) {
                                actorTv.setText("");
                            } else {
                                actorTv.setText(performItem.getRolePosition());
                            }
                        } else {
                            if (TextUtils.isEmpty(performItem.getRolePosition())) {
                                actorTv.setText(performItem.getRoleName());
                            } else {
                                actorTv.setText(performItem.getRolePosition() + ":" + performItem.getRoleName());
                            }
                        }
                    }
                    TextView directorTextView = (TextView) view.findViewById(R.id.director_tv);
                    if (directorTextView != null) {
                        // The director and partner rows are hidden when their value is empty, so
                        // an empty row takes no space.
                        if (!TextUtils.isEmpty(performItem.getDirector())) {
                            directorTextView.setText(getString(R.string.play_role_director) + ":" + performItem.getDirector());
                            directorTextView.setVisibility(View.VISIBLE);
                        } else {
                            directorTextView.setText("");
                            directorTextView.setVisibility(View.GONE);
                        }
                    }
                    TextView partnerTextView = (TextView) view.findViewById(R.id.partner_tv);
                    if (partnerTextView != null) {
                        if (!TextUtils.isEmpty(performItem.getPartner())) {
                            partnerTextView.setText(getString(R.string.play_role_partner) + ":" + performItem.getPartner());
                            partnerTextView.setVisibility(View.VISIBLE);
                        } else {
                            partnerTextView.setText("");
                            partnerTextView.setVisibility(View.GONE);
                        }
                    }


                    ViewHolder tipsHolder = (ViewHolder) view.getTag();
                    if (tipsHolder == null) {
                        tipsHolder = new ViewHolder<Object>();
                    }
                    tipsHolder.data = performItem;
                    view.setTag(tipsHolder);
                    return view;
                }

                @Override
                public void loadData() {
                    loadPerformanceList();
                }

                @Override
                public void onItemClick(AdapterView<?> parent,
                                        View view, int position, long id) {
                    ViewHolder viewHolder = (ViewHolder) view.getTag();
                    if (viewHolder == null) {
                        return ;
                    }

                    // Opens the performance editor for this record with request code 2000.
                    // onActivityResult reloads the performance list when the editor reports a
                    // save.
                    PerformItem performItem = (PerformItem) viewHolder.data;
                    Intent intent = new Intent(getActivity(), ActorCommonActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("toWhere", AddPerfemanceFragment.class);
                    bundle.putSerializable("PerformItem", performItem);
                    bundle.putBoolean("canEdit", true);//作品可编辑
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 2000);

                }
            };


            addAdapterViewHelper(performanceListView.getTag().toString(), performanceListViewHelper);
        }
    }

    /**
     * 获取作品列表数据
     */
    private void loadPerformanceList() {
        // Type 0 selects performance records.
        loadListData(0);
    }

    /**
     * 查询孩子详情数据
     */
    private void loadDatas() {
        // dataType 1 is sent with the member id, and the JSON text is appended to the detail URL
        // after "?j=".
        JSONObject j = new JSONObject();
        try {
            j.put("memberId", memberId);
            j.put("dataType", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = "?j=" + j.toString();
        ThisStringRequest jsonObjectRequest = new ThisStringRequest(Request.Method.GET, ApiUrls.KID_DETAIL_URL + data,
                new Listener<String>() {
                    @Override
                    public void onSuccess(String response) {
                        // All three callbacks return at once when the fragment has no activity, so
                        // nothing touches views or resources after it has been detached.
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
                        ToastUtils.showToastTextShort(getActivity(), getString(R.string.load_data_failed));
                    }

                    @Override
                    public void onFinish() {
                        if (getActivity() == null) {
                            return;
                        }
                        super.onFinish();
                        // Closes the dialog that was opened right after the request started.
                        dismissLoadingDialog();
                    }
                });
        jsonObjectRequest.addHeader("Accept-Encoding", "*");
        jsonObjectRequest.start(getActivity());
        showLoadingDialog();
    }

    /**
     * 解析孩子详情数据
     */
    private void parseDatas(String resonse) {
        // A null response, a non-zero code or a missing "data" object leaves the page unchanged. A
        // JSON error is only printed. On success fastjson maps "data" into KidDetailItem, and
        // fillKidFields fills the views from it.
        if (resonse != null) {
            try {
                JSONObject j = new JSONObject(resonse);
                int code = j.optInt("code");
                if (code == 0) {//查询成功
                    getPageHelper().updateTotalCountByJsonString(resonse);
                    JSONObject data = j.optJSONObject("data");
                    if (data != null) {
                        kidDetail = JSON.parseObject(data.toString(), KidDetailItem.class);
                        fillKidFields();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Request codes follow one scheme: 1000 for the gender and birthday picker, 2000 for
     * performance edits and 3000 for award edits. onActivityResult branches on them.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        final int id = view.getId();
        switch (id) {
            case R.id.performance_add_btn:
                Intent intent = new Intent(getActivity(), ActorCommonActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("toWhere", AddPerfemanceFragment.class);
                bundle.putBoolean("canEdit", true);//作品可编辑
                intent.putExtras(bundle);
                startActivityForResult(intent, 2000);
                break;
            case R.id.award_add_btn:
                Intent intentAward = new Intent(getActivity(), ActorCommonActivity.class);
                Bundle bundleAward = new Bundle();
                bundleAward.putSerializable("toWhere", AddAwardRecordFragment.class);
                bundleAward.putBoolean("canEdit", true);//获奖记录可编辑
                intentAward.putExtras(bundleAward);
                startActivityForResult(intentAward, 3000);
                break;
            case R.id.gender:
                // The gender and birthday pickers share request code 1000, so selectWhat records
                // which one was opened for onActivityResult.
                selectWhat = 1;
                sex = 1;
                // The picker uses 1 for male and 0 for female, so "女" gives 0 and an empty view or
                // "男" gives 1.
                if (genderView.getText().toString().equals("女")){
                    sex = 0;
                }
                intent = new Intent(getActivity(), ActorCommonActivity.class);
                bundle = new Bundle();
                bundle.putSerializable("toWhere", SelectSexBirthFragment.class);
                bundle.putInt("seletctWhat", selectWhat);
                bundle.putInt("sex", sex);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1000);
                break;
            case R.id.birthday:
                selectWhat = 2;
                intent = new Intent(getActivity(), ActorCommonActivity.class);
                bundle = new Bundle();
                bundle.putSerializable("toWhere", SelectSexBirthFragment.class);
                bundle.putInt("seletctWhat", selectWhat);
                // The current date is passed only when one is shown, so the picker can start from
                // it.
                if (!TextUtils.isEmpty(birthDayView.getText().toString().trim())) {
                    bundle.putString("birth_day", birthDayView.getText().toString().trim());
                }
                intent.putExtras(bundle);
                startActivityForResult(intent, 1000);
                break;
            case R.id.performance_edit:
                //作品编辑
                openPerformanceEdit();
                break;
            case R.id.performance_more:
                //作品更多
                openPerformanceMore();
                break;
            case R.id.award_edit:
                //奖项编辑
                openAwardMoreEdit();
                break;
            case R.id.award_more:
                //奖项更多
                openAwardMore();
                break;
            // Finishes the host activity through the base class.
            case R.id.back_action:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Read-only award list screen. It is started without a request code, so nothing reloads on
     * return.
     */
    private void openAwardMore() {
        Intent intent = new Intent(getActivity(), ActorCommonActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("toWhere", AwardMoreFragment.class);
        bundle.putString("memberId", memberId);
        bundle.putInt("fromType",fromType);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Award bulk editor. Code 3000 makes onActivityResult reload the awards after a save.
     */
    private void openAwardMoreEdit() {
        Intent intent = new Intent(getActivity(), ActorCommonActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("toWhere", AwardMoreEditFragment.class);
        bundle.putString("memberId", memberId);
        intent.putExtras(bundle);
        startActivityForResult(intent, 3000);
    }

    /**
     * Read-only performance list screen, started without a request code.
     */
    private void openPerformanceMore() {
        Intent intent = new Intent(getActivity(), ActorCommonActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("toWhere", PerfemanceMoreFragment.class);
        bundle.putString("memberId", memberId);
        bundle.putInt("fromType", fromType);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Performance bulk editor. Code 2000 makes onActivityResult reload the performances after a
     * save.
     */
    private void openPerformanceEdit() {
        Intent intent = new Intent(getActivity(), ActorCommonActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("toWhere", PerfemanceMoreEditFragment.class);
        bundle.putString("memberId", memberId);
        intent.putExtras(bundle);
        startActivityForResult(intent, 2000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1000:
                if (data == null) {
                    return;
                }
                if(data.getBooleanExtra("saveData", false) == false) {
                    return;
                }

                if (selectWhat == 2) {
                    String birthDay = data.getStringExtra("birth_day");
                    if (birthDay == null) {
                        return;
                    }
                    birthDayView.setText(birthDay);
                } else {
                    sex = data.getIntExtra("sex", 0);
                    if (sex == 1) {
                        genderView.setText("男");
                    } else {
                        genderView.setText("女");
                    }
                }
                break;
            case 2000:
                if (data == null) {
                    return;
                }
                if(data.getBooleanExtra("saveData", false) == false) {
                    return;
                }
                loadPerformanceList();
                break;
            case 3000:
                if (data == null) {
                    return;
                }
                if(data.getBooleanExtra("saveData", false) == false) {
                    return;
                }
                loadAwardList();
                break;
        }
    }

    /**
     * Fetches the tag names for one grid (1 speciality, 2 labels). Unlike the other loads it shows
     * no loading dialog.
     */
    private void loadLabelDatas(final int type) {
        JSONObject j = new JSONObject();
        try {
            j.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = "?j=" + j.toString();
        ThisStringRequest jsonObjectRequest = new ThisStringRequest(Request.Method.GET, ApiUrls.LABEL_LIST_URL + data,
                new Listener<String>() {
                    @Override
                    public void onSuccess(String response) {
                        if (getActivity() == null) {
                            return;
                        }
                        parseData(response, type);
                    }

                    @Override
                    public void onError(NetroidError error) {
                        if (getActivity() == null) {
                            return;
                        }
                        ToastUtils.showToastTextShort(getActivity(), getString(R.string.load_data_failed));
                    }

                    @Override
                    public void onFinish() {
                        if (getActivity() == null) {
                            return;
                        }
                        super.onFinish();
                    }
                });
        jsonObjectRequest.addHeader("Accept-Encoding", "*");
        jsonObjectRequest.start(getActivity());
    }


    /**
     * 获取擅长角色，获取气质标签
     */
    private void parseData(String resonse, int type) {
        if (resonse != null) {
            try {
                JSONObject j = new JSONObject(resonse);
                int code = j.optInt("code");
                if (code == 0) {//查询成功
                    JSONArray array = j.optJSONArray("data");
                    if (array != null && array.length() > 0) {
                        List<LabelItem> items = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject lableObject = (JSONObject) array.get(i);
                            LabelItem labelItem = new LabelItem();
                            labelItem.setLabelName(lableObject.optString("name"));
                            items.add(labelItem);
                        }
                        String selectStr = "";
                        if (type == 1) {
                            selectStr = kidDetail.getSpeciality();
                        } else {
                            selectStr = kidDetail.getLabel();
                        }
                        if (!TextUtils.isEmpty(selectStr)) {
                            String split[] = selectStr.split(";");
                            for (String name : split) {
                                for (LabelItem item : items) {
                                    if (name.equals(item.getLabelName())) {
                                        item.setSelect(true);
                                    }
                                }
                            }
                        }
                        // The type picks the grid that gets the new list, matching the number
                        // passed at setup.
                        if (type == 1) {
                            getAdapterViewHelper(strongSuitGridView.getTag().toString()).setData(items);
                        } else {
                            getAdapterViewHelper(labelGridView.getTag().toString()).setData(items);
                        }


                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取擅长形象选中数据
     *
     * @return
     */
    private String getSpecialitySelection() {
        // Produces the same ';'-separated form that parseData splits when preselecting, so the
        // selection makes a round trip.
        return joinSelectedLabels(getAdapterViewHelper(strongSuitGridView.getTag().toString()).getData());
    }

    /**
     * Joins the names of selected items with ';' and removes the final ';'. For example, A
     * selected, B not and C selected gives "A;C;" and then "A;C". An empty list, a null list or no
     * selection gives "".
     */
    private String joinSelectedLabels(List<LabelItem> labels) {
        String joined = "";
        if (labels != null && labels.size() > 0) {
            for (int i = 0; i < labels.size(); i++) {
                LabelItem item = labels.get(i);
                if (item != null){
                    if (item.isSelect()) {
                        joined += item.getLabelName() + ";";
                    }
                }
            }
            // Every appended name ends with ';', so any non-empty result has exactly one trailing
            // separator to drop.
            if (joined.length() > 0 && joined.contains(";")) {
                joined = joined.substring(0, joined.length() - 1);
            }
        }
        return joined;
    }

    private String getLabelSelection() {
        return joinSelectedLabels(getAdapterViewHelper(labelGridView.getTag().toString()).getData());
    }

    /**
     * 将网络查询到的数据赋值给界面
     */
    private void fillKidFields() {
        // The listener hears the authenticate value first. Text fields get "" for null values.
        // Gender 0 leaves the view as it is, 1 shows "男" and any other value shows "女". Height,
        // weight and a working life of 0 leave their fields untouched. The method ends by starting
        // both label loads, which need kidDetail to be set.
        if (kidDetail == null) {
            return;
        }
        if (listener != null) {
            listener.onAuthenticateChanged(kidDetail.getAuthenticate());
        }
        nameEdit.setText(kidDetail.getName() != null ? kidDetail.getName() : "");
        if (kidDetail.getGender() != 0) {
            genderView.setText(kidDetail.getGender() == 1 ? "男" : "女");
        }
        nationalityEdit.setText(kidDetail.getNationality() != null ? kidDetail.getNationality() : "");
        // Only a birthday containing "00:00:00" is shown, cut at the first space. "2015-06-01
        // 00:00:00" becomes "2015-06-01", other non-null formats leave the view unchanged, and
        // null clears it. postKidDetail adds the same suffix back.
        if (kidDetail.getBirthDay() != null) {
            if (kidDetail.getBirthDay().contains("00:00:00")) {
                String split[] = kidDetail.getBirthDay().split(" ");
                if (split.length > 0) {
                    birthDayView.setText(split[0]);
                }
            }
        } else {
            birthDayView.setText("");
        }


        constellationEdit.setText(kidDetail.getConstellation() != null ? kidDetail.getConstellation() : "");
        if (!TextUtils.isEmpty(kidDetail.getHeight())) {
            heightEdit.setText(kidDetail.getHeight());
        }
        if (!TextUtils.isEmpty(kidDetail.getWeight())) {
            weightEdit.setText(kidDetail.getWeight());
        }
        residenceEdit.setText(kidDetail.getObode() != null ? kidDetail.getObode() : "");
        mobileEdit.setText(kidDetail.getMobile() != null ? kidDetail.getMobile() : "");
        nativePlaceEdit.setText(kidDetail.getNativePlace() != null ? kidDetail.getNativePlace() : "");
        nationEdit.setText(kidDetail.getNation() != null ? kidDetail.getNation() : "");
        if (kidDetail.getWorkingLife() != 0) {
            workingLifeEdit.setText(kidDetail.getWorkingLife() + "");
        }
        companyEdit.setText(kidDetail.getCompany() != null ? kidDetail.getCompany() : "");
        introduceView.setText(kidDetail.getIntroduce());
        loadLabelDatas(1);
        loadLabelDatas(2);
    }

    /**
     * 限制输入编辑框：整数部分最多3位，小数点后保留1位
     */
    public class DecimalTextWatcher implements TextWatcher {
        private EditText editText;

        public DecimalTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            limitDecimalPlaces(s, editText);
        }

        /**
         * 只能输入整数和小数点后1位
         * @param editable
         * @param editText
         */
        public void limitDecimalPlaces(Editable editable, EditText editText) {
            String string = editable.toString();
            // 判断是否有小数点
            int pos = string.indexOf(".");
            int selectStart = editText.getSelectionStart();
            //第一个位置输入"."
            if (pos == 0) {
                //当前我们删除错误字符串
                editable.delete(0, string.length());
                return;
            } else if (pos < 0) {
                //没有输入"."
                if (string.length() <= 3) {
                    return;
                }
                editable.delete(selectStart - 1, selectStart);
            } else {
                //存在小数点
                if (pos > 3) {
                    editable.delete(selectStart - 1, selectStart);
                } else {
                    //判断小数点的位数
                    if (string.length() - pos - 1 > 1) {
                        editable.delete(selectStart - 1, selectStart);
                    }
                }
            }
        }
    }

    /**
     * 提交 最终数据信息给后台
     */
    public void submit() {
        if (TextUtils.isEmpty(MyKidsBaseDetailFragment.backgroundPicUrl)) {
            TipsHelper.showToast(getActivity(), "请上传背景图片");
            return;
        }
        if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
            TipsHelper.showToast(getActivity(), "请输入真实姓名");
            return;
        }
        kidDetail.setName(nameEdit.getText().toString().trim());
        if (TextUtils.isEmpty(genderView.getText().toString().trim())) {
            TipsHelper.showToast(getActivity(), "请选择性别");
            return;
        }
        // "女" is stored as 2 and anything else as 1, matching fillKidFields, which shows 1 as "男".
        kidDetail.setGender(genderView.getText().toString().trim().equals("女") ? 2 : 1);
        if (TextUtils.isEmpty(nationalityEdit.getText().toString().trim())) {
            TipsHelper.showToast(getActivity(), "请输入国籍");
            return;
        }
        kidDetail.setNationality(nationalityEdit.getText().toString().trim());
        if (TextUtils.isEmpty(birthDayView.getText().toString().trim())) {
            TipsHelper.showToast(getActivity(), "请选择出生日期");
            return;
        }
        kidDetail.setBirthDay(birthDayView.getText().toString().trim());
        if (!TextUtils.isEmpty(constellationEdit.getText().toString().trim())) {
            kidDetail.setConstellation(constellationEdit.getText().toString().trim());
        }
        if (TextUtils.isEmpty(heightEdit.getText().toString().trim())) {
            TipsHelper.showToast(getActivity(), "请输入身高");
            return;
        }
        kidDetail.setHeight(heightEdit.getText().toString().trim());
        if (TextUtils.isEmpty(weightEdit.getText().toString().trim())) {
            TipsHelper.showToast(getActivity(), "请输入体重");
            return;
        }
        kidDetail.setWeight(weightEdit.getText().toString().trim());
        if (TextUtils.isEmpty(residenceEdit.getText().toString().trim())) {
            TipsHelper.showToast(getActivity(), "请输入常住地");
            return;
        }
        kidDetail.setObode(residenceEdit.getText().toString().trim());
        if (!TextUtils.isEmpty(mobileEdit.getText().toString().trim())) {
            kidDetail.setMobile(mobileEdit.getText().toString().trim());
        }
        if (TextUtils.isEmpty(nativePlaceEdit.getText().toString().trim())) {
            TipsHelper.showToast(getActivity(), "请输入籍贯");
            return;
        }
        kidDetail.setNativePlace(nativePlaceEdit.getText().toString().trim());
        if (TextUtils.isEmpty(nationEdit.getText().toString().trim())) {
            TipsHelper.showToast(getActivity(), "请输入民族");
            return;
        }
        kidDetail.setNation(nationEdit.getText().toString().trim());

        if (!TextUtils.isEmpty(workingLifeEdit.getText().toString().trim())) {
            // Working life is parsed as an integer.
            kidDetail.setWorkingLife(Integer.parseInt(workingLifeEdit.getText().toString().trim()));

        }
        if (!TextUtils.isEmpty(companyEdit.getText().toString().trim())) {
            kidDetail.setCompany(companyEdit.getText().toString().trim());
        }

        // The speciality and label grids each need at least one selected tag. The joined string is
        // built again to store it.
        if (TextUtils.isEmpty(getSpecialitySelection())) {
            TipsHelper.showToast(getActivity(), "请选择特长");
            return;
        }
        kidDetail.setSpeciality(getSpecialitySelection());

        if (TextUtils.isEmpty(getLabelSelection())) {
            TipsHelper.showToast(getActivity(), "请选择个性标签");
            return;
        }
        kidDetail.setLabel(getLabelSelection());
        kidDetail.setIntroduce(introduceView.getText().toString());
        postKidDetail();
    }

    /**
     * 提交孩子资料
     */
    private void postKidDetail() {
        // Sends the profile as a parameter map with GET. The birthday gets " 00:00:00" appended,
        // the time form fillKidFields strips when loading. profession and thumbnail are sent
        // empty, and optional fields become "" when unset. memberId is read again from
        // getMemeberId().
        String url = ApiUrls.UPDATE_KID_DETAIL_URL;
        Map params = new HashMap();
        params.put("name", kidDetail.getName());
        params.put("memberId", getMemeberId());
        params.put("profession", "");
        params.put("gender", kidDetail.getGender() + "");
        params.put("nationality", kidDetail.getNationality());
        params.put("birthDay", kidDetail.getBirthDay() + " 00:00:00");
        params.put("height", kidDetail.getHeight());
        params.put("weight", kidDetail.getWeight());
        params.put("obode", kidDetail.getObode());
        params.put("nativePlace", kidDetail.getNativePlace());
        params.put("nation", kidDetail.getNation());
        params.put("backgroundPic", MyKidsBaseDetailFragment.backgroundPicUrl);
        params.put("thumbnail", "");

        params.put("label", kidDetail.getLabel());
        params.put("speciality", kidDetail.getSpeciality());
        params.put("introduce", !TextUtils.isEmpty(kidDetail.getIntroduce()) ?
                kidDetail.getIntroduce() : "");
        params.put("company", !TextUtils.isEmpty(kidDetail.getCompany()) ?
                kidDetail.getCompany() : "");

        params.put("workingLife", kidDetail.getWorkingLife());
        params.put("mobile", !TextUtils.isEmpty(kidDetail.getMobile()) ? kidDetail.getMobile() : "");
        params.put("constellation", !TextUtils.isEmpty(kidDetail.getConstellation()) ? kidDetail.getConstellation() :"");

        ResourceResultStringRequest request = new ResourceResultStringRequest(Request.Method.GET, url,
                params, new Listener<String>() {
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
                ToastUtils.showToastTextShort(getActivity(), getString(R.string.load_data_failed));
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
     * Code 0 shows a toast, then finishes the host activity with RESULT_OK and saveData true, the
     * flag the callers' onActivityResult checks. Any other code shows the server's "message". A
     * JSON error is only printed.
     */
    private void parseData(String response) {
        if (response != null) {
            try {
                JSONObject j = new JSONObject(response);
                int code = j.optInt("code");
                if (code == 0) {//操作成功
                    if (getActivity() != null) {
                        TipsHelper.showToast(getActivity(), "操作成功");
                        Intent intent = new Intent();
                        intent.putExtra("saveData", true);
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                    }

                }else {
                    TipsHelper.showToast(getActivity(), j.optString("message"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 查询作品、获奖记录网络数据
     */
    private void loadListData(final int type) {
        // Both lists use one URL; type 0 asks for performances and type 1 for awards. The same
        // type value decides in handleListResult which list gets the rows.
        JSONObject j = new JSONObject();
        try {
            j.put("memberId", memberId);
            j.put("type", type);
            j.put("dataType", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = "?j=" + j.toString();
        ThisStringRequest jsonObjectRequest = new ThisStringRequest(Request.Method.GET, ApiUrls.PERFORM_LIST_URL + data,
                new Listener<String>() {
                    @Override
                    public void onSuccess(String response) {
                        if (getActivity() == null) {
                            return;
                        }
                        handleListResult(response, type);
                    }

                    @Override
                    public void onError(NetroidError error) {
                        if (getActivity() == null) {
                            return;
                        }
                        ToastUtils.showToastTextShort(getActivity(), getString(R.string.load_data_failed));
                    }

                    @Override
                    public void onFinish() {
                        if (getActivity() == null) {
                            return;
                        }
                        super.onFinish();
                        // Closes the loading dialog opened after start.
                        dismissLoadingDialog();
                    }
                });
        jsonObjectRequest.addHeader("Accept-Encoding", "*");
        jsonObjectRequest.start(getActivity());
        showLoadingDialog();
    }

    /**
     * On code 0 the data array is parsed into PerformItems and given to the list chosen by type.
     * The edit and more buttons for that list are shown only when it has at least one item. A
     * missing array hides them but leaves the list's earlier rows in place.
     */
    private void handleListResult(String responseStr, int type) {
        if (responseStr != null) {
            try {
                JSONObject j = new JSONObject(responseStr);
                int code = j.optInt("code");
                if (code == 0) {//查询成功
                    getPageHelper().updateTotalCountByJsonString(responseStr);
                    JSONArray array = j.optJSONArray("data");
                    List<PerformItem> items = null;
                    if (array != null) {
                        items = JSON.parseArray(array.toString(), PerformItem.class);
                        AdapterViewHelper viewHelper;
                        if (type == 0) {
                            viewHelper = getAdapterViewHelper(performanceListView.getTag().toString());
                        } else {
                            viewHelper = getAdapterViewHelper(awardListView.getTag().toString());
                        }
                        viewHelper.setData(items);
                    }
                    if (type == 0) {
                        if (items == null || items.size() == 0) {
                            performanceEditView.setVisibility(View.GONE);
                            performanceMoreView.setVisibility(View.GONE);
                        } else {
                            performanceEditView.setVisibility(View.VISIBLE);
                            performanceMoreView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (items == null || items.size() == 0) {
                            awardEditView.setVisibility(View.GONE);
                            awardMoreView.setVisibility(View.GONE);
                        } else {
                            awardEditView.setVisibility(View.VISIBLE);
                            awardMoreView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Optional, and may be null; fillKidFields calls it only when it is set.
     */
    public AuthenticateListener listener;

    public void setAuthenticateListener(AuthenticateListener listener) {
        this.listener = listener;
    }

    /**
     * Gets kidDetail's authenticate value after each successful detail load.
     */
    public interface AuthenticateListener {
        public void onAuthenticateChanged(int authenticate);
    }

}
