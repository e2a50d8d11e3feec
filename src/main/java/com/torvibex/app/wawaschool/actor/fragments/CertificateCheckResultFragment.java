/*
 * Runs a certificate search for the name and role taken from the activity intent and shows the
 * results as a two-level list. The first request is the area level: equal entries are dropped, the
 * list is saved in certificateItems, and tapping an entry fetches again and keeps only that
 * entry's member. At member level, a tap opens a detail screen chosen by role. The back button
 * returns from member level to the saved list, or finishes at area level. The adapter helper's tag
 * holds the current level; handleResponse sets it, and getView, onItemClick and onClick read it.
 * The role tabs return a role to the caller with result code 2.
 */
package com.torvibex.app.wawaschool.actor.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.Request;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.actor.activitys.ActorCommonActivity;
import com.torvibex.app.wawaschool.actor.entitys.CheckCertificateResultItem;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.api.UrlHelper;
import com.torvibex.app.wawaschool.common.TextViewStyles;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.fragment.ContactsListFragment;
import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.fragment.library.TipsHelper;
import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.torvibex.app.wawaschool.views.CircleImageView;
import com.galtalin.lqbaselib.net.ThisStringRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CertificateCheckResultFragment extends ContactsListFragment {
    /**
     * Sent to the server as "type". A value of 0 selects the teacher labels and, in openDetail,
     * CertificateCheckResultDetailFragment; any other value selects the author labels and
     * TeacherCertificateDetailFragment.
     */
    private int role;
    private TextView rightTab, leftTab;
    private String searchName;

    private ListView listView;
    private View emptyView;
    /**
     * Holds the deduplicated area-level list, so the back button can restore it without a new
     * request after drilling into a member.
     */
    private List<CheckCertificateResultItem> certificateItems = new ArrayList<>();

    private void getArgs() {
        Intent intent = getActivity().getIntent();
        role = intent.getIntExtra("role", 0);
        searchName = intent.getStringExtra("name");
    }

    private void initListView() {
        leftTab = (TextView) findViewById(R.id.left_tab);
        rightTab = (TextView) findViewById(R.id.right_tab);
        if (role == 0) {
            leftTab.setText(R.string.teacher);
            rightTab.setText(R.string.title_check_teacher_certificate);
            leftTab.setVisibility(View.VISIBLE);
        } else {
            leftTab.setText(R.string.author);
            rightTab.setText(R.string.title_check_author_certificate);
        }

        emptyView = findViewById(R.id.empty_view);
        // The ListView id comes from the zbarlib R class. If no view is found, both the adapter
        // and the tab listeners are skipped.
        listView = (ListView) findViewById(com.galtalin.zbarlib.R.id.listview);
        if (listView != null) {
            AdapterViewHelper helper = new AdapterViewHelper(getActivity(), listView, R.layout.certificate_result_item) {
                @Override
                public View getView(int position, View view, ViewGroup parent) {
                    view = super.getView(position, view, parent);
                    CheckCertificateResultItem certificateItem = (CheckCertificateResultItem)
                            getDataAdapter().getItem(position);
                    if (certificateItem == null) {
                        return view;
                    }

                    CircleImageView headImageView = (CircleImageView) view.findViewById(
                            R.id.head_icon);
                    if (headImageView != null && certificateItem.getHeadPic() != null) {
                        String headUrl = UrlHelper.toFullUrl(certificateItem.getHeadPic());
                        getThumbnailManager().displayImageWithDefault(headUrl,
                                headImageView, R.drawable.default_person_head);
                    }
                    TextView nameView = (TextView) view.findViewById(R.id.user_name_text);
                    if (nameView != null) {
                        nameView.setText(certificateItem.getName());
                    }
                    TextView certificateNameView = (TextView) view.findViewById(
                            R.id.certificate_brief);
                    if (certificateNameView != null) {

                        // The helper tag is true at area level, where the row shows the address,
                        // and false at member level, where it shows the certificate name.
                        boolean showArea = (Boolean) getCurrAdapterViewHelper().getTag();
                        certificateNameView.setText(showArea ? certificateItem.getAddress() : certificateItem.getCertificateName());
                    }

                    // Each row's ViewHolder carries its item so onItemClick can read it back from
                    // the clicked view.
                    ViewHolder holder = (ViewHolder) view.getTag();
                    if (holder == null) {
                        holder = new ViewHolder<CheckCertificateResultItem>();
                    }
                    holder.data = certificateItem;
                    view.setTag(holder);
                    return view;
                }

                @Override
                public void loadData() {

                }

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ViewHolder holder = (ViewHolder) view.getTag();
                    if (holder == null || holder.data == null)
                        return;
                    CheckCertificateResultItem certificateItem = (CheckCertificateResultItem) holder.data;
                    if (certificateItem != null) {
                        boolean showArea = (Boolean) getCurrAdapterViewHelper().getTag();
                        // At area level a tap sends a new request filtered to the tapped member;
                        // at member level it opens the detail screen.
                        if (showArea) {
                            loadCertificates(false, certificateItem.getMemberId());
                        } else {
                            openDetail(certificateItem);
                        }
                    }
                }

            };
            setCurrAdapterViewHelper(listView, helper);

            setOnClickListener();
        }
    }

    private void initNormalView() {
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        ImageView backButton = (ImageView) findViewById(R.id.btn_back);
        titleView.setText(getString(R.string.certificate_result));
        backButton.setOnClickListener(this);
        TextViewStyles.applyStyleHighlight(titleView);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Set before the base onActivityCreated runs; the back button itself is handled in onClick
        // below.
        setIsOverrideLeftBtn(true);
        super.onActivityCreated(savedInstanceState);
        getArgs();
        initViews();
        // The first load is at area level, so no member id is given.
        loadCertificates(true, "");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.btn_back:
                // A missing tag counts as area level here, so back finishes the screen until a
                // response has set the tag to false.
                boolean showArea = !Boolean.FALSE.equals(getCurrAdapterViewHelper().getTag());
                if (showArea) {
                    finish();
                } else {
                    // The tag is set to true before setData so that getView shows addresses for
                    // the restored list.
                    getCurrAdapterViewHelper().setTag(true);
                    getCurrAdapterViewHelper().setData(certificateItems);
                }

                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.certificate_check_result, null);
    }

    private void initViews() {
        initNormalView();

        initListView();
    }

    private void openDetail(CheckCertificateResultItem certificateItem) {
        Intent intent = new Intent(getActivity(), ActorCommonActivity.class);
        Bundle data = new Bundle();
        // Role 0 passes the whole serializable item as an intent extra; other roles pass only the
        // id inside the bundle.
        if (role == 0) {
            data.putSerializable("toWhere", CertificateCheckResultDetailFragment.class);
            intent.putExtra("checkCertificateResultItem",certificateItem);
        } else {
            data.putSerializable("toWhere", TeacherCertificateDetailFragment.class);
            data.putString("certificationId", certificateItem.getId());
        }
        intent.putExtras(data);
        startActivity(intent);
    }

    /**
     * The left tab passes 0 and keeps the current role. The right tab passes 1 and flips it, so 0
     * becomes 1 and any other value becomes 0. Either way the role goes back with result code 2,
     * which CertificateCheckFragment uses to clear its name field, and the activity finishes.
     */
    private void switchRole(int role) {
        Intent intent = new Intent();

        if (1 == role) {
            if (this.role == 0) {
                this.role = 1;
            } else {
                this.role = 0;
            }
        }

        intent.putExtra("role", this.role);
        getActivity().setResult(2, intent);
        getActivity().finish();
    }

    private void setOnClickListener() {
        leftTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchRole(0);
            }
        });
        rightTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchRole(1);
            }
        });
    }

    private void loadCertificates(boolean showArea, String memberId) {
        // Builds "?j=" followed by JSON text holding the URL-encoded name and the role as "type".
        // If encoding fails, the exception is printed and the request still goes out with whatever
        // fields were set.
        String param = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", URLEncoder.encode(searchName, "utf-8"));
            jsonObject.put("type", role);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        param = "?j=" + jsonObject.toString();

        ThisStringRequest request = new ThisStringRequest(Request.Method.GET,
                ApiUrls.CHECK_CERTIFICATE_URL + param, new Listener<String>() {
            @Override
            public void onSuccess(String response) {
                // Each callback returns early once the fragment is detached, because getActivity()
                // is then null and the UI work needs it.
                if (getActivity() == null) {
                    return;
                }
                handleResponse(response, showArea, memberId);
            }

            @Override
            public void onError(NetroidError error) {
                if (getActivity() == null) {
                    return;
                }
                ToastUtils.showToastTextShort(getActivity(), getString(R.string.load_fail));
            }

            @Override
            public void onFinish() {
                if (getActivity() == null) {
                    return;
                }
                super.onFinish();
                // Closes the loading dialog opened after start, unless the fragment has been
                // detached by then.
                dismissLoadingDialog();
            }
        });
        request.addHeader("Accept-Encoding", "*");
        request.start(getActivity());
        showLoadingDialog();
    }

    private void handleResponse(String response, boolean showArea, String memberId) {
        if (response != null) {
            try {
                JSONObject object = new JSONObject(response);
                int code = object.optInt("code");
                // A non-zero code, or a missing or empty data array, shows the empty view instead
                // of the list.
                if (code != 0) {
                    showEmptyState(1);
                    return;
                }
                JSONArray array = object.optJSONArray("data");

                if (array != null && array.length() > 0) {
                    List<CheckCertificateResultItem> checkCertificateResultItems = JSON.parseArray(array.toString(), CheckCertificateResultItem.class);
                    // A parsed list that is null or empty only shows a toast and leaves the
                    // current list and views unchanged.
                    if (checkCertificateResultItems == null || checkCertificateResultItems.size() <= 0) {
                        TipsHelper.showToast(getActivity(), getString(R.string.result_is_empty));
                        return;
                    }
                    // the adapter tag tells whether the list shows the first-level (area) results
                    getCurrAdapterViewHelper().setTag(showArea);
                    if (showArea) {
                        List<CheckCertificateResultItem> regionItems = new ArrayList<>();
                        for (CheckCertificateResultItem item : checkCertificateResultItems) {
                            // contains relies on the item's equals, so entries that compare equal
                            // collapse to the first one; for example, [A, A, B] becomes [A, B].
                            if (!regionItems.contains(item)) {
                                item.setShowArea(showArea);
                                regionItems.add(item);
                            }
                        }
                        // The saved copy is replaced only at area level, so drilling into a member
                        // keeps it for the back button.
                        certificateItems.clear();
                        certificateItems.addAll(regionItems);
                        getCurrAdapterViewHelper().setData(regionItems);
                    } else {
                        // Member level removes every item whose member id differs from the tapped
                        // one. For example, tapping an entry for member 7 keeps only member 7's
                        // rows from the full response.
                        Iterator<CheckCertificateResultItem> reItr = checkCertificateResultItems.iterator();
                        while (reItr.hasNext()) {
                            CheckCertificateResultItem item = reItr.next();
                            if (!item.getMemberId().equals(memberId)) {
                                reItr.remove();
                            }
                        }
                        getCurrAdapterViewHelper().setData(checkCertificateResultItems);
                    }
                } else {
                    showEmptyState(1);
                }
            } catch (JSONException e) {
                // A malformed response only toasts, and the list keeps its previous data.
                e.printStackTrace();
                ToastUtils.showToastTextShort(getActivity(), getString(R.string.load_fail));
            }
        }
    }

    /**
     * State 0 shows the list and hides the empty view; any other value does the reverse.
     */
    private void showEmptyState(int state) {
        if (state == 0) {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }
}
