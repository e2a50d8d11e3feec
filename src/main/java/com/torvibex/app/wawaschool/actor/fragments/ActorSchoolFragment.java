/*
 * Searches schools by name against a paged server endpoint and lists them as cards half as tall as
 * the screen is wide. Tapping a card opens the school's page for a logged-in user and the login
 * page otherwise. onActivityCreated reads formType, wires the search box, search button and list,
 * then immediately searches with the box's current text. Every search goes through searchUsers,
 * which shares lastKeyword and the base class page helper with parseData. A changed keyword clears
 * the rows and paging; the request asks for the helper's fetching page; parseData then replaces or
 * appends rows and advances the current page. The adapter helper's loadData callback repeats the
 * search with the same text, so further pages reuse the keyword.
 */
package com.torvibex.app.wawaschool.actor.fragments;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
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
import android.widget.TextView;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.common.ActivityNavigator;
import com.torvibex.app.wawaschool.common.KeyboardUtils;
import com.torvibex.app.wawaschool.common.ScreenUtils;
import com.torvibex.app.wawaschool.common.TextViewStyles;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.fragment.ContactsListFragment;
import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.fragment.library.TipsHelper;
import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.torvibex.app.wawaschool.api.UrlHelper;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.pojo.SubscribeUserInfo;
import com.torvibex.app.wawaschool.views.PullToRefreshView;
import com.torvibex.app.wawaschool.views.sortlistview.ClearEditText;
import com.galtalin.lqbaselib.net.ThisStringRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActorSchoolFragment extends ContactsListFragment {

    /**
     * Holds the same ClearEditText found in initViews. It is assigned after the listeners are
     * attached, but they only read it later, on user actions.
     */
    private TextView searchInput;
    /**
     * Taken from the "formType" extra; 1 selects the service title, and any other value, including
     * the default 0, selects the concern-school title.
     */
    private int formType = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_organization, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getArgs();
        initViews();
        refreshData();
    }

    /**
     * 获取传送过来的数据
     */
    private void getArgs() {
        Bundle bundle = getActivity().getIntent().getExtras();
        // getExtras returns null when the intent carries no extras, and formType then stays 0.
        if (bundle != null ) {
            formType = bundle.getInt("formType", 0);
        }
    }

    private void initViews() {
        TextView textView = (TextView) findViewById(R.id.tv_home_title);
        if (textView != null) {
            textView.setText((formType == 1) ? R.string.actor_service_title : R.string.concern_school);
            TextViewStyles.applyStyleHighlight(textView);
        }

        ClearEditText editText = ((ClearEditText) findViewById(R.id.et_class_name));
        if (editText != null) {
            editText.setHint(getString(R.string.actor_search_school_hint));
            editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        hideSoftKeyboard(getActivity());
                        // A blank or whitespace-only query sends no request, but the action is
                        // still reported as handled, so the editor does no default search
                        // handling.
                        if (!TextUtils.isEmpty(textView.getText().toString().trim())) {
                            searchUsers(textView.getText().toString());
                        }
                        return true;
                    }
                    return false;
                }
            });

            editText.setOnClearClickListener(new ClearEditText.OnClearClickListener() {
                @Override
                public void onClearClick() {
                    // Resetting lastKeyword and paging first means the following search starts
                    // from the first page. Because lastKeyword already matches an empty query,
                    // that search does not clear a second time.
                    lastKeyword = "";
                    getCurrAdapterViewHelper().clearData();
                    getPageHelper().clear();
                    searchUsers(searchInput.getText().toString());
                }
            });
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            KeyboardUtils.showKeyboard(getActivity());
            editText.requestFocus();

        }
        searchInput = editText;
        View view = findViewById(R.id.btn_search_class);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideSoftKeyboard(getActivity());
                    if (!TextUtils.isEmpty(searchInput.getText().toString().trim())) {
                        searchUsers(searchInput.getText().toString());
                    }
                }
            });
            view.setVisibility(View.VISIBLE);
        }

        view = findViewById(R.id.tv_search);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }

        setPullToRefreshView((PullToRefreshView) findViewById(R.id.pull_refresh_view));
        initListView();
    }

    private void initListView() {
        ListView listView = (ListView) findViewById(R.id.lv_school_list_view);
        if(listView != null){
            AdapterViewHelper adapterViewHelper
                    = new AdapterViewHelper(getActivity(), listView, R.layout.item_school_information){
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);
                    SubscribeUserInfo data = (SubscribeUserInfo) getDataAdapter().getItem(position);
                    if(data == null){
                        return view;
                    }
                    LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_parent_layout);
                    // The cast requires the row's parent to be a FrameLayout. Each card is the
                    // full screen width and half as tall, so a 1080px screen gives 1080 × 540.
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layout.getLayoutParams();
                    int screenWidth = ScreenUtils.getScreenWidth(getActivity());
                    params.width = screenWidth;
                    params.height = screenWidth / 2;

                    ImageView imageView = (ImageView) view.findViewById(R.id.iv_class_image);
                    if (imageView != null) {

                        String headerImageUrl = UrlHelper.toFullUrl((UrlHelper.toFullUrl(data.getBackgroundUrl())));
                        getThumbnailManager().displayThumbnail(headerImageUrl, imageView, R.drawable.background_view_default_image);
                    }
                    imageView = (ImageView) view.findViewById(R.id.iv_buy);
                    // The buy icon is shown on every row and is not null-checked, so
                    // item_school_information must contain iv_buy.
                    imageView.setVisibility(View.VISIBLE);
                    TextView textView = (TextView) view.findViewById(R.id.tv_class_name);
                    if (textView != null) {
                        textView.setText(data.getName());
                    }
                    // A recycled row may already carry a holder; its data is replaced on every
                    // bind so taps act on the school now shown.
                    ViewHolder holder = (ViewHolder) view.getTag();
                    if(holder == null){
                        holder = new ViewHolder();
                    }
                    holder.data = data;
                    view.setTag(holder);
                    return view;
                }

                @Override
                public void loadData() {
                    // Reuses the current box text, so the keyword comparison in searchUsers keeps
                    // the rows and the request continues paging.
                    searchUsers(searchInput.getText().toString());
                }

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ViewHolder holder = (ViewHolder) view.getTag();
                    if(holder != null && holder.data != null){
                        SubscribeUserInfo item = (SubscribeUserInfo) holder.data;
                        if (isLogin()) {
                            ActivityNavigator.openSchoolPage(getActivity(), item.getId());
                        } else {
                            ActivityNavigator.openLoginPage(getActivity());
                        }
                    }
                }
            };
            setCurrAdapterViewHelper(listView, adapterViewHelper);
        }
    }


    /**
     * Holds the trimmed keyword of the previous search; comparing against it decides whether
     * paging restarts or continues.
     */
    private String lastKeyword = "";
    private void searchUsers(String keyword) {
        keyword = keyword.trim();
        // The comparison uses the trimmed keyword. After "abc", a query of " abc " keeps the rows
        // and page index so results append, while "abd" clears both.
        if (!keyword.equals(lastKeyword)) {
            getCurrAdapterViewHelper().clearData();
            getPageHelper().clear();
        }
        lastKeyword = keyword;
        KeyboardUtils.hideKeyboard(getActivity());
        // Without user info no request is made, but the keyword and any clearing above have
        // already taken effect.
        if (getUserInfo() == null) {
            return;
        }

        JSONObject object = new JSONObject();
        try {
            // Only the keyword is URL-encoded; the surrounding JSON text is appended to the URL as
            // it is. If encoding throws, the object lacks "name" and the request goes out without
            // it.
            object.put("name", URLEncoder.encode(keyword,"utf-8"));
            object.put("pageIndex", getPageHelper().getFetchingPageIndex());
            object.put("pageSize", getPageHelper().getPageSize());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The whole query travels in one "j" parameter. For example, keyword "ab" with fetching
        // page 2 and page size 20 gives "?j=" followed by the JSON holding name "ab", pageIndex 2
        // and pageSize 20.
        String param = "?j=" + object.toString();
        String requestUrl = ApiUrls.SEARCH_SCHOOL_LIST_URL + param;
        ThisStringRequest netroidRequest = new ThisStringRequest(com.duowan.mobile.netroid.Request.Method.GET, requestUrl + "",
                new Listener<String>() {
                    @Override
                    public void onSuccess(String response) {
                        // A response can arrive after the fragment is detached; parsing and toasts
                        // need the activity, so they are skipped then.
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
                        ToastUtils.showToastTextShort(getActivity(), getString(R.string.search_failed));
                    }

                    @Override
                    public void onFinish() {
                        if (getActivity() == null) {
                            return;
                        }
                        // The loading dialog shown just before start is dismissed here, once the
                        // request has finished either way.
                        super.onFinish();
                        dismissLoadingDialog();
                    }
                });
        netroidRequest.addHeader("Accept-Encoding", "*");
        showLoadingDialog();
        netroidRequest.start(getActivity());
    }

    private void parseData(String result) {
        if (result == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(result);
            // optInt returns 0 when "code" is missing, so a response without a code is treated as
            // success; any nonzero code is ignored silently.
            int code = json.optInt("code");
            if (code != 0) {
                return;
            }
            // The total count is updated before the rows are processed so that the page helper's
            // bookkeeping reflects this response.
            getPageHelper().updateTotalCountByJsonString(result);
            JSONArray array = json.optJSONArray("data");
            if (array != null) {
                // A first-page response clears existing rows, so a refresh replaces the list
                // instead of appending to it.
                if (getPageHelper().isFetchingFirstPage()) {
                    getCurrAdapterViewHelper().clearData();
                }
                if (array.length() > 0) {
                    List<SubscribeUserInfo> listUserInfo = new ArrayList<SubscribeUserInfo>();
                    for (int i = 0; i < array.length(); i++) {
                        SubscribeUserInfo userInfo = new SubscribeUserInfo();
                        JSONObject jsonObject = (JSONObject)array.get(i);
                        userInfo.setId(jsonObject.optString("id"));
                        userInfo.setName(jsonObject.optString("name"));
                        userInfo.setBackgroundUrl(jsonObject.optString("backgroundUrl"));
                        listUserInfo.add(userInfo);
                    }
                    // The current page advances only when rows arrived; an empty page leaves it
                    // unchanged, so the next load asks for the same page again.
                    getPageHelper().setCurrPageIndex(getPageHelper().getFetchingPageIndex());
                    // Later pages are appended and redrawn with update; the first batch on an
                    // empty list goes in through setData.
                    if (getCurrAdapterViewHelper().hasData()) {
                        getCurrAdapterViewHelper().getData().addAll(listUserInfo);
                        getCurrAdapterViewHelper().update();
                    } else {
                        getCurrAdapterViewHelper().setData(listUserInfo);
                    }
                } else {
                    // An empty first page means no match at all, while an empty later page means
                    // the list is already complete.
                    if (getPageHelper().isFetchingFirstPage()) {
                        TipsHelper.showToast(getActivity(), getString(R.string.tips_no_such_content));
                    } else {
                        TipsHelper.showToast(getActivity(), getString(R.string.tips_no_more_content));
                    }
                }
            } else {
                // A successful response without a "data" array is reported as no matching content.
                TipsHelper.showToast(getActivity(), getString(R.string.tips_no_such_content));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void refreshData() {
        searchUsers(searchInput.getText().toString());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
