/*
 * Shows the details of one sign-up record, passed in the intent as a SignResultItem, and lets the
 * user pay for it or enter its exam. loadDatas sends the record id to the sign-up detail endpoint.
 * parseData turns the first element of the returned data array into ordered label/value rows for
 * the list, and it also sets the level line and the pay button's text and visibility. A click on
 * the button checks that text to choose between opening OnlineExaminationActivity and paying.
 * Paying uses a fixed 270.0 for type 0 records and a server-fetched price otherwise, builds an
 * order through PayManager, then launches PayWaySelectActivity.
 */
package com.torvibex.app.wawaschool.actor.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.Request;
import com.torvibex.app.wawaschool.OnlineExaminationActivity;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.actor.entitys.SignResultDetailItem;
import com.torvibex.app.wawaschool.actor.entitys.SignResultItem;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.common.TextHighlighter;
import com.torvibex.app.wawaschool.common.TextViewStyles;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.fragment.ContactsListFragment;
import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.fragment.library.TipsHelper;
import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.torvibex.app.wawaschool.pay.activity.PayWaySelectActivity;
import com.torvibex.app.wawaschool.views.MyListView;
import com.galtalin.intleducation.lqpay.PayManager;
import com.galtalin.intleducation.lqpay.PayRequest;
import com.galtalin.intleducation.lqpay.callback.PayCallback;
import com.galtalin.lqbaselib.net.ThisStringRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SiginResultDetailFragment extends ContactsListFragment {

    public static final String TAG = SiginResultDetailFragment.class.getSimpleName();
    private SignResultItem signResult;
    private TextView levelView;
    /**
     * Price sent with the order: enterPay resets it to 270.0 for type 0 records, and
     * getSignUpPrice overwrites it with the server value for other types.
     */
    double price = 270.0;

    /**
     * Its text, set in parseData, is what onClick reads to decide between opening the exam and
     * paying.
     */
    private TextView payButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sign_result_detail, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArgs must run first, since the view setup, the request and the button logic all read
        // signResult.
        getArgs();
        initViews();

        // The request runs once here; the list helper's loadData override calls it again whenever
        // the helper asks for a reload.
        loadDatas();
    }

    /**
     * The record arrives as a serializable extra and is read by every later step, so the screen
     * needs it to be present.
     */
    private void getArgs() {
        signResult = (SignResultItem) getActivity().getIntent().getSerializableExtra("SignResultItem");
    }

    private void initViews() {
        initNormalView();
        initGirdView();
    }

    private void initNormalView() {
        TextView titleView = (TextView) findViewById(R.id.title_tv);
        if (titleView != null) {
            titleView.setText(getString(R.string.sign_result_detail));
            TextViewStyles.applyStyleHighlight(titleView);
        }

        levelView = (TextView) findViewById(R.id.sub_title_tv);
        TextViewStyles.applyStyleNormal(levelView);

        TextView payTipTV = (TextView) findViewById(R.id.pay_tip_tv);
        payButton = (TextView) findViewById(R.id.pay_btn);
        payButton.setOnClickListener(this);

        String payTip;
        // examType 1 shows the sign-up payment tip; any other value shows the exam payment tip.
        if (signResult.getExamType() == 1) {
            payTip = getString(R.string.pay_for_baoming);
        } else {
            payTip = getString(R.string.pay_for_kaoshi);
        }
        payTipTV.setText(payTip);
        TextHighlighter.highlightRange(getActivity(), payTipTV, 0, 1);
    }

    private void initGirdView() {
        MyListView gridView = (MyListView) findViewById(R.id.sign_result_grid_view);
        if (gridView != null) {
            setCurrAdapterViewHelper(gridView, new AdapterViewHelper(getActivity(), gridView,
                    R.layout.listview_item_sign_result_detail
            ) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);
                    SignResultDetailItem info = (SignResultDetailItem) getDataAdapter().getItem(position);
                    if (info == null) {
                        return view;
                    }

                    TextView titleTv = (TextView) view.findViewById(2131297504);
                    if (titleTv != null) {
                        titleTv.setText(info.getKey());
                    }
                    TextView valueTv = view.findViewById(R.id.value_tv);
                    ImageView headIconIv = view.findViewById(R.id.image);

                    // Treating position 0 as the photo relies on parseData adding the head icon
                    // row first; moving that row would show the URL as text and another value as
                    // an image.
                    if (position == 0) {
                        if (headIconIv != null && valueTv != null) {
                            headIconIv.setVisibility(View.VISIBLE);
                            valueTv.setVisibility(View.GONE);
                            getThumbnailManager().displayImage(info.getValue(), headIconIv, R.drawable.default_head_icon);
                        }
                    } else {
                        if (headIconIv != null && valueTv != null) {
                            headIconIv.setVisibility(View.GONE);
                            valueTv.setVisibility(View.VISIBLE);

                            valueTv.setText(info.getValue());

                            int color = 0;
                            // Passed or paid values turn green, while not examined, not passed and
                            // unpaid turn red. Values matching none of these leave the text color
                            // as it already was.
                            if (getString(R.string.passed).equals(info.getValue())|| getString(R.string.paid).equals(info.getValue())) {
                                color = getResources().getColor(R.color.green);
                                valueTv.setTextColor(color);
                            } else if (getString(R.string.not_examed).equals(info.getValue())|| getString(R.string.not_pass).equals(info.getValue())|| getString(R.string.pay_status_unpayed).equals(info.getValue())) {
                                color = Color.parseColor("#FF0000");
                                valueTv.setTextColor(color);
                            }
                        }
                    }

                    // Reuses the holder a recycled view already carries and points it at this
                    // row's item.
                    ViewHolder viewHolder = (ViewHolder) view.getTag();
                    if (viewHolder == null) {
                        viewHolder = new ViewHolder();
                    }
                    viewHolder.data = info;
                    view.setTag(viewHolder);
                    return view;
                }

                @Override
                public void onItemClick(AdapterView parent, View view, int position,
                                        long id) {

                }

                @Override
                public void loadData() {
                    loadDatas();
                }
            });
        }
    }

    private void loadDatas() {
        // The record id is the only parameter, serialized as a JSON object.
        JSONObject parmsObj = new JSONObject();
        try {
            parmsObj.put("id", signResult.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The JSON becomes the j query parameter, giving a URL of the form
        // GET_SIGN_UP_DETAIL_URL?j={"id":<id>}.
        String url = ApiUrls.GET_SIGN_UP_DETAIL_URL + "?j=" + parmsObj.toString();

        ThisStringRequest stringRequest = new ThisStringRequest(Request.Method.GET, url,
                new Listener<String>() {

                    @Override
                    public void onSuccess(String response) {
                        // Responses can arrive after the fragment has left its activity; this
                        // check and the ones in onError and onFinish stop work once it is
                        // detached, since getString, toasts and the adapter helper need an
                        // activity.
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

                        // A network failure only shows a toast; the list keeps whatever it showed
                        // before.
                        ToastUtils.showToastTextShort(getActivity(), getString(R.string.operation_failed));
                    }

                    @Override
                    public void onFinish() {
                        if (getActivity() == null) {
                            return;
                        }

                        super.onFinish();
                    }
                });
        stringRequest.addHeader("Accept-Encoding", "*");
        stringRequest.start(getActivity());
    }

    /**
     * Only code 0 is handled, and only the first element of data is read. Other codes, a null
     * response and malformed JSON (stack trace printed) leave the list, level line and button as
     * they were.
     */
    private void parseData(String response) {
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                int status = jsonObject.optInt("code");
                if (status == 0) {
                    JSONArray jsonArray = jsonObject.optJSONArray("data");
                    // An empty or missing data array shows the empty-content toast instead of
                    // rows.
                    if (jsonArray != null && jsonArray.length() > 0) {
                        JSONObject itemObj = (JSONObject) jsonArray.get(0);

                        List<SignResultDetailItem> itemList = new ArrayList<SignResultDetailItem>();

                        // This row must stay first, because getView renders position 0 as an
                        // image.
                        SignResultDetailItem headIcon = new SignResultDetailItem();
                        headIcon.setKey(getString(R.string.head_icon));
                        headIcon.setValue(itemObj.optString("identificationPhoto"));
                        itemList.add(headIcon);

                        SignResultDetailItem nameTypeInfo = new SignResultDetailItem();
                        nameTypeInfo.setKey(getString(R.string.label_name));
                        nameTypeInfo.setValue(itemObj.optString("name"));
                        itemList.add(nameTypeInfo);

                        SignResultDetailItem nameSpell = new SignResultDetailItem();
                        nameSpell.setKey(getString(R.string.title_family_name));
                        nameSpell.setValue(itemObj.optString("nameSpelling"));
                        itemList.add(nameSpell);

                        SignResultDetailItem sexInfo = new SignResultDetailItem();
                        sexInfo.setKey(getString(R.string.label_sex));
                        String sex = "";
                        // Gender 1 maps to male; anything else, including a missing field that
                        // optInt reads as 0, maps to female.
                        int gender = itemObj.optInt("gender");
                        if (gender == 1) {
                            sex = getString(R.string.male);
                        } else {
                            sex = getString(R.string.female);
                        }
                        sexInfo.setValue(sex);
                        itemList.add(sexInfo);

                        // Type 0 records list personal and contact fields and the sign-up time,
                        // plus location and organ when examType is 1. Other types list the same
                        // personal fields, then graduate school, mailing address and the organ
                        // under a different label.
                        if (signResult.getType() == 0) {
                            SignResultDetailItem birthdayInfo = new SignResultDetailItem();
                            birthdayInfo.setKey(getString(R.string.birthday));
                            String birthday = itemObj.optString("birthday");
                            if (!TextUtils.isEmpty(birthday)) {
                                // Keeps the part before the first space, so a value shaped like
                                // "yyyy-MM-dd HH:mm:ss" shows as "yyyy-MM-dd"; the row is left out
                                // when the birthday or its date part is empty.
                                String[] birthdayArr = birthday.split(" ");
                                if (!TextUtils.isEmpty(birthdayArr[0])) {
                                    birthdayInfo.setValue(birthdayArr[0]);
                                    itemList.add(birthdayInfo);
                                }
                            }

                            SignResultDetailItem nationality = new SignResultDetailItem();
                            nationality.setKey(getString(R.string.nationality));
                            nationality.setValue(itemObj.optString("nationality"));
                            itemList.add(nationality);

                            SignResultDetailItem nation = new SignResultDetailItem();
                            nation.setKey(getString(R.string.nations));
                            nation.setValue(itemObj.optString("nation"));
                            itemList.add(nation);

                            SignResultDetailItem mobileInfo = new SignResultDetailItem();
                            mobileInfo.setKey(getString(R.string.mobile_number));
                            mobileInfo.setValue(itemObj.optString("mobile"));
                            itemList.add(mobileInfo);

                            SignResultDetailItem cardInfo = new SignResultDetailItem();
                            cardInfo.setKey(getString(R.string.ID_number));
                            String idCard = "";
                            idCard = TextUtils.isEmpty(itemObj.optString("idCard"))? "": itemObj.optString("idCard");
                            cardInfo.setValue(idCard);
                            itemList.add(cardInfo);

                            String create = itemObj.optString("signTime");
                            if (create != null) {
                                SignResultDetailItem signTime = new SignResultDetailItem();
                                signTime.setKey(getString(R.string.sign_up_time));
                                // The same date-only split as the birthday, so the sign-up time
                                // shows without its clock part.
                                signTime.setValue(create.split(" ")[0]);
                                itemList.add(signTime);
                            }

                            if (itemObj.optInt("examType") == 1) {

                                SignResultDetailItem local = new SignResultDetailItem();
                                local.setKey(getString(R.string.test_local));
                                // Joins province, city and district names with no separator, so
                                // "A", "B" and "C" show as "ABC".
                                local.setValue(itemObj.optString(
                                        "provinceName") + itemObj.optString(
                                        "cityName") + itemObj.optString(
                                        "districtName"));
                                itemList.add(local);

                                SignResultDetailItem examOrgan = new SignResultDetailItem();
                                examOrgan.setKey(getString(R.string.test_organ));
                                examOrgan.setValue(itemObj.optString("examOrganName"));
                                itemList.add(examOrgan);
                            }
                        } else {
                            SignResultDetailItem birthdayInfo = new SignResultDetailItem();
                            birthdayInfo.setKey(getString(R.string.birthday));

                            String birthday = itemObj.optString("birthday");
                            if (!TextUtils.isEmpty(birthday)) {
                                String[] birthdayArr = birthday.split(" ");
                                if (!TextUtils.isEmpty(birthdayArr[0])) {
                                    birthdayInfo.setValue(birthdayArr[0]);
                                    itemList.add(birthdayInfo);
                                }
                            }

                            SignResultDetailItem nationality = new SignResultDetailItem();
                            nationality.setKey(getString(R.string.nationality));
                            nationality.setValue(itemObj.optString("nationality"));
                            itemList.add(nationality);

                            SignResultDetailItem nation = new SignResultDetailItem();
                            nation.setKey(getString(R.string.nations));
                            nation.setValue(itemObj.optString("nation"));
                            itemList.add(nation);

                            SignResultDetailItem mobileInfo = new SignResultDetailItem();
                            mobileInfo.setKey(getString(R.string.mobile_number));
                            mobileInfo.setValue(itemObj.optString("mobile"));
                            itemList.add(mobileInfo);

                            SignResultDetailItem cardInfo = new SignResultDetailItem();
                            cardInfo.setKey(getString(R.string.ID_number));
                            cardInfo.setValue(itemObj.optString("idCard"));
                            itemList.add(cardInfo);

                            SignResultDetailItem graduate = new SignResultDetailItem();
                            graduate.setKey(getString(R.string.graduate_school));
                            graduate.setValue(itemObj.optString("graduateSchool"));
                            itemList.add(graduate);

                            SignResultDetailItem address = new SignResultDetailItem();
                            address.setKey(getString(R.string.mail_address));
                            address.setValue(itemObj.optString("address"));
                            itemList.add(address);

                            SignResultDetailItem examOrgan = new SignResultDetailItem();
                            examOrgan.setKey(getString(R.string.test_organ_immove));
                            examOrgan.setValue(itemObj.optString("examOrganName"));
                            itemList.add(examOrgan);

                        }

                        SignResultDetailItem payInfo = new SignResultDetailItem();
                        payInfo.setKey(getString(R.string.pay_status));
                        // A payed value of true shows paid; false or missing shows unpaid.
                        payInfo.setValue(itemObj.optBoolean("payed")? getString(R.string.paid):getString(R.string.pay_status_unpayed));
                        itemList.add(payInfo);

                        SignResultDetailItem examStatus = new SignResultDetailItem();
                        examStatus.setKey(getString(R.string.exam_status));
                        int statusint = itemObj.optInt("examStatus");

                        // Status 0 reads not examined, 1 reads passed, and any other value, such
                        // as 2, reads not passed.
                        examStatus.setValue(statusint == 0 ?
                                getString(R.string.not_examed) : statusint == 1 ?
                                getString(R.string.passed) : getString(R.string.not_pass));
                        // With examType 0 from the response, status 2 hides the button. Otherwise,
                        // type 0 records show the enter-exam text when paid and the pay text when
                        // not, and other types hide the button when paid (INVISIBLE, so it keeps
                        // its space) and show pay when not. For any other examType the button
                        // shows pay only while unpaid. Example: examType 0, status 1, type 0 and
                        // paid give the enter-exam text, which onClick then treats as opening the
                        // exam.
                        if (itemObj.optInt("examType")== 0) {
                            if (statusint == 2) {
                                payButton.setVisibility(View.GONE);
                            } else {
                                if (signResult.getType() == 0) {
                                    payButton.setVisibility(View.VISIBLE);

                                    if (itemObj.optBoolean("payed")) {
                                        payButton.setText(R.string.enter_exam_for_result);
                                    } else {
                                        payButton.setText(R.string.title_pay);
                                    }
                                } else {
                                    if (itemObj.optBoolean("payed")) {
                                        payButton.setVisibility(View.INVISIBLE);
                                    } else {
                                        payButton.setVisibility(View.VISIBLE);
                                        payButton.setText(R.string.title_pay);
                                    }
                                }
                            }
                        } else {
                           if (!itemObj.optBoolean("payed")) {
                               payButton.setText(R.string.title_pay);
                               payButton.setVisibility(View.VISIBLE);
                            } else {
                                payButton.setVisibility(View.GONE);
                            }
                        }
                        // The exam status row goes last, after the pay status row.
                        itemList.add(examStatus);

                        // Hands the finished rows to the list helper, which draws each one through
                        // getView.
                        getCurrAdapterViewHelper().setData(itemList);

                        // Type 0 prefixes the level name with its label; other types show the bare
                        // name.
                        if (signResult.getType() == 0) {
                            levelView.setText(getString(R.string.label_exam_level) + itemObj.optString("levelName"));
                        } else {
                            levelView.setText(itemObj.optString("levelName"));
                        }

                    } else {
                        TipsHelper.showToast(getActivity(), getString(R.string.empty_content));
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.pay_btn: {
                // Compares the visible text with the enter-exam string, so the choice depends on
                // what parseData last set; any other text, the pay text included, starts payment.
                if (payButton.getText().equals(getString(R.string.enter_exam_for_result))) {
                    openExam();
                } else {
                    Log.e(TAG, "onClick: " );
                    enterPay();
                }


                break;
            }
            default:
                break;
        }
    }

    private void enterPay() {
        // Type 0 pays the fixed 270.0 at once; other types wait for the server price, and startPay
        // runs only if that request succeeds.
        if (signResult.getType() == 0) {
            price = 270.0;
            startPay();
        } else {
            getSignUpPrice();
        }
    }

    private void getSignUpPrice() {
        ThisStringRequest stringRequest = new ThisStringRequest(Request.Method.POST, ApiUrls.GET_SIGN_UP_PRICE_URL,
                new Listener<String>() {

                    @Override
                    public void onSuccess(String response) {
                        if (getActivity() == null) {
                            return;
                        }

                        if (response != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                int status = jsonObject.optInt("code");

                                if (status == 0) {
                                    // data is read as an int and stored in the double field, so
                                    // 300 becomes 300.0 and reaches the order as "300.0"; a
                                    // missing data value reads as 0.
                                    price = jsonObject.optInt("data");
                                    startPay();
                                } else {
                                    // A non-zero code shows the server's message and starts no
                                    // payment.
                                    String message = jsonObject.optString("message");
                                    TipsHelper.showToast(getActivity(), message);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(NetroidError error) {
                        if (getActivity() == null) {
                            return;
                        }

                        // A failed price request shows a toast and leaves the price unchanged,
                        // with no payment started.
                        ToastUtils.showToastTextShort(getActivity(), getString(R.string.operation_failed));
                    }

                    @Override
                    public void onFinish() {
                        if (getActivity() == null) {
                            return;
                        }

                        super.onFinish();
                    }
                });

        stringRequest.addHeader("Accept-Encoding", "*");
        stringRequest.start(getActivity());
    }

    private void startPay() {
        PayRequest.PayOrderBuilder orderBuilder = new PayRequest.PayOrderBuilder(getActivity());
        // String.valueOf on the double gives text such as "270.0".
        orderBuilder.setPrice(String.valueOf(price));
        orderBuilder.setSignId(signResult.getId());
        orderBuilder.setMemberId(getUserInfo().getMemberId());
        // Uses the record's name and falls back to the logged-in user's name when it is empty; the
        // success handler below applies the same rule to the name it passes on.
        orderBuilder.setUserName(TextUtils.isEmpty(signResult.getName()) ?getUserInfo().getUserName() :signResult.getName());
        orderBuilder.setOrderType(2);
        PayManager.getInstance(orderBuilder.build()).pay(new PayCallback() {
            @Override
            public void onStart() {
                // The loading dialog opened here is dismissed by both onSuccess and onFailure.
                showLoadingDialog(getString(R.string.creating_order), false);
            }

            @Override
            public void onSuccess(String message) {
                dismissLoadingDialog();
                // examType 0 maps to from-type 0 and any other value to 1; it is set before the
                // launch call.
                PayWaySelectActivity.setFromType(signResult.getExamType() == 0 ?
                        0 : 1);
                // The message from the pay callback is passed on first, with the price text, the
                // payer name and the record's order id.
                PayWaySelectActivity.launch(message, String.valueOf(String.valueOf(price)),
                        TextUtils.isEmpty(signResult.getName()) ?getUserInfo().getUserName() :signResult.getName(),
                        signResult.getOrderId(), getActivity());
            }

            @Override
            public void onFailure() {
                dismissLoadingDialog();
            }
        });
    }

    private void openExam() {
        Intent intent = new Intent(getActivity(), OnlineExaminationActivity.class);
        // The exam screen receives the sign-up record id under "signupId".
        intent.putExtra("signupId", signResult.getId());
        startActivity(intent);
    }
}
