/*
 * Shows one certification record, passed by the calling activity, as a list of label/value rows,
 * and lets the user send it again when it was rejected. onActivityCreated reads the record, sets
 * up the header, button and list adapter, and then builds the rows in loadDatas. That order
 * matters, because loadDatas uses the button and the adapter helper. Audit state 1 shows as
 * passed, 2 as not passed with a reason row and the sure button, and any other value as awaiting
 * audit. A reply with code 0 to the resubmission closes the activity with RESULT_OK.
 */
package com.torvibex.app.wawaschool.actor.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.Request;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.actor.entitys.CertificateItem;
import com.torvibex.app.wawaschool.common.TextViewStyles;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.fragment.ContactsListFragment;
import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.fragment.library.TipsHelper;
import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.galtalin.lqbaselib.net.ThisStringRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthenticationResultFragment extends ContactsListFragment {

    /**
     * Record from the intent extra "AuthenticationItem". When it is null, no rows are built and
     * nothing can be submitted.
     */
    private CertificateItem certificate;

    /**
     * Visible only when the record's state is 2.
     */
    private TextView submitButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_authentication_result, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getArgs();
        initViews();
        loadDatas();
    }

    /**
     * Assumes the intent carries extras.
     */
    private void getArgs() {
        Intent intent = getActivity().getIntent();
        Bundle bundle = intent.getExtras();

        certificate = (CertificateItem) bundle.getSerializable("AuthenticationItem");
    }

    private void initNormalView() {
        TextView headerView = (TextView) findViewById(R.id.normal_header_title_view);
        if (headerView != null) {
            headerView.setText(getString(R.string.title_authentication_result));
            TextViewStyles.applyStyleHighlight(headerView);
        }

        submitButton = (TextView) findViewById(R.id.textview_sure_button);
        submitButton.setOnClickListener(this);
    }

    private void initViews() {
        initNormalView();
        initListView();
    }

    /**
     * Each row is a CertificateItem. Image rows show the thumbnail area and text rows show the
     * value. The audit-status row is recognised by comparing its key with the audit-status title
     * string.
     */
    private void initListView() {
        ListView listView = (ListView) findViewById(R.id.listview);
        if (listView != null) {
            AdapterViewHelper helper = new AdapterViewHelper(getActivity(), listView, R.layout.layout_resume_item) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);
                    CertificateItem certificate = (CertificateItem) getDataAdapter().getItem(position);
                    if (certificate == null) {
                        return view;
                    }

                    TextView nameView = (TextView) view.findViewById(R.id.textview_left_tips);
                    if (nameView != null) {
                        nameView.setText(certificate.getKey());
                    }

                    TextView valueView = (TextView) view.findViewById(R.id.textview_right_value);
                    ImageView imageView = (ImageView) view.findViewById(R.id.image_view_avatar);
                    LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.linear_layout_avatar);
                    if (!certificate.isImage()) {
                        linearLayout.setVisibility(View.GONE);
                        valueView.setVisibility(View.VISIBLE);
                        if (valueView != null) {
                            // The view's original text colors are saved in a tag on first use and
                            // restored on every bind. This keeps a recycled row from carrying over
                            // the green or red color of a status row.
                            if (valueView.getTag(R.id.textview_right_value) == null) {
                                valueView.setTag(R.id.textview_right_value, valueView.getTextColors());
                            }
                            valueView.setTextColor((ColorStateList) valueView.getTag(R.id.textview_right_value));
                            String text = "";
                            // State 1 gives green pass text, 2 gives red not-passed text, and any
                            // other value gives the wait text in the default color.
                            if (certificate.getKey().equals(getString(R.string.title_audit_status))) {
                                if (certificate.getState() == 1) {
                                    text = getString(R.string.title_pass_authentication);
                                    valueView.setTextColor(Color.parseColor("#99bc8d"));

                                } else if (certificate.getState() == 2) {
                                    text = getString(R.string.title_not_pass);
                                    valueView.setTextColor(Color.parseColor("#c8655e"));

                                } else {
                                    text = getString(R.string.title_wait_audit);
                                }

                                valueView.setText(text);

                            } else {
                                if (certificate.getValue() != null) {
                                    text = certificate.getValue();
                                    valueView.setText(text);
                                }
                            }
                        }

                    } else {
                        linearLayout.setVisibility(View.VISIBLE);
                        valueView.setVisibility(View.GONE);

                        if (certificate.getValue() != null) {
                            getThumbnailManager().displayImage(certificate.getValue(), imageView);
                        }
                    }

                    // Attaches the row's data through a ViewHolder tag, reusing the holder already
                    // present on a recycled view.
                    ViewHolder<CertificateItem> holder = (ViewHolder<CertificateItem>) view.getTag();
                    if (holder == null) {
                        holder = new ViewHolder<CertificateItem>();
                    }
                    holder.data = certificate;
                    view.setTag(holder);
                    return view;
                }

                @Override
                public void loadData() {
                    // A reload rebuilds the rows from the same record, without a network call.
                    loadDatas();
                }

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ViewHolder<CertificateItem> holder = (ViewHolder<CertificateItem>) view.getTag();
                }
            };

            setCurrAdapterViewHelper(listView, helper);
        }
    }

    /**
     * Sends the stored certificate fields again, as JSON in the "j" query parameter. The whole
     * JSON text is URL-encoded, as UTF-8, into the query.
     */
    private void submitCertificate() {
        // A JSONException is only logged, and the request still goes out with the fields put so
        // far.
        if (certificate == null) {
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("memberId", getMemeberId());
            jsonObject.put("levelId", certificate.getLevelId());
            jsonObject.put("levelName", certificate.getLevelName());
            jsonObject.put("certificatePic", certificate.getCertificatePic());
            jsonObject.put("name", certificate.getName());
            jsonObject.put("idCard", certificate.getIdCard());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String params;
        try {
            params = "?j=" + URLEncoder.encode(jsonObject.toString(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        }
        String url = ApiUrls.SUBMIT_CERTIFICATE_URL + params;
        ThisStringRequest request = new ThisStringRequest(Request.Method.GET, url, new Listener<String>() {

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
        request.addHeader("Accept-Encoding", "*");
        request.start(getActivity());
    }

    /**
     * Builds the rows name, ID card, level, certificate picture (an image row) and audit status,
     * plus a reason row when the state is 2. The status row carries only the state, which getView
     * turns into text.
     */
    private void loadDatas() {
        if (certificate == null) {
            return;
        }

        List<CertificateItem> items = new ArrayList<CertificateItem>();
        CertificateItem certificateItem = new CertificateItem();

        certificateItem.setKey(getString(R.string.title_name));
        certificateItem.setValue(certificate.getName());
        items.add(certificateItem);

        certificateItem = new CertificateItem();
        certificateItem.setKey(getString(R.string.title_id_card_input));
        certificateItem.setValue(certificate.getIdCard());
        items.add(certificateItem);

        certificateItem = new CertificateItem();
        certificateItem.setKey(getString(R.string.title_level));
        certificateItem.setValue(certificate.getLevelName());
        items.add(certificateItem);

        certificateItem = new CertificateItem();
        certificateItem.setKey(getString(R.string.title_certificate_pic));
        certificateItem.setValue(certificate.getCertificatePic());
        certificateItem.setImage(true);
        items.add(certificateItem);

        certificateItem = new CertificateItem();
        certificateItem.setKey(getString(R.string.title_audit_status));
        certificateItem.setState(certificate.getState());
        items.add(certificateItem);

        // Only a rejected record offers resubmission.
        if (certificate.getState() == 2) {
            certificateItem = new CertificateItem();
            certificateItem.setKey(getString(R.string.title_audit_reason));
            certificateItem.setValue(certificate.getRefuseReason());
            items.add(certificateItem);

            submitButton.setVisibility(View.VISIBLE);

        } else {
            submitButton.setVisibility(View.GONE);
        }

        getCurrAdapterViewHelper().setData(items);
    }

    /**
     * optInt yields 0 when "code" is absent, so that case also counts as success: a toast,
     * RESULT_OK with saveData=true, and the activity finishes. Other codes show the server's
     * message, and a null reply or bad JSON is only logged.
     */
    private void parseResult(String response) {
        if (response != null) {
            try {
                JSONObject obj = new JSONObject(response);
                if (obj.optInt("code") == 0) {
                    TipsHelper.showToast(getActivity(), getString(R.string.submit_success));

                    Intent intent = new Intent();
                    intent.putExtra("saveData", true);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    String message = obj.optString("message");
                    TipsHelper.showToast(getActivity(), message);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Only the sure button is handled here; other clicks go to the superclass alone.
        if (v.getId() == R.id.textview_sure_button) {
            submitCertificate();
        }
    }
}
