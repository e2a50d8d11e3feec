/*
 * Lets the user build a children's filter and hands it back to the calling activity. The filter
 * has minimum and maximum age, height and weight, four single-choice grids with fixed options, and
 * two multi-choice label grids whose options come from the server. One KidsFilterInfo is the
 * shared state: it is read from the launching intent or created empty, pre-fills the views, is
 * changed by every grid click and the reset button, and is returned by submit under the same extra
 * key. Each GridView's AdapterViewHelper is registered under the grid's view id turned to a
 * string, and later code finds the helper by that key. The server label lists load one after
 * another: speciality first, then personal labels once the first response has been parsed.
 */
package com.torvibex.app.wawaschool.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.Request;
import com.torvibex.app.wawaschool.actor.entitys.LabelItem;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.common.TextViewStyles;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.fragment.library.TipsHelper;
import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.torvibex.app.wawaschool.pojo.FilterLabelItem;
import com.torvibex.app.wawaschool.pojo.KidsFilterInfo;
import com.galtalin.lqbaselib.net.ThisStringRequest;
import com.galtalin.zbarlib.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description：儿童筛选主场景界面，包括年龄、身高等内容，强项等
 */
public class KidsFilterFragment extends ContactsListFragment {
    public static final String TAG = KidsFilterFragment.class.getSimpleName();
    /**
     * 比赛特长
     */
    private final int SPECIALITY = 1;
    /**
     * 艺人个人标签
     */
    private final int LABEL = 2;
    /**
     * 性格
     */
    private final int STUDENT_CHARACTER = 3;
    /**
     * 性别
     */
    private final int GENDER = 4;
    /**
     * 表演经验
     */
    private final int PERFORMANCE_EXPERIENCE = 5;
    /**
     * 工作状况
     */
    private final int WORK_COMPANY = 6;

    private String memberId;
    /**
     * The filter being edited. Click handlers, the reset button and parseData all change this one
     * object in place, and submit puts it into the result intent. Multi-choice values are kept as
     * names joined by "|", for example "A|B".
     */
    private KidsFilterInfo kidsFilterInfo;

    private TextView headTitleTextView;
    private ImageView contactsHeadLeftbtn;
    /**
     * The six range boxes are filled in initNormalView from kidsFilterInfo and read back in
     * submit. An empty box stands for KidsFilterInfo.INVALID_VALUE.
     */
    private EditText minAgeView;
    private EditText maxAgeView;
    private EditText minHeightView;
    private EditText maxHeightView;
    private EditText minWeightView;
    private EditText maxWeightView;


    /**
     * 性格
     */
    private GridView studentCharacterGridView;
    /**
     * 性别
     */
    private GridView genderGridView;
    /**
     * 表演经验
     */
    private GridView performanceExperienceGridView;
    /**
     * 工作状况
     */
    private GridView workCompanyGridView;
    /**
     * 强项
     */
    private GridView strongSuitGridView;
    /**
     * 个人标签
     */
    private GridView labelGridView;


    private void getArgs() {
        // Reads the "kidsFilterItem" extra, which is the same key submit writes its result under.
        // When the extra is absent this gives null, and onActivityCreated then puts an empty
        // KidsFilterInfo in its place.
        kidsFilterInfo = (KidsFilterInfo) getActivity().getIntent().getSerializableExtra("kidsFilterItem");
    }

