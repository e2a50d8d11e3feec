/*
 * Shows a user's certificate screen: a list of checked certificates for everyone, plus, for users
 * who are not teachers, a level line and a list of submitted certificates with their review state.
 * When the activity is created it reads the user, builds the views for that role, then sends up to
 * three GET requests. Their JSON replies are parsed into CertificateItem lists and handed to
 * AdapterViewHelper instances. The check-result list is registered as the current helper and the
 * certificate list is stored under its view id as a string key, and each parser looks its helper
 * up the same way. Tapping a row opens a screen in ActorCommonActivity chosen by the "toWhere"
 * class, and results from the add and authentication screens reload everything when they carry
 * saveData true.
 */
package com.torvibex.app.wawaschool.actor.fragments;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.Request;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.actor.activitys.ActorCommonActivity;
import com.torvibex.app.wawaschool.actor.entitys.CertificateItem;
import com.torvibex.app.wawaschool.actor.entitys.CheckCertificateResultItem;
import com.torvibex.app.wawaschool.common.TextViewStyles;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.fragment.ContactsListFragment;
import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.galtalin.lqbaselib.net.ThisStringRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses the inherited findViewById, getUserInfo, getMemeberId, the loading dialog methods and the
 * adapter helper registry (current helper and keyed helpers) rather than holding its own copies.
 */
public class MyCertificateFragment extends ContactsListFragment {

    public static final String TAG = MyCertificateFragment.class.getSimpleName();

    /**
     * Assigned in onActivityCreated before initViews, because every role branch in this class
     * calls isTeacher on it.
     */
    private UserInfo userInfo;

    private TextView levelTextView;
    private View learnerHintView;

    /**
     * Made visible by parseCheckResults when the reply's data array is missing or empty, and
     * hidden once it has at least one element.
     */
    private TextView checkResultEmptyView;

    /**
     * Toggled by parseCertificates under the same rule: visible for a missing or empty data array,
     * gone otherwise.
     */
    private TextView certificateEmptyView;
    /**
     * Assigned only for users who are not teachers; its tag, set to its own id, is the key the
     * certificate list helper is stored and fetched under.
     */
    private ListView certificateListView;

    private void getArgs() {
        getActivity().getIntent().getExtras();
    }

