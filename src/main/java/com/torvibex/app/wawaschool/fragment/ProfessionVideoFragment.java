/*
 * Shows a paged, searchable list of profession videos that can be filtered by sort order, category
 * and stage. onActivityCreated builds the views, starts the stage-list request and fills the fixed
 * sort and category labels. Each onResume, search, clear, confirmed filter and adapter load
 * request then goes through loadDatas. loadDatas turns the keyword, the filter fields and the page
 * state into a JSON query, and parseData appends the reply to the list or replaces it. The filter
 * popup reads and writes the shared fields sortType, category and stage; a click on a row opens
 * the detail screen for that video.
 */
package com.torvibex.app.wawaschool.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.actor.entitys.LabelItem;
import com.torvibex.app.wawaschool.actor.entitys.ProfessionVideoItem;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.api.UrlHelper;
import com.torvibex.app.wawaschool.common.ScreenUtils;
import com.torvibex.app.wawaschool.common.TextViewStyles;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.exam.ProfessionVideoLauncher;
import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.fragment.library.TipsHelper;
import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.torvibex.app.wawaschool.views.PullToRefreshView;
import com.torvibex.app.wawaschool.views.actorCategory.CategoryPopwindow;
import com.torvibex.app.wawaschool.views.sortlistview.ClearEditText;
import com.galtalin.lqbaselib.net.ThisStringRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfessionVideoFragment extends ContactsListFragment {
    public static final String TAG = ProfessionVideoFragment.class
            .getSimpleName();

    private TextView keywordView;
    /**
     * The last keyword sent. loadDatas compares the search box text with it to decide whether
     * paging must restart.
     */
    private String keyword = "";
    /**
     * False while a filter popup is showing, which stops a second popup from opening; the popup's
     * dismiss listener sets it back to true.
     */
    private boolean popwindowClickable = true;
    private List<LabelItem> lables;
    private List<LabelItem> categorys;
    /**
     * Sent as-is as "sortType". Its values match the label ids 0 to 3 built in initLabelData, and
     * 0 is the default.
     */
    private int sortType = 0;   //排序方式
    /**
     * "-1" matches the "all" label id and means no "category" field is sent.
     */
    private String category = "-1";        //类别
    private String stage = "-1";       //阶段
    /**
     * Set when the stage request finishes while the fragment is still attached, whether or not it
     * succeeded. preparePopData checks it before syncing selections.
     */
    private boolean stateListLoadSuccess = false;
    /**
     * Null until a stage reply with at least one entry has been parsed.
     */
    private List<LabelItem> stages;


    private void loadDatas() {
        String keyword = keywordView.getText().toString().trim();
        // A changed keyword starts a new search from the first page. For example, going from "abc"
        // to "abd" clears the rows and the paging state. An unchanged keyword keeps both, so the
        // next page is appended.
        if (!keyword.equals(this.keyword)) {
            getCurrAdapterViewHelper().clearData();
            getPageHelper().clear();
        }

        this.keyword = keyword;

        String url = ApiUrls.PROFESSION_VIDEO_LIST;
        JSONObject j = new JSONObject();

        try {
            j.put("sortType", sortType);
            // Only the keyword is URL-encoded; the whole JSON string is then appended after "?j="
            // exactly as it is.
            j.put("resName", URLEncoder.encode(keyword, "utf-8"));
            j.put("pageIndex", getPageHelper().getFetchingPageIndex());
            j.put("pageSize", getPageHelper().getPageSize());
            j.put("memberId", getMemeberId());
            // Filters left at "-1" are left out of the query, so the server applies no category or
            // stage restriction.
            if(!category.equals("-1")){
                j.put("category", category);
            }
            if(!stage.equals("-1")){
                j.put("stage", stage);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String requestStr = "?j=" + j.toString();
        url = url + requestStr;

        ThisStringRequest request = new ThisStringRequest(com.duowan.mobile.netroid.Request.Method.GET,
                url, new Listener<String>() {
            @Override
            public void onSuccess(String response) {
                // Each callback returns early when the fragment is no longer attached to an
                // activity, because getString and the toasts below need it.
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
                ToastUtils.showToastTextShort(getActivity(), getString(R.string.t_city_request_failed));
            }

            @Override
            public void onFinish() {
                if (getActivity() == null) {
                    return;
                }
                super.onFinish();
                dismissLoadingDialog();
            }

        });
        request.addHeader("Accept-Encoding", "*");
        request.start(getActivity());
        // The loading dialog is shown after the request starts and is dismissed in onFinish.
        showLoadingDialog();
    }

    /**
     * Fetches the stage options once, without a loading dialog. The result is used only by the
     * filter popup.
     */
    private void loadStageList() {
        String url = ApiUrls.STAGE_LIST;
        ThisStringRequest request = new ThisStringRequest(com.duowan.mobile.netroid.Request.Method.GET,
                url, new Listener<String>() {
            @Override
            public void onSuccess(String response) {
                if (getActivity() == null) {
                    return;
                }
                parseStageList(response);
            }

            @Override
            public void onError(NetroidError error) {
                if (getActivity() == null) {
                    return;
                }
                ToastUtils.showToastTextShort(getActivity(), getString(R.string.t_city_request_failed));
            }

            @Override
            public void onFinish() {
                if (getActivity() == null) {
                    return;
                }
                super.onFinish();
                // This flag is set from onFinish rather than onSuccess, so a failed request also
                // marks loading as done; stages then stays null.
                stateListLoadSuccess = true;
            }

        });
        request.addHeader("Accept-Encoding", "*");
        request.start(getActivity());
    }

    private void parseData(String json) {
        if (json != null) {
            try {
                JSONObject resultJObject = new JSONObject(json);
                // Any code other than 0 is ignored silently: the list and the paging state are
                // left as they were.
                int retCode = resultJObject.optInt("code");
                if (retCode == 0) {
                    getPageHelper().updateTotalCountByJsonString(json);

                    JSONArray jsonArray = resultJObject.optJSONArray("data");
                    if (jsonArray != null) {
                        // On a first-page fetch the old rows are dropped, so a refresh or a new
                        // filter replaces the list instead of adding to it.
                        if (getPageHelper().isFetchingFirstPage()) {
                            getCurrAdapterViewHelper().clearData();
                        }
                        if (jsonArray.length() > 0) {
                            List<ProfessionVideoItem> dataList = new ArrayList<ProfessionVideoItem>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                ProfessionVideoItem item = new ProfessionVideoItem();
                                JSONObject object = (JSONObject) jsonArray.get(i);
                                // optBoolean gives false when "isPublish" is missing, so both
                                // unpublished and unflagged entries are skipped.
                                if(object.optBoolean("isPublish")==false){
                                    continue;
                                }
                                item.setResName(object.optString("resName"));
                                item.setThumbnail(object.optString("thumbnail"));
                                item.setVuid(object.optString("vuid"));
                                item.setResourceUrl(object.optString("resourceUrl"));
                                item.setReadCount(object.optInt("readCount"));
                                item.setPraiseCount(object.optInt("praiseCount"));
                                item.setDatasoursename(object.optString("dataSourceName"));
                                item.setTips(object.optString("tips"));
                                item.setPublishTime(object.optString("publishTime"));
                                item.setSummary(object.optString("summary"));
                                item.setResId(object.optString("resId"));
                                item.setHasPraise(object.optBoolean("hasPraise"));
                                dataList.add(item);
                            }
                            // The page index moves forward only when the array is non-empty; an
                            // empty page leaves it unchanged, so the same page can be asked for
                            // again.
                            getPageHelper().setCurrPageIndex(getPageHelper()
                                    .getFetchingPageIndex());
                            // Later pages are added to the existing list; a first page, or an
                            // empty adapter, takes the list as its data. If every entry was
                            // skipped, an empty list is added or set.
                            if (getCurrAdapterViewHelper().hasData()) {
                                getCurrAdapterViewHelper().getData().addAll(dataList);
                                getCurrAdapterViewHelper().update();
                            } else {
                                getCurrAdapterViewHelper().setData(dataList);
                            }
                        } else {
                            // An empty array on the first page means there are no results; on a
                            // later page it means the end of the list.
                            TipsHelper.showToast(getActivity(), getString(getPageHelper()
                                    .isFetchingFirstPage() ? R.string.t_nodata
                                    : R.string.no_more_data));
                        }
                    } else {
                        TipsHelper.showToast(getActivity(),
                                getString(R.string.t_nodata));
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void parseStageList(String response){
        if (response != null) {
            try {
                JSONObject resultObj = new JSONObject(response);
                int retCode = resultObj.optInt("code");
                if (retCode == 0) {
                    JSONArray jsonArray = resultObj
                            .optJSONArray("data");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        // Each successful parse replaces the list. A leading "all" entry with id
                        // "-1" is selected by default, matching the initial value of stage, so
                        // choosing it removes the stage filter.
                        stages = new ArrayList<LabelItem>();
                        LabelItem all=new LabelItem();
                        all.setLabelName("全部");
                        all.setLabelId("-1");
                        all.setSelect(true);
                        stages.add(all);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            LabelItem list = new LabelItem();
                            JSONObject object = (JSONObject) jsonArray.get(i);
                            list.setLabelId(object.optString("id"));
                            list.setLabelName(object.optString("value"));
                            stages.add(list);
                        }

                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void initListView() {
        ListView listView = (ListView) findViewById(R.id.list_view);
        if (listView != null) {
            // The helper's loadData hook also routes through loadDatas, so its loads use the same
            // keyword and filter state.
            setCurrAdapterViewHelper(listView, new AdapterViewHelper(
                    getActivity(), listView, R.layout.item_course_view) {
                @Override
                public void loadData() {
                    loadDatas();
                }

                @Override
                public View getView(int position, View convertView,
                                    ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);
                    ProfessionVideoItem menu = (ProfessionVideoItem) getDataAdapter()
                            .getItem(position);
                    if (menu == null) {
                        return view;
                    }
                    // Each row is sized to the screen width with half that as its height. For a
                    // 1080-pixel screen the row is 1080x540. The cast assumes the row's parent
                    // gives FrameLayout params.
                    LinearLayout frameLayout = (LinearLayout) view.findViewById(R.id.parentlayout);
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) frameLayout.getLayoutParams();
                    int width = ScreenUtils.getScreenWidth(getActivity());
                    int height = width / 2;
                    layoutParams.width = width;
                    layoutParams.height = height;

                    ImageView iconView = (ImageView) view
                            .findViewById(R.id.imageview);
                    if (iconView != null) {
                        String thumbnail = UrlHelper.toFullUrl(menu
                                .getThumbnail());
                        // Thumbnail paths are made absolute before loading; default_cover is the
                        // placeholder image.
                        getThumbnailManager().displayImage(thumbnail, iconView, R.drawable.default_cover);
                    }
                    ImageView playSinge = (ImageView) view.findViewById(R.id.play_sign);
                    playSinge.setVisibility(View.VISIBLE);

                    TextView nameView = (TextView) view
                            .findViewById(R.id.title);
                    if (nameView != null) {
                        nameView.setText(menu.getResName());
                        TextViewStyles.applyStyleHighlight(nameView);
                    }

                    LinearLayout bottomlayout = (LinearLayout) view
                            .findViewById(R.id.bottomlayout);
                    if (bottomlayout != null) {
                        bottomlayout.setVisibility(View.VISIBLE);
                        TextViewStyles.applyStyleHighlight(nameView);
                    }


                    TextView lookcount = (TextView) view
                            .findViewById(R.id.look_counts);
                    if (lookcount != null) {
                        // The counts are concatenated with "" so that setText receives text rather
                        // than an int, which it would read as a resource id.
                        lookcount.setText(menu.getReadCount() + "");
                    }

                    TextView praisecount = (TextView) view
                            .findViewById(R.id.praise_count);
                    if (praisecount != null) {
                        praisecount.setText(menu.getPraiseCount() + "");

                        //显示点赞
                        if (menu.isHasPraise()) {
                            // setCompoundDrawables draws nothing for a drawable without bounds, so
                            // the bounds are set from its minimum size first. A red icon marks a
                            // video this member has praised and a grey one marks the rest.
                            Drawable drawable = getResources().getDrawable(R.drawable.ic_thumb_up_red_on_24dp);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                                    drawable.getMinimumHeight());
                            praisecount.setCompoundDrawables(drawable, null, null, null);
                            praisecount.setCompoundDrawablePadding(10);
                        } else {
                            Drawable drawable = getResources().getDrawable(R.drawable.ic_thumb_up_grey600_24dp);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                                    drawable.getMinimumHeight());
                            praisecount.setCompoundDrawables(drawable, null, null, null);
                            praisecount.setCompoundDrawablePadding(10);
                        }

                    }


                    // A recycled row keeps its holder and only the item is swapped; onItemClick
                    // later reads the item back from this tag.
                    ViewHolder holder = (ViewHolder) view.getTag();
                    if (holder == null) {
                        holder = new ViewHolder<ProfessionVideoItem>();
                    }
                    holder.data = menu;
                    view.setTag(holder);

                    return view;
                }

                @Override
                public void onItemClick(AdapterView parent, View view,
                                        int position, long id) {
                    ViewHolder holder = (ViewHolder) view.getTag();
                    if (holder != null && holder.data != null) {
                        ProfessionVideoItem menu = (ProfessionVideoItem) holder.data;
                        // Opens the detail screen with the item's vuid and the item itself.
                        ProfessionVideoLauncher.openVideoDetail(getActivity(), menu.getVuid(),"YOUR_LECLOUD_UU",menu);
                    }

                }

            });
        }
    }

    private void initNormalView() {
        TextView titleView = (TextView) findViewById(R.id.page_title);
        if (titleView != null) {
            titleView.setText(getString(R.string.professionvideo));
            TextViewStyles.applyStyleHighlight(titleView);
        }

        final ImageView menuView = (ImageView) findViewById(R.id.head_menu);
        if (menuView != null) {
            menuView.setVisibility(View.GONE);
        }
        //筛选按钮
        final TextView selectView = (TextView) findViewById(R.id.head_text);
        if (selectView != null) {
            selectView.setText("筛选");
            selectView.setVisibility(View.VISIBLE);
            // The fragment is the click listener, so a tap arrives in onClick and opens the filter
            // popup.
            selectView.setOnClickListener(this);
        }

        PullToRefreshView pullToRefreshView = (PullToRefreshView) findViewById(R.id.pull_to_refresh);
        setPullToRefreshView(pullToRefreshView);
    }


    private void initSearchBar() {
        ClearEditText editText = (ClearEditText) findViewById(R.id.search_bar_edit_text);
        if (editText != null) {
            editText.setHint(R.string.class_courses_tips);
            editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                @Override
                public boolean onEditorAction(TextView v, int actionId,
                                              KeyEvent event) {
                    // Only the search action starts a load; returning false for other actions
                    // leaves them to the default handling.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        hideSoftKeyboard(getActivity());
                        loadDatas();
                        return true;
                    }
                    return false;
                }
            });

            editText.setOnClearClickListener(new ClearEditText.OnClearClickListener() {

                @Override
                public void onClearClick() {
                    // The stored keyword is cleared and paging is reset here directly, because
                    // loadDatas resets only when the box text differs from the stored keyword.
                    keyword = "";
                    getCurrAdapterViewHelper().clearData();
                    getPageHelper().clear();
                    loadDatas();
                }
            });

            editText.setInputType((InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_NORMAL));
        }
        // keywordView is read by loadDatas on every load, so this must be assigned before any load
        // runs.
        keywordView = editText;
        View clearView = findViewById(R.id.search_bar_submit);
        if (clearView != null) {
            clearView.setOnClickListener(new View.OnClickListener() {

                // The submit button runs the same path as the keyboard's search action.
                @Override
                public void onClick(View v) {
                    hideSoftKeyboard(getActivity());
                    loadDatas();
                }
            });
            clearView.setVisibility(View.VISIBLE);
        }
        clearView = findViewById(R.id.layout_search_bar);
        if (clearView != null) {
            clearView.setVisibility(View.VISIBLE);
        }
    }

    private void initViews() {
        initNormalView();
        initSearchBar();
        initListView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profession_video, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews runs first so the list helper exists before any load. The stage request runs
        // in the background while the sort and category labels are filled at once, before the user
        // can open the popup.
        initViews();
        loadStageList();
        initLabelData();
        initCategoryData();
    }


    @Override
    public void onResume() {
        super.onResume();
        // The list is requested on every resume, including the first one after onActivityCreated.
        // Paging is reset so the first page replaces the rows already shown.
        getPageHelper().clear();
        loadDatas();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.head_text:
                hideSoftKeyboard(getActivity());
                popSelectView(v);
                break;
        }
    }

    private void popSelectView(View v){
        preparePopData();
       // A new popup is built on every tap, even when one is already showing. stages may still be
       // null if the stage request failed or has not returned.
       CategoryPopwindow categoryPopwindow=new CategoryPopwindow(getActivity(),lables,categorys,stages,new CategoryPopwindow.SureSelectListener() {
           @Override
           public void onSureSelect() {
               // Each list is read in full, so if more than one item is flagged, the last one
               // wins. Sort label ids are parsed as ints, for example "2" gives sortType 2.
               for(LabelItem item:lables){
                   if(item.isSelect()){
                      sortType= Integer.parseInt(item.getLabelId());
                   }
               }
               for(LabelItem item:categorys){
                   if(item.isSelect()){
                       category=item.getLabelId();
                   }
               }
               if (stages != null) {
                   for(LabelItem item: stages){
                       if(item.isSelect()){
                          stage=item.getLabelId();
                       }
                   }
               }
               // After a confirmed choice, paging is reset so the first page of the filtered
               // results replaces the list.
               getPageHelper().clear();
               loadDatas();
           }
       });
        categoryPopwindow.setAnimationStyle(R.style.AnimationBottomFade);
        // The popup is shown, and the flag cleared, only when no other popup is open; the dismiss
        // listener set below sets the flag again.
        if (popwindowClickable) {
            categoryPopwindow.showPopupMenu(v);
            popwindowClickable = false;
        }
        categoryPopwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popwindowClickable = true;
            }
        });
    }

    //选择界面显示数据选
    private void preparePopData(){
        // Until the stage request has finished, this returns before touching any list, so the
        // popup shows whatever selection flags the lists already carry.
        if(!stateListLoadSuccess){
            return;
        }
        for(LabelItem item:lables){
            // sortType is compared as text: a value of 2 becomes "2" and matches the label with
            // that id.
            if(item.getLabelId().equals(sortType+"")){
                item.setSelect(true);
            }else{
                item.setSelect(false);
            }
        }
        for(LabelItem item:categorys){
            if(item.getLabelId().equals(category)){
                item.setSelect(true);
            }else{
                item.setSelect(false);
            }
        }
        // 阶段列表请求失败时stages为空
        if (stages != null) {
            for(LabelItem item:stages){
                if(item.getLabelId().equals(stage)){
                    item.setSelect(true);
                }else{
                    item.setSelect(false);
                }
            }
        }
    }

    //初始化 排序标签
    private void initLabelData(){
        // Label ids "0" to "3" are the sortType values sent to the server. "0" starts selected to
        // match the initial sortType.
        lables=new ArrayList<>();
        LabelItem labelItem=new LabelItem();
        labelItem.setLabelName("全部");
        labelItem.setSelect(true);
        labelItem.setLabelId("0");
        lables.add(labelItem);

        labelItem=new LabelItem();
        labelItem.setLabelName("最新");
        labelItem.setLabelId("1");
        lables.add(labelItem);

        labelItem=new LabelItem();
        labelItem.setLabelName("最热");
        labelItem.setLabelId("2");
        lables.add(labelItem);

        labelItem=new LabelItem();
        labelItem.setLabelName("好评");
        labelItem.setLabelId("3");
        lables.add(labelItem);
    }

    private void initCategoryData(){
        // Category ids are sent as "category" strings. The selected "all" entry with id "-1"
        // matches the initial category and causes the field to be left out of the query.
        categorys=new ArrayList<>();
        LabelItem labelItem=new LabelItem();
        labelItem.setLabelName("全部");
        labelItem.setLabelId("-1");
        labelItem.setSelect(true);
        categorys.add(labelItem);

        labelItem=new LabelItem();
        labelItem.setLabelName("声乐");
        labelItem.setLabelId("0");
        categorys.add(labelItem);

        labelItem=new LabelItem();
        labelItem.setLabelName("台词");
        labelItem.setLabelId("1");
        categorys.add(labelItem);

        labelItem=new LabelItem();
        labelItem.setLabelName("形体");
        labelItem.setLabelId("2");
        categorys.add(labelItem);

        labelItem=new LabelItem();
        labelItem.setLabelName("表演");
        labelItem.setLabelId("3");
        categorys.add(labelItem);

        labelItem=new LabelItem();
        labelItem.setLabelName("剧目");
        labelItem.setLabelId("4");
        categorys.add(labelItem);
    }

}