    /**
     * 性格、性别、表演经验、工作状况
     *
     * @param type 类型
     */
    private List<FilterLabelItem> initCommonGridView(int type) {
        // Builds the three fixed options for one single-choice grid, marks the option whose id
        // equals the stored value, registers the grid's helper and hands it the list. For example,
        // a stored genderId of 2 selects the female cell. A stored id that matches no option
        // leaves every cell unselected.
        List<FilterLabelItem> list = new ArrayList();
        switch (type) {
            case STUDENT_CHARACTER:// 性格
                GridView gridView = findViewById(R.id.labelGridView_filter_character);
                FilterLabelItem filterLabelItem = new FilterLabelItem();
                filterLabelItem.setLabelName("不限");
                // In this grid the "no limit" cell uses id -1, because 0 is taken by the quiet
                // option. In the other three grids 0 means "no limit".
                filterLabelItem.setLabelId(-1);
                list.add(filterLabelItem);

                FilterLabelItem filterLabelItem2 = new FilterLabelItem();
                filterLabelItem2.setLabelName(getString(R.string.lable_cheerful));
                filterLabelItem2.setLabelId(1);
                list.add(filterLabelItem2);

                FilterLabelItem filterLabelItem3 = new FilterLabelItem();
                filterLabelItem3.setLabelName(getString(R.string.lable_quite));
                filterLabelItem3.setLabelId(0);
                list.add(filterLabelItem3);
                // Only kidsFilterInfo's typeId is compared here. Each case compares its own field
                // of the filter.
                for (FilterLabelItem filterLabelItemTem : list) {
                    if (kidsFilterInfo.getTypeId() == filterLabelItemTem.getLabelId()) {
                        filterLabelItemTem.setSelect(true);
                    } else {
                        filterLabelItemTem.setSelect(false);
                    }
                }

                studentCharacterGridView = gridView;
                // The helper must be registered before the next line, which looks it up by the tag
                // key that initCommonLabelGirdView sets.
                initCommonLabelGirdView(gridView, type);
                //更新展示数据
                getAdapterViewHelper(gridView.getTag().toString()).setData(list);
                break;
            case GENDER:// 性别
                GridView gridView2 = findViewById(R.id.labelGridView_filter_gender);
                FilterLabelItem filterLabelItem4 = new FilterLabelItem();
                filterLabelItem4.setLabelName("不限");
                filterLabelItem4.setLabelId(0);
                list.add(filterLabelItem4);

                FilterLabelItem filterLabelItem5 = new FilterLabelItem();
                filterLabelItem5.setLabelName(getString(R.string.male));
                filterLabelItem5.setLabelId(1);
                list.add(filterLabelItem5);

                FilterLabelItem filterLabelItem6 = new FilterLabelItem();
                filterLabelItem6.setLabelName(getString(R.string.female));
                filterLabelItem6.setLabelId(2);
                list.add(filterLabelItem6);
                for (FilterLabelItem filterLabelItemTem : list) {
                    if (kidsFilterInfo.getGenderId() == filterLabelItemTem.getLabelId()) {
                        filterLabelItemTem.setSelect(true);
                    } else {
                        filterLabelItemTem.setSelect(false);
                    }
                }

                genderGridView = gridView2;
                initCommonLabelGirdView(gridView2, type);
                //更新展示数据
                getAdapterViewHelper(gridView2.getTag().toString()).setData(list);
                break;
            case PERFORMANCE_EXPERIENCE:// 表演经验
                GridView gridView3 = findViewById(R.id.labelGridView_filter_performance);
                FilterLabelItem filterLabelItem7 = new FilterLabelItem();
                filterLabelItem7.setLabelName("不限");
                filterLabelItem7.setLabelId(0);
                list.add(filterLabelItem7);

                FilterLabelItem filterLabelItem8 = new FilterLabelItem();
                filterLabelItem8.setLabelName(getString(R.string.recruit));
                filterLabelItem8.setLabelId(1);
                list.add(filterLabelItem8);

                FilterLabelItem filterLabelItem9 = new FilterLabelItem();
                filterLabelItem9.setLabelName(getString(R.string.work_outside));
                filterLabelItem9.setLabelId(2);
                list.add(filterLabelItem9);
                for (FilterLabelItem filterLabelItemTem : list) {
                    if (kidsFilterInfo.getPerformExperienceId() == filterLabelItemTem.getLabelId()) {
                        filterLabelItemTem.setSelect(true);
                    } else {
                        filterLabelItemTem.setSelect(false);
                    }
                }

                performanceExperienceGridView = gridView3;
                initCommonLabelGirdView(gridView3, type);
                //更新展示数据
                getAdapterViewHelper(gridView3.getTag().toString()).setData(list);
                break;
            case WORK_COMPANY:// 工作状态
                GridView gridView4 = findViewById(R.id.labelGridView_filter_work_company);
                FilterLabelItem filterLabelItem10 = new FilterLabelItem();
                filterLabelItem10.setLabelName("不限");
                filterLabelItem10.setLabelId(0);
                list.add(filterLabelItem10);

                FilterLabelItem filterLabelItem11 = new FilterLabelItem();
                filterLabelItem11.setLabelName(getString(R.string.recruit));
                filterLabelItem11.setLabelId(1);
                list.add(filterLabelItem11);

                FilterLabelItem filterLabelItem12 = new FilterLabelItem();
                filterLabelItem12.setLabelName(getString(R.string.work_outside));
                filterLabelItem12.setLabelId(2);
                list.add(filterLabelItem12);
                for (FilterLabelItem filterLabelItemTem : list) {
                    if (kidsFilterInfo.getCompanyId() == filterLabelItemTem.getLabelId()) {
                        filterLabelItemTem.setSelect(true);
                    } else {
                        filterLabelItemTem.setSelect(false);
                    }
                }

                workCompanyGridView = gridView4;
                initCommonLabelGirdView(gridView4, type);
                //更新展示数据
                getAdapterViewHelper(gridView4.getTag().toString()).setData(list);
                break;
        }
        // Callers in initViews ignore the returned list; the grid shows the same list through its
        // helper.
        return list;
    }