    /**
     * The title view is optional and null-checked, while the back view is used without a check.
     * The level edit row and learner hint are made visible only for users who are not teachers;
     * teachers keep whatever visibility the layout gives them.
     */
    private void initNormalView() {
        TextView textView = (TextView) findViewById(R.id.root_content_title);
        if (textView != null) {
            textView.setText(getString(R.string.title_certificate));
            TextViewStyles.applyStyleHighlight(textView);
        }
        findViewById(R.id.back).setOnClickListener(this);
        learnerHintView = findViewById(R.id.learner_hint_layout);

        levelTextView = (TextView) findViewById(R.id.my_level_tv);

        checkResultEmptyView = (TextView) findViewById(R.id.certificate_check_result_empty_tv);

        certificateEmptyView = (TextView) findViewById(R.id.my_certificate_empty_tv);

        if (!userInfo.isTeacher()) {
            findViewById(R.id.layout_edit_my_level).setVisibility(View.VISIBLE);
            learnerHintView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The certificate list is built under the same role check that loadDatas uses before calling
     * loadMyCertificates, so parseCertificates only runs after its keyed helper has been
     * registered.
     */
    private void initViews() {
        initNormalView();
        initCheckResultList();
        if (!userInfo.isTeacher()) {
            initCertificateList();
        }
    }

    /**
     * Teachers get one request and other users three. Each request shows the loading dialog itself
     * and dismisses it in its own onFinish. onActivityResult calls this again to refresh the whole
     * screen.
     */
    private void loadDatas() {
        loadCheckResults();
        if (!userInfo.isTeacher()) {
            loadLevelInfo();
            loadMyCertificates();
        }
    }

    /**
     * Picks one of four texts from the role and hasValue. With a value, a role-specific label gets
     * the level name appended. For example, a learner whose level name is A shows the
     * my_certificate_level_fmt text followed by A. Without a value, a fixed role-specific string
     * is shown.
     */
    private void setLevelText(String value, boolean hasValue) {
        if (hasValue) {
            if (userInfo.isTeacher()) {
                levelTextView.setText(getString(R.string.my_cert_level) + value);
            } else {
                levelTextView.setText(getString(R.string.my_certificate_level_fmt) + value);
            }
        } else {
            if (userInfo.isTeacher()) {
                levelTextView.setText(getString(R.string.label_my_apply_cert));
            } else {
                levelTextView.setText(R.string.label_my_my_level);
            }
        }
    }

    /**
     * Request code 1000 is what onActivityResult matches to decide whether the add screen's result
     * should trigger a reload.
     */
    private void startAddCertificate() {
        Intent intent = new Intent(getActivity(), ActorCommonActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("toWhere", AddCertificateFragment.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1000);
    }

    private void initCertificateList() {
        certificateListView = (ListView) findViewById(R.id.my_certificate_list_view);
        if (certificateListView != null) {
            // Storing the id as the tag gives a stable string key; parseCertificates reads the
            // same tag to get this helper back.
            certificateListView.setTag(certificateListView.getId());
            AdapterViewHelper adapterViewHelper = new AdapterViewHelper(getActivity(),
                    certificateListView, R.layout.my_certificate_item) {

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {

                    View view = super.getView(position, convertView, parent);

                    CertificateItem certificateItem = (CertificateItem) getDataAdapter().
                            getItem(position);

                    // A row without an item keeps whatever content the recycled view already
                    // shows.
                    if (certificateItem == null) {
                        return view;
                    }

                    TextView titleTextView = (TextView) view.findViewById(R.id.title_tv);
                    if (titleTextView != null) {
                        titleTextView.setText(certificateItem.getKey());
                    }

                    TextView stateTextView = (TextView) view.findViewById(R.id.state_tv);
                    if (stateTextView != null) {
                        // The first bind stores the view's default colour list in its tag, so the
                        // fallback branch can restore it after a recycled row was coloured for
                        // state 1 or 2.
                        if (stateTextView.getTag() == null) {
                            stateTextView.setTag(stateTextView.getTextColors());
                        }
                        String state = "";
                        // State 1 is verified and 2 is not verified. Any other value, including
                        // the 0 that optInt gives when isCheck is missing, is shown as verifying
                        // in the default colour.
                        if (certificateItem.getState() == 1) {
                            state = getString(R.string.auth_verified);
                            stateTextView.setTextColor(Color.parseColor("#99bc8d"));
                        } else if (certificateItem.getState() == 2) {
                            state = getString(R.string.auth_not_verifying);
                            stateTextView.setTextColor(Color.parseColor("#c8655e"));
                        } else {
                            state = getString(R.string.auth_verifying);
                            stateTextView.setTextColor((ColorStateList) stateTextView.getTag());
                        }
                        stateTextView.setText(state);
                    }

                    // The holder is reused or created, and its data is replaced on every bind, so
                    // onItemClick reads the item currently shown in that row.
                    ViewHolder viewHolder = (ViewHolder) view.getTag();
                    if (viewHolder == null) {
                        viewHolder = new ViewHolder();
                    }
                    viewHolder.data = certificateItem;
                    view.setTag(viewHolder);

                    return view;
                }

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A row that was never bound has no holder, so the click is ignored.
                    ViewHolder viewHolder = (ViewHolder) view.getTag();
                    if (viewHolder == null) {
                        return;
                    }

                    CertificateItem certificateItem = (CertificateItem) viewHolder.data;

                    Intent intent = new Intent(getActivity(), ActorCommonActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("toWhere", AuthenticationResultFragment.class);
                    bundle.putSerializable("AuthenticationItem", certificateItem);
                    intent.putExtras(bundle);
                    // Request code 2000 lets onActivityResult reload the lists when the
                    // authentication screen returns saveData true.
                    startActivityForResult(intent, 2000);
                }

                @Override
                public void loadData() {
                    // The helper's own load hook re-requests the certificate list from the server.
                    loadMyCertificates();
                }
            };
            addAdapterViewHelper(certificateListView.getTag().toString(), adapterViewHelper);
        }
    }

    private void initCheckResultList() {
        ListView listView = (ListView) findViewById(R.id.check_result_list_view);
        if (listView != null) {
            AdapterViewHelper adapterViewHelper = new AdapterViewHelper(getActivity(),
                    listView, R.layout.my_certificate_check_result_item) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);

                    final CertificateItem certificateItem = (CertificateItem) getDataAdapter().
                            getItem(position);

                    if (certificateItem == null) {
                        return view;
                    }

                    // The tip view is used without a null check whenever the title view exists, so
                    // the item layout must contain both.
                    TextView tipTextView = (TextView) view.findViewById(R.id.state_tv);
                    TextView titleTextView = (TextView) view.findViewById(R.id.title_tv);
                    if (titleTextView != null) {
                        // Overdue items show the overdue tip; other items set it to GONE so a
                        // recycled row does not keep a tip from an earlier item.
                        if (certificateItem.isOverTime()) {
                            titleTextView.setText(certificateItem.getKey());
                            tipTextView.setVisibility(View.VISIBLE);
                            tipTextView.setText(R.string.type_over_time);
                        } else {
                            tipTextView.setVisibility(View.GONE);
                            titleTextView.setText(certificateItem.getKey());
                        }
                    }
                    ViewHolder viewHolder = (ViewHolder) view.getTag();
                    if (viewHolder == null) {
                        viewHolder = new ViewHolder();
                    }
                    viewHolder.data = certificateItem;
                    view.setTag(viewHolder);
                    return view;
                }

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ViewHolder viewHolder = (ViewHolder) view.getTag();
                    if (viewHolder == null) {
                        return;
                    }
                    final CertificateItem certificateItem = (CertificateItem) viewHolder.data;

                    Intent intent = new Intent(getActivity(), ActorCommonActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("toWhere", CertificateCheckResultDetailFragment.class);
                    intent.putExtras(bundle);
                    Log.e(TAG, "onItemClick: " + certificateItem.getId() );
                    // Builds a separate result object from the row's fields rather than passing
                    // the CertificateItem. The name prefers the user's real name and falls back to
                    // the nickname when the real name is null or empty.
                    CheckCertificateResultItem certificateResultItem =
                            new CheckCertificateResultItem();
                    certificateResultItem.setName(TextUtils.isEmpty(getUserInfo().getRealName())
                                    ? getUserInfo().getNickName() : getUserInfo().getRealName());
                    certificateResultItem.setCertificatePic(certificateItem.getCertificatePic());
                    certificateResultItem.setOverTime(certificateItem.isOverTime());
                    certificateResultItem.setEffectiveStartTime(certificateItem
                            .getEffectiveStartTime());
                    certificateResultItem.setEffectiveEndTime(certificateItem
                            .getEffectiveEndTime());
                    certificateResultItem.setId(certificateItem.getId());

                    intent.putExtra("checkCertificateResultItem", certificateResultItem);
                    // Started without a request code, so returning from the detail screen never
                    // triggers the reload in onActivityResult.
                    startActivity(intent);
                }

                @Override
                public void loadData() {
                    loadCheckResults();
                }
            };
            // Registered as the current helper; parseCheckResults fetches it with
            // getCurrAdapterViewHelper instead of by key.
            setCurrAdapterViewHelper(listView, adapterViewHelper);
        }
    }

