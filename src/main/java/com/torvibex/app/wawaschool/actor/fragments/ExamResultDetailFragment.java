/*
 * Shows the details of one exam registration as rows of label and value, plus the exam name above
 * them. The registration id comes from the hosting activity's intent extra "id". loadDatas sends
 * it as JSON in the query parameter j to the exam detail endpoint, and parseData turns the
 * response's "data" object into rows for the list's adapter helper. onActivityCreated must run
 * getArgs before loadDatas, because the request reads examId. It must also run initViews before
 * loadDatas, because parseData writes to the adapter helper and to examNameView. When data is
 * present, the first row is always the head picture, and getView draws that row as an image.
 */
package com.torvibex.app.wawaschool.actor.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.Request;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.actor.entitys.SignResultDetailItem;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.common.TextViewStyles;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.fragment.ContactsListFragment;
import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.fragment.library.TipsHelper;
import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.torvibex.app.wawaschool.views.MyListView;
import com.galtalin.lqbaselib.net.ThisStringRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ExamResultDetailFragment extends ContactsListFragment {
    /**
     * Registration id as a string, read from the activity's intent in getArgs; it stays null until
     * getArgs runs, and loadDatas sends it as the userExamId value.
     */
    private String examId;
    /**
     * Header that receives examName after a successful parse; it is assigned in initNormalView, so
     * that must run before any response is handled.
     */
    private TextView examNameView;

    private void getArgs() {
        // Reads the activity's intent, not fragment arguments; the result list screen puts the id
        // there as a string extra.
        Intent intent = getActivity().getIntent();
        examId = intent.getStringExtra("id");
    }

    private void initGirdView() {
        MyListView listView = findViewById(R.id.element_listview);
        if (listView != null) {
            // Rows use the item_exam_sign layout, and each item is a SignResultDetailItem built by
            // parseData.
            AdapterViewHelper helper = new AdapterViewHelper(
                    getActivity(), listView, R.layout.item_exam_sign) {
                @Override
                public void onItemClick(AdapterView parent, View view, int position, long id) {
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // The base helper inflates or reuses the row view before the row's fields are
                    // filled in.
                    convertView = super.getView(position, convertView, parent);

                    SignResultDetailItem item = (SignResultDetailItem) getDataAdapter().getItem(position);
                    if (item != null) {
                        TextView nameView = (TextView) convertView.findViewById(R.id.name);
                        if (nameView != null) {
                            nameView.setText(item.getKey());
                        }
                        TextView valueView = (TextView) convertView.findViewById(R.id.value);
                        ImageView imageView = (ImageView) convertView.findViewById(R.id.image);
                        // Position 0 is the head picture because parseData always adds that row
                        // first. Its value is shown in the image view with the default head icon
                        // as placeholder, and the text view is hidden; every other row shows its
                        // value as text instead.
                        if (position == 0) {
                            if (imageView != null && valueView != null) {
                                imageView.setVisibility(View.VISIBLE);
                                valueView.setVisibility(View.GONE);
                                String resPath = item.getValue();
                                getThumbnailManager().displayImageWithDefault(resPath, imageView, R.drawable.default_head_icon);
                            }
                        } else {
                            if (imageView != null && valueView != null) {
                                imageView.setVisibility(View.GONE);
                                valueView.setVisibility(View.VISIBLE);
                                String value = item.getValue();
                                valueView.setText(value);
                                // The row whose label equals the localized exam_no string gets red
                                // value text, so the match depends on the label text, not on a
                                // response field.
                                if (getString(R.string.exam_no).equals(item.getKey())) {
                                    valueView.setTextColor(Color.parseColor("#FF0000"));
                                }
                            }
                        }

                        // The item is stored in a ViewHolder tag, reusing the holder already on a
                        // recycled view, so each row view carries its current data.
                        ViewHolder<SignResultDetailItem> holder = (ViewHolder<SignResultDetailItem>)
                                convertView.getTag();
                        if (holder == null) {
                            holder = new ViewHolder<SignResultDetailItem>();
                        }
                        holder.data = item;
                        convertView.setTag(holder);
                    }
                    return convertView;
                }

                @Override
                public void loadData() {
                    loadDatas();
                }
            };
            setCurrAdapterViewHelper(listView, helper);
        }
    }

    private void initNormalView() {
        TextView textView = findViewById(R.id.common_title);
        if (textView != null) {
            textView.setText(R.string.exam_information);
            TextViewStyles.applyStyleHighlight(textView);
        }

        examNameView = findViewById(R.id.exam_name);
        TextViewStyles.applyStyleNormal(examNameView);

    }

    private void initViews() {
        initNormalView();
        initGirdView();
    }


    /**
     * Wraps examId as {"userExamId": id} and appends the JSON text after ?j= on the detail URL.
     * Success goes to parseData, and an error shows a network toast.
     */
    private void loadDatas() {
        JSONObject object = new JSONObject();
        try {
            object.put("userExamId", examId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = "?j=" + object.toString();
        String url = ApiUrls.GET_USER_EXAM_DETAIL_URL + json+ "";
        ThisStringRequest request = new ThisStringRequest(Request.Method.GET, url,
                new Listener<java.lang.String>() {
                    @Override
                    public void onSuccess(java.lang.String response) {
                        // Every callback returns early once the fragment has detached, since
                        // getString and the views need an attached activity.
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
                        ToastUtils.showToast(getActivity(), getString(R.string.network_exception));
                    }

                    @Override
                    public void onFinish() {
                        if (getActivity() == null) {
                            return;
                        }
                        super.onFinish();
                    }
                });
        // Sends an Accept-Encoding header that allows any encoding, then starts the request with
        // the activity as context.
        request.addHeader("Accept-Encoding", "*");
        request.start(getActivity());
    }

    /**
     * Only a response with code 0 is used. Another code, a null response or malformed JSON leaves
     * the list as it was, and JSON errors are only printed.
     */
    private void parseData(String response) {
        if (response != null) {
            try {
                JSONObject object = new JSONObject(response);
                int code = object.optInt("code");
                if (code == 0) {
                    JSONObject data = object.optJSONObject("data");
                    if (data != null) {
                        // Rows are added in display order: head picture, name, birth date, id card
                        // or mobile, registration time, then exam place or time. getView depends
                        // on the head picture staying first.
                        List<SignResultDetailItem> list = new ArrayList<>();
                        SignResultDetailItem item = new SignResultDetailItem();
                        item.setKey(getString(R.string.my_headpic));
                        item.setValue(data.optString("headPic"));
                        list.add(item);

                        item = new SignResultDetailItem();
                        item.setKey(getString(R.string.examinee_name));
                        item.setValue(data.optString("name"));
                        list.add(item);

                        // Type "0" adds a birth date row only when birthday is non-empty, keeping
                        // the text before the first space, so "a b" shows "a".
                        if ("0".equals(data.optString("type"))) {
                            item = new SignResultDetailItem();
                            item.setKey((getString(R.string.examinee_birth)));
                            String datas = data.optString("birthday");
                            if (!TextUtils.isEmpty(datas)) {
                                String[] dates = datas.split(" ");
                                if (!TextUtils.isEmpty(dates[0])) {
                                    item.setValue(dates[0]);
                                    list.add(item);
                                }
                            }
                        }
                        // Type "1" shows the id card number, and any other type shows the mobile
                        // number; either row is skipped when its value is empty.
                        if ("1".equals(data.optString("type"))) {
                            if (!TextUtils.isEmpty(data.optString("idCard"))) {
                                item = new SignResultDetailItem();
                                item.setKey(getString(R.string.linkman_id_card));
                                item.setValue(data.optString("idCard"));
                                list.add(item);
                            }
                        } else {
                            if (!TextUtils.isEmpty(data.optString("mobile"))) {
                                item = new SignResultDetailItem();
                                item.setKey(getString(R.string.linkman_phone));
                                item.setValue(data.optString("mobile"));
                                list.add(item);
                            }
                        }

                        item = new SignResultDetailItem();
                        item.setKey(getString(R.string.exam_register_time));
                        String signTime = data.optString("signTime");
                        if (signTime != null) {
                            // Keeps the registration time's part before the first space; split on
                            // text with no space returns the whole text as element 0.
                            String[] split = signTime.split(" ");
                            String datas = split[0];
                            item.setValue(datas);
                            list.add(item);
                        }


                        // Only for type "0": if examType equals the localized offline_exam text,
                        // region and school rows are added, otherwise a single exam time row is
                        // added.
                        if ("0".equals(data.optString("type"))) {
                            if (data.optString("examType").equals(getString(R.string.offline_exam))) {
                                item = new SignResultDetailItem();
                                item.setKey(getString(R.string.exam_region));
                                item.setValue(data.optString("examArea"));
                                list.add(item);

                                item = new SignResultDetailItem();
                                item.setKey(getString(R.string.test_site));
                                item.setValue(data.optString("examSchool"));
                                list.add(item);
                            } else {
                                item = new SignResultDetailItem();
                                item.setKey(getString(R.string.exam_time));
                                item.setValue(data.optString("examTime"));
                                list.add(item);
                            }
                        }

                        // Replaces the helper's rows with the new list, then fills the exam name
                        // header.
                        getCurrAdapterViewHelper().setData(list);
                        examNameView.setText(data.optString("examName"));

                    } else {
                        // Shown when code is 0 but the "data" object is missing.
                        TipsHelper.showToast(getActivity(), getString(R.string.no_data));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_exam_sign, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getArgs();
        getUserInfo();
        initViews();
        loadDatas();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The back button closes the screen; any other click is left to the base class.
        if (v.getId() == R.id.back_btn) {
            finish();
        }
    }
}