    /**
     * Clears the inherited page helper, then starts the chained server loads of the label lists.
     */
    private void reFreshData() {
        getPageHelper().clear();
        loadDatas();
    }

    /**
     * initNormalView runs first. Every grid then registers its helper before reFreshData runs,
     * because parseData finds the speciality and label helpers through strongSuitGridView and
     * labelGridView.
     */
    private void initViews() {
        initNormalView();
        //性格
        initCommonGridView(STUDENT_CHARACTER);
        //性别
        initCommonGridView(GENDER);
        //表演经验
        initCommonGridView(PERFORMANCE_EXPERIENCE);
        //工作状态
        initCommonGridView(WORK_COMPANY);
        //个人标签
        initLabelGirdView();
        //比赛特长
        initStrongSuitGirdView();
    }

    private void initLabelGirdView() {
        // Keeps the grid in labelGridView so that the reset button and parseData can reach its
        // helper later.
        GridView gridView = findViewById(R.id.labelGridView_filter_label);
        labelGridView = gridView;
        initLabelGirdView(gridView, LABEL);
    }

    /**
     * Sets up a three-column, single-choice grid whose items are FilterLabelItem. A tap selects
     * exactly one cell and copies its id into the kidsFilterInfo field chosen by type. When
     * gridView is null, no helper is registered.
     */
    private void initCommonLabelGirdView(GridView gridView, final int type) {
        if (gridView != null) {
            gridView.setNumColumns(3);
            // The view id becomes the tag, and its string form is the key used for every
            // getAdapterViewHelper call on this grid.
            gridView.setTag(gridView.getId());
            AdapterViewHelper helper = new AdapterViewHelper
                    (getActivity(), gridView, R.layout.item_label_fliter) {
                // Nothing to fetch: the item list is pushed in from outside through setData.
                @Override
                public void loadData() {
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);
                    FilterLabelItem info = (FilterLabelItem)
                            getDataAdapter().getItem(position);
                    if (info == null) {
                        return view;
                    }

                    TextView tv = (TextView) view.findViewById(R.id.textview_cell_label);
                    if (tv != null) {
                        tv.setText(info.getLabelName());
                    }

                    // Selected cells get the filled background with white text; all other cells
                    // get the outlined background with the theme-colored text.
                    if (info.isSelect()) {
                        tv.setBackground(getResources().getDrawable(R.mipmap.shape_bg_515ae4_r4_1w_fill));
                        tv.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        tv.setBackground(getResources().getDrawable(R.mipmap.shape_border_c9c9c9_r4_1w));
                        tv.setTextColor(getResources().getColor(R.color.appThemeColor));
                    }

                    // The item is stored in the cell's ViewHolder so that onItemClick can read it
                    // from the tapped view, rather than by looking it up by position.
                    ViewHolder holder = (ViewHolder) view.getTag();
                    if (holder == null) {
                        holder = new ViewHolder();
                    }
                    holder.data = info;
                    view.setTag(holder);
                    return view;
                }

                @Override
                public void onItemClick(AdapterView parent, View itemView, int position, long id) {
                    ViewHolder holder = (ViewHolder) itemView.getTag();
                    if (holder == null) {
                        return;
                    }
                    FilterLabelItem info = (FilterLabelItem) holder.data;
                    if (info != null) {
                        // The list is read back from the helper, so the items marked here are the
                        // very objects the adapter draws.
                        List<FilterLabelItem> dataList = getAdapterViewHelper(gridView.getTag().
                                toString()).getData();
                        if (dataList != null && dataList.size() > 0) {
                            for (FilterLabelItem data : dataList) {
                                // Items are matched by labelId. For example, tapping female (id 2)
                                // in the gender grid selects that cell, clears the other two and
                                // sets genderId to 2.
                                if (data.getLabelId() == info.getLabelId()) {
                                    data.setSelect(true);
                                    switch (type) {
                                        case STUDENT_CHARACTER:// 性格
                                            kidsFilterInfo.setTypeId(data.getLabelId());
                                            break;
                                        case GENDER:// 性别
                                            kidsFilterInfo.setGenderId(data.getLabelId());
                                            break;
                                        case PERFORMANCE_EXPERIENCE:// 表演经验
                                            kidsFilterInfo.setPerformExperienceId(info.getLabelId());
                                            break;
                                        case WORK_COMPANY:// 工作状况
                                            kidsFilterInfo.setCompanyId(info.getLabelId());
                                            break;
                                    }
                                } else {
                                    data.setSelect(false);
                                }
                            }
                        }
                        // Redraws the grid so that the new selection styling shows.
                        getAdapterViewHelper(gridView.getTag().toString()).update();

                    }
                }
            };
            addAdapterViewHelper(gridView.getTag().toString(), helper);
        }
    }

    /**
     * Sets up a three-column, multi-choice grid whose items are LabelItem, for the speciality or
     * personal-label lists. A tap toggles the cell, with at most three real labels selected at
     * once. rearrangeSelectedLabels then keeps the "no limit" cell and the "|"-joined string in
     * kidsFilterInfo consistent with the cells.
     */
    private void initLabelGirdView(GridView gridView, final int type) {
        if (gridView != null) {
            gridView.setNumColumns(3);
            gridView.setTag(gridView.getId());
            AdapterViewHelper helper = new AdapterViewHelper
                    (getActivity(), gridView, R.layout.item_label_fliter) {
                @Override
                public void loadData() {
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);
                    LabelItem info = (LabelItem) getDataAdapter().getItem(position);
                    if (info == null) {
                        return view;
                    }

                    TextView tv = (TextView) view.findViewById(R.id.textview_cell_label);
                    if (tv != null) {
                        tv.setText(info.getLabelName());
                    }

                    if (info.isSelect()) {
                        tv.setBackground(getResources().getDrawable(R.mipmap.shape_bg_515ae4_r4_1w_fill));
                        tv.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        tv.setBackground(getResources().getDrawable(R.mipmap.shape_border_c9c9c9_r4_1w));
                        tv.setTextColor(getResources().getColor(R.color.appThemeColor));
                    }

                    ViewHolder holder = (ViewHolder) view.getTag();
                    if (holder == null) {
                        holder = new ViewHolder();
                    }
                    holder.data = info;
                    view.setTag(holder);
                    return view;
                }

                @Override
                public void onItemClick(AdapterView parent, View itemView, int position, long id) {
                    ViewHolder holder = (ViewHolder) itemView.getTag();
                    if (holder == null) {
                        return;
                    }
                    LabelItem info = (LabelItem) holder.data;
                    if (info != null) {
                        List<LabelItem> labelItemList = getAdapterViewHelper(gridView.getTag().
                                toString()).getData();
                        // Counts the selected cells other than "no limit".
                        int selectSize = 0;
                        if (labelItemList != null && labelItemList.size() > 0) {
                            for (LabelItem labelItemTem : labelItemList) {
                                if (labelItemTem.isSelect() && !labelItemTem.getLabelName().equals("不限")) {
                                    selectSize++;
                                }
                            }
                        }
                        // With three labels already selected, tapping a fourth unselected label
                        // only shows a tip and changes nothing. Deselecting a cell and tapping "no
                        // limit" always go through.
                        if (!info.isSelect() && selectSize == 3 && !info.getLabelName().equals("不限")) {
                            TipsHelper.showToast(getActivity(), R.string.select_default_tips);
                            return;
                        }
                        // The toggle happens before rearrangeSelectedLabels, which reads each
                        // cell's new state to decide whether to add or remove its name.
                        info.setSelect(!info.isSelect());

                        rearrangeSelectedLabels(gridView, info, type);
                        // Redraws the grid so that the new selection styling shows.
                        getAdapterViewHelper(gridView.getTag().toString()).update();
                    }
                }
            };
            addAdapterViewHelper(gridView.getTag().toString(), helper);
        }
    }

    /**
     * 比赛特长
     */
    private void initStrongSuitGirdView() {
        GridView gridView = findViewById(R.id.labelGridView_filter_strong_suit);
        strongSuitGridView = gridView;
        initLabelGirdView(gridView, SPECIALITY);
    }

    private void loadDatas() {
        //比赛特长
        loadLabelDatas(SPECIALITY);
    }

    /**
     * Sets up the title bar, fills the range boxes from kidsFilterInfo, and wires the reset and
     * submit buttons.
     */
    private void initNormalView() {
        headTitleTextView = findViewById(R.id.contacts_head_title);
        if (headTitleTextView != null) {
            headTitleTextView.setText(getString(R.string.intelligent_slim_filter));
            TextViewStyles.applyStyleHighlight(headTitleTextView);
        }
        contactsHeadLeftbtn = findViewById(R.id.contacts_head_leftbtn);
        contactsHeadLeftbtn.setImageResource(R.mipmap.action_bar_back_icon);
        //初始化年龄身高体重
        minAgeView = findViewById(R.id.editText_min_age);
        maxAgeView = findViewById(R.id.editText_max_age);
        minHeightView = findViewById(R.id.editText_min_height);
        maxHeightView = findViewById(R.id.editText_max_height);
        minWeightView = findViewById(R.id.editText_min_weight);
        maxWeightView = findViewById(R.id.editText_max_weight);

        // A box is filled only when its value is not INVALID_VALUE, so an unset bound shows as an
        // empty box. For example, an age of 6 shows as the text "6".
        if (kidsFilterInfo.getAge() != KidsFilterInfo.INVALID_VALUE) {
            minAgeView.setText(kidsFilterInfo.getAge() + "");
        }
        if (kidsFilterInfo.getMaxAge() != KidsFilterInfo.INVALID_VALUE) {
            maxAgeView.setText(kidsFilterInfo.getMaxAge() + "");
        }
        if (kidsFilterInfo.getHeight() != KidsFilterInfo.INVALID_VALUE) {
            minHeightView.setText(kidsFilterInfo.getHeight() + "");
        }
        if (kidsFilterInfo.getMaxHeight() != KidsFilterInfo.INVALID_VALUE) {
            maxHeightView.setText(kidsFilterInfo.getMaxHeight() + "");
        }
        if (kidsFilterInfo.getWeight() != KidsFilterInfo.INVALID_VALUE) {
            minWeightView.setText(kidsFilterInfo.getWeight() + "");
        }
        if (kidsFilterInfo.getMaxWeight() != KidsFilterInfo.INVALID_VALUE) {
            maxWeightView.setText(kidsFilterInfo.getMaxWeight() + "");
        }

        // Reset clears both the local filter and the copy kept by the application, then brings the
        // boxes and all six grids back to their first cell.
        findViewById(R.id.textView_filter_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //将本地儿童属性数据还原到0
                kidsFilterInfo.reset();
                //将APP储存的儿童属性还原
                getMyApplication().resetKidsFilterInfo();

                resetNormalView();
                //性格
                resetGridView(studentCharacterGridView, STUDENT_CHARACTER);
                //性别
                resetGridView(genderGridView, GENDER);
                //表演经验
                resetGridView(performanceExperienceGridView, PERFORMANCE_EXPERIENCE);
                //工作状态
                resetGridView(workCompanyGridView, WORK_COMPANY);
                //强项
                resetGridView(strongSuitGridView, SPECIALITY);
                //个人标签
                resetGridView(labelGridView, LABEL);
            }
        });

        findViewById(R.id.button_filter_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void resetNormalView() {
        // Clears each box whose value reads 0 after kidsFilterInfo.reset(). A box whose field
        // holds any other value keeps its text.
        if (kidsFilterInfo.getAge() == 0) {
            minAgeView.setText("");
        }
        if (kidsFilterInfo.getMaxAge() == 0) {
            maxAgeView.setText("");
        }
        if (kidsFilterInfo.getHeight() == 0) {
            minHeightView.setText("");
        }
        if (kidsFilterInfo.getMaxHeight() == 0) {
            maxHeightView.setText("");
        }
        if (kidsFilterInfo.getWeight() == 0) {
            minWeightView.setText("");
        }
        if (kidsFilterInfo.getMaxWeight() == 0) {
            maxWeightView.setText("");
        }
    }

    /**
     * 恢复默认
     *
     * @param gridView
     */
    private void resetGridView(GridView gridView, int type) {
        // Selects position 0 of the grid, which is the "no limit" cell in every list built here,
        // and deselects the rest. Single-choice grids hold FilterLabelItem and the two label grids
        // hold LabelItem, so the branch picks the right element type. A null grid or an empty list
        // leaves the grid as it is.
        if (gridView != null) {
            if (type != SPECIALITY && type != LABEL) {// 性格、性别、表演经验、工作状况
                List<FilterLabelItem> dataList = getAdapterViewHelper(gridView.getTag().toString()).getData();
                if (dataList != null && dataList.size() > 0) {
                    int position = 0;
                    for (FilterLabelItem filterLabelItem : dataList) {
                        if (position == 0) {// 选择不限
                            filterLabelItem.setSelect(true);
                        } else {
                            filterLabelItem.setSelect(false);
                        }
                        position++;
                    }
                }
            } else {
                List<LabelItem> labelItemList = getAdapterViewHelper(gridView.getTag().toString()).getData();
                if (labelItemList != null && labelItemList.size() > 0) {
                    int position = 0;
                    for (LabelItem labelItem : labelItemList) {
                        if (position == 0) {// 选择不限
                            labelItem.setSelect(true);
                        } else {
                            labelItem.setSelect(false);
                        }
                        position++;
                    }
                }
            }
            getAdapterViewHelper(gridView.getTag().toString()).update();
        }
    }

    /**
     * 设置已经选择的标签
     *
     * @param gridView
     * @param labelItem
     * @param type      比赛特长或个人标签
     */
    private void rearrangeSelectedLabels(GridView gridView, LabelItem labelItem, int type) {
        // Runs after the tapped cell has been toggled. It keeps the "no limit" cell and the
        // "|"-joined string in kidsFilterInfo consistent with the selected cells, then hands the
        // list back to the helper.
        if (gridView != null) {
            List<LabelItem> labelItemList = getAdapterViewHelper(gridView.getTag().toString()).getData();
            if (labelItem != null) {
                // Tapping "no limit" always leaves it selected. The toggle in onItemClick is
                // overridden here, every other cell is cleared, and the stored string is emptied.
                if (labelItem.getLabelName().equals("不限")) {
                    for (int i = 0; i < labelItemList.size(); i++) {
                        LabelItem labelItemTem = labelItemList.get(i);
                        if (labelItemTem.getLabelName().equals("不限")) {
                            labelItemTem.setSelect(true);
                        } else {
                            labelItemTem.setSelect(false);
                        }
                    }

                    //数据还原，没有就设置空值
                    switch (type) {
                        case SPECIALITY:
                            kidsFilterInfo.setSpeciality("");
                            break;
                        case LABEL:
                            kidsFilterInfo.setLabel("");
                            break;
                    }
                } else {
                    // isSelect also counts the "no limit" cell at index 0. For example, with only
                    // "no limit" selected, tapping label A selects A, isSelect is true, and the
                    // code below then clears "no limit".
                    boolean isSelect = false;
                    for (int i = 0; i < labelItemList.size(); i++) {
                        LabelItem labelItemTem = labelItemList.get(i);
                        if (labelItemTem.isSelect()) {
                            isSelect = true;
                        }
                        if (labelItem.getLabelName().equals(labelItemTem.getLabelName())) {
                            //判断选择还是反选
                            if (labelItemTem.isSelect()) {
                                //选择
                                switch (type) {
                                    case SPECIALITY:
                                        // A name is appended only if it is not already in the
                                        // string. For example, "A" becomes "A|B" when B is
                                        // selected, and an empty string becomes plain "B".
                                        if (!containsName(kidsFilterInfo.getSpeciality(), labelItem.getLabelName())) {
                                            if (TextUtils.isEmpty(kidsFilterInfo.getSpeciality())) {
                                                kidsFilterInfo.setSpeciality(labelItemTem.getLabelName());
                                            } else {
                                                kidsFilterInfo.setSpeciality(kidsFilterInfo.getSpeciality() + "|" + labelItemTem.getLabelName());
                                            }
                                        }

                                        break;
                                    case LABEL:
                                        if (!containsName(kidsFilterInfo.getLabel(), labelItem.getLabelName())) {
                                            if (TextUtils.isEmpty(kidsFilterInfo.getLabel())) {
                                                kidsFilterInfo.setLabel(labelItemTem.getLabelName());
                                            } else {
                                                kidsFilterInfo.setLabel(kidsFilterInfo.getLabel() + "|" + labelItemTem.getLabelName());
                                            }
                                        }

                                        break;
                                }
                            } else {
                                //反选
                                switch (type) {
                                    case SPECIALITY:
                                        // When the tapped cell is now deselected, its name is
                                        // taken out of the string. For example, removing B from
                                        // "A|B|C" leaves "A|C".
                                        if (containsName(kidsFilterInfo.getSpeciality(), labelItem.getLabelName())) {
                                            String speciality = kidsFilterInfo.getSpeciality();
                                            speciality = removeName(speciality, labelItem.getLabelName());
                                            kidsFilterInfo.setSpeciality(speciality);
                                        }
                                        break;
                                    case LABEL:
                                        if (containsName(kidsFilterInfo.getLabel(), labelItem.getLabelName())) {
                                            String label = kidsFilterInfo.getLabel();
                                            label = removeName(label, labelItem.getLabelName());
                                            kidsFilterInfo.setLabel(label);
                                        }
                                        break;
                                }
                            }

                        }

                    }
                    //只有一个“不限”选项，特殊处理：如果之前是有数据的，可以选择，选择后“不限”选项置为不选；反之则选择
                    LabelItem defaultLabelItem = labelItemList.get(0);
                    // When no cell is left selected, for example after deselecting the last label,
                    // "no limit" is selected again and the stored string is emptied.
                    if (isSelect) {
                        defaultLabelItem.setSelect(false);
                    } else {
                        defaultLabelItem.setSelect(true);

                        switch (type) {
                            case SPECIALITY:
                                kidsFilterInfo.setSpeciality("");
                                break;
                            case LABEL:
                                kidsFilterInfo.setLabel("");
                                break;
                        }
                    }
                }
            }
            // Passes the same list object back to the helper. The caller's update() then redraws
            // the grid.
            getAdapterViewHelper(gridView.getTag().toString()).setData(labelItemList);
        }
    }

    /**
     * Splits the string on a literal "|" and compares each part exactly. For example,
     * containsName("A|B", "B") is true and containsName("AB", "A") is false.
     */
    private boolean containsName(String joined, String name) {
        for (String s : joined.split("\\|")) {
            if (s.equals(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rebuilds the string from every part that is not equal to name, joined with "|". Every copy
     * of that name is dropped.
     */
    private String removeName(String joined, String name) {
        String result = "";
        for (String s : joined.split("\\|")) {
            if (!s.equals(name)) {
                result = TextUtils.isEmpty(result) ? s : result + "|" + s;
            }
        }
        return result;
    }

    /**
     * 加载体现特长标签
     */
    private void loadLabelDatas(final int type) {
        // The request body is a one-field JSON object carrying the grid type.
        JSONObject object = new JSONObject();
        try {
            object.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // For example, type 1 gives the suffix ?j={"type":1}.
        String requestUrl = "?j=" + object.toString();
        ThisStringRequest request = new ThisStringRequest(Request.
                Method.GET, ApiUrls.LOAD_LABEL_LIST_URL + "" + requestUrl, new Listener<String>() {
            @Override
            public void onError(NetroidError error) {
                // Each callback returns early once the fragment is detached from its activity, so
                // getString and the toast are never used without an activity.
                if (getActivity() == null) {
                    return;
                }

                ToastUtils.showToastTextShort(getActivity(),
                        getString(R.string.load_failed_try_again));
            }

            @Override
            public void onSuccess(String response) {
                if (getActivity() == null) {
                    return;
                }
                parseData(response, type);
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

    /**
     * Parses a response with code 0 and a non-empty data array into a list of LabelItem. The list
     * starts with a selected "no limit" cell followed by each entry's "name". Cells whose names
     * appear in the stored "|"-joined string are then marked, and the list goes to the speciality
     * grid or the label grid.
     */
    private void parseData(String result, int type) {
        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.optInt("code") == 0) {
                    JSONArray jsonArray = jsonObject.optJSONArray("data");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        //标签
                        List<LabelItem> list = new ArrayList();
                        // The "no limit" cell is always at index 0. resetGridView and
                        // rearrangeSelectedLabels rely on this position.
                        LabelItem item = new LabelItem();
                        item.setLabelName("不限");
                        item.setSelect(true);
                        list.add(item);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = (JSONObject) jsonArray.get(i);
                            //标签
                            LabelItem labelItem = new LabelItem();
                            String typeName = object.optString("name");
                            labelItem.setLabelName(typeName);
                            list.add(labelItem);
                        }
                        //展示选中
                        String labels = "";
                        if (type == SPECIALITY) {// 比赛特长
                            labels = kidsFilterInfo.getSpeciality();
                        } else {
                            labels = kidsFilterInfo.getLabel();
                        }
                        // The stored string is rebuilt from the names that exist in the server
                        // list, in stored order, so names the server no longer lists are dropped.
                        // For example, stored "A|X" with server names A and B becomes "A".
                        if (!TextUtils.isEmpty(labels)) {
                            String[] labelsArray = labels.split("\\|");
                            labels = "";
                            for (String labelsTem : labelsArray) {
                                for (LabelItem itemTem : list) {
                                    if (labelsTem.equals(itemTem.getLabelName())) {
                                        itemTem.setSelect(true);
                                        if (!TextUtils.isEmpty(itemTem.getLabelName())) {
                                            if (TextUtils.isEmpty(labels)) {
                                                labels += itemTem.getLabelName();
                                            } else {
                                                labels += "|" + itemTem.getLabelName();
                                            }
                                        }
                                    }
                                }
                            }

                            if (type == SPECIALITY) {// 比赛特长
                                kidsFilterInfo.setSpeciality(labels);
                            } else {
                                kidsFilterInfo.setLabel(labels);
                            }
                            // A non-empty stored string always clears "no limit", even if none of
                            // its names matched.
                            list.get(0).setSelect(false);
                        }

                        // Any type other than SPECIALITY is sent to the personal-label grid.
                        AdapterViewHelper adapterViewHelper = null;
                        if (type == SPECIALITY) {
                            adapterViewHelper = getAdapterViewHelper(strongSuitGridView.getTag().toString());
                        } else {
                            adapterViewHelper = getAdapterViewHelper(labelGridView.getTag().toString());
                        }
                        adapterViewHelper.setData(list);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // The finally block starts the personal-label load after a speciality response,
                // even if parsing failed or code was not 0. A failed request goes to onError and
                // never reaches here, so the label list is then not requested.
                if (type == SPECIALITY) {
                    //艺人个人标签
                    loadLabelDatas(LABEL);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the filter layout. It is attached to the container by the framework, not here.
        View layoutView = inflater.inflate(R.layout.fragment_kids_filter, null);
        return layoutView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // getArgs needs the activity's intent, so it runs here. kidsFilterInfo must be non-null
        // before initViews reads it, and the grids must exist before reFreshData's responses
        // arrive.
        super.onActivityCreated(savedInstanceState);
        //获取登录用户信息
        memberId = getMemeberId();
        getArgs();
        if (kidsFilterInfo == null) {
            kidsFilterInfo = new KidsFilterInfo();
        }
        initViews();
        reFreshData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2000) {
            if (data == null) {
                return;
            }

            boolean saveData = data.getBooleanExtra("saveData", false);
            if (saveData) {

            }

        }
    }


    /**
     * Copies the six boxes into kidsFilterInfo, checks that each range is not reversed, and
     * returns the filter to the calling activity with RESULT_OK.
     */
    public void submit() {
        String minAgeStr = minAgeView.getText().toString();
        String maxAgeStr = maxAgeView.getText().toString();
        String minHeightStr = minHeightView.getText().toString();
        String maxHeightStr = maxHeightView.getText().toString();
        String minWeightStr = minWeightView.getText().toString();
        String maxWeightStr = maxWeightView.getText().toString();

        // An empty box becomes INVALID_VALUE; any other text is parsed as an int.
        kidsFilterInfo.setAge(TextUtils.isEmpty(minAgeStr) ? KidsFilterInfo.INVALID_VALUE : Integer.valueOf(minAgeStr));
        kidsFilterInfo.setMaxAge(TextUtils.isEmpty(maxAgeStr) ? KidsFilterInfo.INVALID_VALUE : Integer.valueOf(maxAgeStr));
        kidsFilterInfo.setHeight(TextUtils.isEmpty(minHeightStr) ? KidsFilterInfo.INVALID_VALUE : Integer.valueOf(minHeightStr));
        kidsFilterInfo.setMaxHeight(TextUtils.isEmpty(maxHeightStr) ? KidsFilterInfo.INVALID_VALUE : Integer.valueOf(maxHeightStr));
        kidsFilterInfo.setWeight(TextUtils.isEmpty(minWeightStr) ? KidsFilterInfo.INVALID_VALUE : Integer.valueOf(minWeightStr));
        kidsFilterInfo.setMaxWeight(TextUtils.isEmpty(maxWeightStr) ? KidsFilterInfo.INVALID_VALUE : Integer.valueOf(maxWeightStr));

       //数值比较
        if (kidsFilterInfo.getAge() != KidsFilterInfo.INVALID_VALUE && kidsFilterInfo.getMaxAge() != KidsFilterInfo.INVALID_VALUE) {
            // A range is checked only when both of its bounds are set. For example, minimum age 8
            // with maximum age 5 shows a tip and returns, so no result is set and the screen stays
            // open.
            if (kidsFilterInfo.getAge() > kidsFilterInfo.getMaxAge()) {
                ToastUtils.getInstance().showSingleToast(getActivity(), "年龄最小值大于最大值");
                return;
            }

        }
        if (kidsFilterInfo.getHeight() != KidsFilterInfo.INVALID_VALUE && kidsFilterInfo.getMaxHeight() != KidsFilterInfo.INVALID_VALUE) {
            if (kidsFilterInfo.getHeight() > kidsFilterInfo.getMaxHeight()) {
                ToastUtils.getInstance().showSingleToast(getActivity(), "身高最小值大于最大值");
                return;
            }

        }
        if (kidsFilterInfo.getWeight() != KidsFilterInfo.INVALID_VALUE && kidsFilterInfo.getMaxWeight() != KidsFilterInfo.INVALID_VALUE) {
            if (kidsFilterInfo.getWeight() > kidsFilterInfo.getMaxWeight()) {
                ToastUtils.getInstance().showSingleToast(getActivity(), "体重最小值大于最大值");
                return;
            }
        }


        // The result carries "saveData" set to true and the filter under "kidsFilterItem", the key
        // getArgs reads. The fragment then calls finish.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        intent.putExtra("saveData", true);
        intent.putExtra("kidsFilterItem", kidsFilterInfo);
        getActivity().setResult(Activity.RESULT_OK, intent);
        KidsFilterFragment.this.finish();
    }

}