    /**
     * Reads the level reply and shows the level name of the last element in data. For example, if
     * data holds three level objects, the third object's levelName is shown.
     */
    private void parseResult(String result) {
        if (result != null) {
            try {
                JSONObject resultObject = new JSONObject(result);
                if (resultObject.optInt("code") == 0) {
                    JSONArray jsonArray = resultObject.optJSONArray("data");
                    if (jsonArray!=null&&jsonArray.length() > 0) {
                        JSONObject jsonObject = (JSONObject) jsonArray.get(jsonArray.length() - 1);
                        String levelName = jsonObject.optString("levelName");
                        setLevelText(levelName,true);
                        return;
                    }
                }
                // Reached when code is not 0 or data is missing or empty, and shows the
                // placeholder text. A null response or a JSON parse failure leaves the level text
                // unchanged.
                setLevelText("",false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void loadMyCertificates() {
        JSONObject payloadObject = new JSONObject();
        try {
            payloadObject.put("memberId", getMemeberId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The JSON payload text, for example {"memberId":"..."}, is appended as the j query
        // parameter of a GET request.
        String url = ApiUrls.GET_MY_CERTIFICATE_LIST_URL + "" + "?j=" + payloadObject.toString();

        ThisStringRequest request = new ThisStringRequest(
                Request.Method.GET, url, new Listener<String>() {
            @Override
            public void onSuccess(String response) {
                // The reply can arrive after the fragment has left its activity; getString would
                // then throw, so each callback returns early.
                if (getActivity() == null) {
                    return;
                }
                parseCertificates(response);
            }

            @Override
            public void onError(NetroidError error) {
                if (getActivity() == null) {
                    return;
                }
                ToastUtils.showToastTextShort(getActivity(), getString(R.string.sorry_for_network));
            }

            @Override
            public void onFinish() {
                if (getActivity() == null) {
                    return;
                }
                // When the fragment is detached, the early return skips both the parent onFinish
                // and the dialog dismissal.
                super.onFinish();
                dismissLoadingDialog();
            }
        });
        // The request is started first and the loading dialog shown after; its matching dismissal
        // happens in onFinish.
        request.addHeader("Accept-Encoding", "*");
        request.start(getActivity());
        showLoadingDialog();
    }

    private void loadCheckResults() {
        JSONObject payloadObject = new JSONObject();
        try {
            payloadObject.put("memberId", getMemeberId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Same request pattern as loadMyCertificates, with replies passed to parseCheckResults.
        String url = ApiUrls.GET_CERTIFICATE_CHECK_RESULT_LIST_URL + "" + "?j=" + payloadObject.toString();
        ThisStringRequest request = new ThisStringRequest(
                Request.Method.GET, url, new Listener<String>() {
            @Override
            public void onSuccess(String response) {
                if (getActivity() == null) {
                    return;
                }
                parseCheckResults(response);
            }

            @Override
            public void onError(NetroidError error) {
                if (getActivity() == null) {
                    return;
                }
                ToastUtils.showToastTextShort(getActivity(), getString(R.string.sorry_for_network));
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
        showLoadingDialog();
    }

    private void loadLevelInfo() {
        JSONObject payloadObject = new JSONObject();
        try {
            payloadObject.put("memberId", getMemeberId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Same pattern again; parseResult writes the level name into levelTextView.
        String url = ApiUrls.GET_MY_LEVEL_URL + "" + "?j=" + payloadObject.toString();
        ThisStringRequest request = new ThisStringRequest(
                Request.Method.GET, url, new Listener<String>() {
            @Override
            public void onSuccess(String response) {
                if (getActivity() == null) {
                    return;
                }
                parseResult(response);
            }

            @Override
            public void onError(NetroidError error) {
                if (getActivity() == null) {
                    return;
                }
                ToastUtils.showToastTextShort(getActivity(), getString(R.string.sorry_for_network));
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
        showLoadingDialog();
    }

    /**
     * Turns each element of data into a CertificateItem and replaces the keyed helper's data.
     * Reached only for users who are not teachers, after initCertificateList.
     */
    private void parseCertificates(String response) {
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.optInt("code") == 0) {
                    JSONArray jsonArray = jsonObject.optJSONArray("data");
                    if (jsonArray!= null &&jsonArray.length() > 0) {
                        List<CertificateItem> list = new ArrayList<>();
                        certificateEmptyView.setVisibility(View.GONE);
                        for(int i=0;i<jsonArray.length();i++) {

                            CertificateItem item = new CertificateItem();

                            JSONObject element = (JSONObject) jsonArray.get(i);

                            // The title is the auth_certificate text, the level name and the
                            // auth_level text joined with no separators. An empty level name
                            // leaves just the two fixed texts.
                            item.setKey(getString(R.string.auth_certificate)
                                    + element.optString("levelName") + getString(R.string.auth_level));
                            item.setState(element.optInt("isCheck"));
                            item.setName(element.optString("name"));
                            item.setIdCard(element.optString("idCard"));
                            // levelId is stored as a string; a missing value becomes "0" through
                            // optInt.
                            item.setLevelId(element.optInt("levelId") + "");
                            item.setLevelName(element.optString("levelName"));
                            item.setCertificatePic(element.optString("certificatePic"));
                            item.setRefuseReason(element.optString("refuseReason"));
                            item.setId(element.optString("id"));

                            list.add(item);
                        }
                        // The lookup key is the list view's id text, the same key used in
                        // initCertificateList.
                        AdapterViewHelper adapterViewHelper = getAdapterViewHelper(certificateListView.
                                getTag().toString());
                        adapterViewHelper.setData(list);
                    } else {
                        certificateEmptyView.setVisibility(View.VISIBLE);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the check-result rows. For users who are not teachers the title is made from the
     * level name; for teachers it is the certificate name sent by the server.
     */
    private void parseCheckResults(String response) {
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.optInt("code") == 0) {
                    JSONArray jsonArray = jsonObject.optJSONArray("data");
                    if (jsonArray!= null &&jsonArray.length() > 0) {
                        List<CertificateItem> list = new ArrayList<>();
                        checkResultEmptyView.setVisibility(View.GONE);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            CertificateItem item = new CertificateItem();
                            JSONObject element = (JSONObject) jsonArray.get(i);
                            String key = "";
                            if (!userInfo.isTeacher()) {
                                key = getString(R.string.auth_certificate)
                                        + element.optString("levelName") + getString(R.string
                                        .type_has_checked);
                            } else {
                                key = element.optString("certificateName");
                            }
                            item.setKey(key);
                            item.setCertificatePic(element.optString("certificatePic"));
                            // overTime defaults to false when missing, so such items show no
                            // overdue tip.
                            item.setOverTime(element.optBoolean("overTime"));
                            // These getString calls throw when a field is missing. This aborts the
                            // loop, so no list is set, and the exception is printed.
                            item.setEffectiveStartTime(element.getString("effectiveStartTime"));
                            item.setEffectiveEndTime(element.getString("effectiveEndTime"));
                            item.setId(element.getString("id"));
                            list.add(item);
                        }
                        AdapterViewHelper adapterViewHelper = getCurrAdapterViewHelper();
                        adapterViewHelper.setData(list);
                    } else {
                        checkResultEmptyView.setVisibility(View.VISIBLE);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * userInfo must be read before initViews, and the views must exist before loadDatas, because
     * the request callbacks write into them.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getArgs();

        userInfo = getUserInfo();
        initViews();

        loadDatas();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.my_certificate_fragment, null);
    }

    /**
     * Reloads only for request codes 1000 or 2000, and only when the returned intent has saveData
     * true. A null intent, any other code or a false flag leaves the screen as is.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data == null) {
            return;
        }
        boolean needSave = false;
        if (requestCode == 1000) {
            needSave = data.getBooleanExtra("saveData", false);
        } else if (requestCode == 2000) {
            needSave = data.getBooleanExtra("saveData", false);
        }
        if (!needSave) {
            return;
        }
        loadDatas();
    }

    /**
     * The parent's click handling runs first. A click on the view with id back then opens the
     * add-certificate screen.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back:
                startAddCertificate();
                break;
            default:
                break;
        }
    }
}
