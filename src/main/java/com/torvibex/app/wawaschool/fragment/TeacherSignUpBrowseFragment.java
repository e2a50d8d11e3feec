/*
 * Shows a read-only summary of a teacher sign-up form and submits it to the server. The form
 * arrives as a TeacherSignupItem intent extra and becomes ten labelled list rows. Pressing confirm
 * first asks the server whether this member may sign up for the chosen level. If allowed, the form
 * is submitted directly (offline payment) or after fetching a fee (online payment). A successful
 * submission then opens the payment flow or an in-page result view. The clickAble flag, shared by
 * the click path and every network callback, keeps a second submission from starting while one is
 * pending.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.actor.activitys.ActorCommonActivity;
import com.torvibex.app.wawaschool.actor.entitys.AsiginDetailItem;
import com.torvibex.app.wawaschool.actor.fragments.SiginResultListFragment;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.api.UrlHelper;
import com.torvibex.app.wawaschool.common.ActivityNavigator;
import com.torvibex.app.wawaschool.common.KeyboardUtils;
import com.torvibex.app.wawaschool.common.TextViewStyles;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.fragment.library.TipsHelper;
import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.torvibex.app.wawaschool.pay.activity.PayWaySelectActivity;
import com.torvibex.app.wawaschool.pojo.TeacherSignupItem;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.galtalin.intleducation.lqpay.PayManager;
import com.galtalin.intleducation.lqpay.PayRequest;
import com.galtalin.intleducation.lqpay.callback.PayCallback;
import com.galtalin.lqbaselib.net.ThisStringRequest;
import com.galtalin.zbarlib.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TeacherSignUpBrowseFragment extends ContactsListFragment {

    public static final String TAG = TeacherSignUpBrowseFragment.class.getSimpleName();
    /**
     * Form data shown and submitted; never null after getArgs, and replaced wholesale when a saved
     * form comes back in onActivityResult.
     */
    private TeacherSignupItem sdItem = null;
    private TextView headTitleTextView;

    private View returnBtnLayView;
    /**
     * Sign-up id returned by a successful submission; passed on to the payment order.
     */
    private String signId;
    /**
     * Root of the inflated result stub; null until the first offline success, then reused.
     */
    private View mPayresultView;
    // 马上去考试
    private TextView examImmediatelyBtn;
    // 支付返回列表
    private TextView payRetunBtn;
    private View confirmBtnLayView;
    private TextView confirmBtn;

    /**
     * Submission gate: submit only proceeds while true and sets it to false; each network outcome
     * and onResume set it back to true.
     */
    private boolean clickAble = true;
    /**
     * Set once a submission succeeds; back then goes home instead of just closing this screen.
     */
    private boolean signSuccess = false;
    //个人信息
    private UserInfo userInfo;
    private ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, so no container layout params are applied to
        // the root.
        return inflater.inflate(2131427898, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The order matters: getArgs must fill sdItem before initViews reads its type for the
        // button label, and initListView must install the adapter helper before loadListViewData
        // hands it rows.
        userInfo = getUserInfo();
        getArgs();
        initViews();
        loadListViewData();
    }

    private void getArgs() {
        // A missing extra yields a fresh reset item, so later code can call sdItem getters without
        // null checks.
        sdItem = (TeacherSignupItem) getActivity().getIntent().getSerializableExtra("TeacherSignupItem");
        if (sdItem == null) {
            sdItem = new TeacherSignupItem();
            sdItem.reset();
        }
    }

    private void initViews() {
        initNormalView();
        initListView();
    }

    private void initNormalView() {
        headTitleTextView = (TextView) findViewById(R.id.header_title_view);
        if (headTitleTextView != null) {
            headTitleTextView.setText(getString(2131692296));
            TextViewStyles.applyStyleHighlight(headTitleTextView);
        }
        findViewById(R.id.activity_icon_img).setVisibility(View.GONE);
        confirmBtnLayView = findViewById(R.id.lay_confirm);
        returnBtnLayView = findViewById(R.id.return_layout);
        confirmBtn = (TextView) findViewById(R.id.confirm_textView);
        // Type 0 is the online-payment path, matching the branch in submit and parseData; any
        // other type gets the second label.
        confirmBtn.setText(sdItem.getType() == 0 ?
                getString(2131691648) : getString(2131692273));
        setOnClickListener();
    }

    private void setOnClickListener() {
        confirmBtnLayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm does not submit directly; checkSignUp asks the server first, and submit
                // runs only when that reply's code is 0.
                checkSignUp();
            }
        });

        returnBtnLayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void checkSignUp() {
        // Only the member id and level id go to the eligibility check; the JSON is appended raw as
        // the query parameter j.
        JSONObject data = new JSONObject();
        try {
            data.put("memberId", getMemeberId());
            data.put("levelId", sdItem.getLevelId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String req = "?j=" + data.toString();
        ThisStringRequest request = new ThisStringRequest(0,
                ApiUrls.CHECK_SIGN_UP_URL + "" + req, new Listener<String>() {

            @Override
            public void onError(NetroidError error) {
                // Callbacks can arrive after the fragment is detached, when getActivity returns
                // null; each one returns early so no toast or resource lookup runs then.
                if (getActivity() == null) return;
                ToastUtils.showToastTextShort(getActivity(),
                        getString(2131691472));
            }

            @Override
            public void onSuccess(String s) {
                if (getActivity() == null) return;
                parseSignUp(s);
            }

            @Override
            public void onFinish() {
                if (getActivity() == null) return;
                super.onFinish();
            }

        });
        // The same Accept-Encoding header is added to every request in this class.
        request.addHeader("Accept-Encoding", "*");
        // Context是调用方法时的上下文对象
        request.start(getActivity());
    }


    private void initListView() {
        listView = (ListView) findViewById(R.id.listview);
        if (listView == null) {
            return;
        }
        // Rows are read from the adapter helper's data list, so setData in loadListViewData and
        // update in onActivityResult are what change the screen.
        AdapterViewHelper adapterViewHelper = new AdapterViewHelper(getActivity(), listView, 2131428001) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                convertView = super.getView(position, convertView, parent);
                AsiginDetailItem item = (AsiginDetailItem) getDataAdapter().getItem(position);
                if (item == null) {
                    return convertView;
                }
                TextView nameTextView = (TextView) convertView.findViewById(R.id.name);
                if (nameTextView != null) {
                    nameTextView.setText(item.getName());
                }
                TextView detailEdit = (TextView) convertView.findViewById(R.id.content);
                ImageView iconHeadView = (ImageView) convertView.findViewById(R.id.head_icon_head);

                // Icon rows show the content as an image URL loaded through the thumbnail manager,
                // with the text field hidden; other rows show the content as text.
                if (item.isIcon()) {
                    iconHeadView.setVisibility(View.VISIBLE);
                    detailEdit.setVisibility(View.GONE);

                    if (iconHeadView != null && item.getContent() != null) {
                        getThumbnailManager().loadImage(UrlHelper.toFullUrl(item.getContent()),
                                iconHeadView, 2131231267);
                    }
                } else {
                    iconHeadView.setVisibility(View.GONE);
                    detailEdit.setVisibility(View.VISIBLE);
                    if (detailEdit != null) {
                        detailEdit.setText(item.getContent());
                    }
                }
                ImageView goTo = (ImageView) convertView.findViewById(R.id.go_to);
                // The arrow shows only on editable rows; every row built here sets canEdit to
                // false, so it stays hidden.
                if (item.isCanEdit()) {
                    goTo.setVisibility(View.VISIBLE);
                } else {
                    goTo.setVisibility(View.GONE);
                }

                // A recycled row keeps its ViewHolder, and its data is pointed at the current item
                // so later lookups by view find the right row.
                ViewHolder viewHolder = (ViewHolder) convertView.getTag();
                if (viewHolder == null) {
                    viewHolder = new ViewHolder();
                }
                viewHolder.data = item;
                convertView.setTag(viewHolder);

                return convertView;
            }

            // Rows are display-only, so item clicks do nothing.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }

            // Rows are pushed in by loadListViewData instead of being fetched, so loadData is
            // empty.
            @Override
            public void loadData() {

            }
        };
        setCurrAdapterViewHelper(listView, adapterViewHelper);
    }

    private void loadListViewData() {
        // Builds one row per form field in display order. Each row carries a flag for its kind;
        // onActivityResult relies on the selectLevel flag to find the level row.
        List<AsiginDetailItem> data = new ArrayList<AsiginDetailItem>();
        // 姓名
        AsiginDetailItem item = new AsiginDetailItem();
        item.setName(getString(2131691457));
        item.setContent(sdItem.getName());
        item.setName(true);
        item.setCanEdit(false);
        data.add(item);
        // 拼音
        item = new AsiginDetailItem();
        item.setName(getString(2131691461));
        item.setContent(sdItem.getNameSpelling());
        item.setPinyin(true);
        item.setCanEdit(false);
        data.add(item);
        // 性别
        item = new AsiginDetailItem();
        item.setName(getString(2131692121));
        item.setContent(TeacherSignUpFragment.convertToStringGender(sdItem.getGender()));
        item.setSex(true);
        item.setCanEdit(false);
        data.add(item);
        // 出生日期
        item = new AsiginDetailItem();
        item.setName(getString(2131690008));
        item.setContent(sdItem.getBirthday());
        item.setBirthday(true);
        item.setCanEdit(false);
        data.add(item);
        // 国籍
        item = new AsiginDetailItem();
        item.setName(getString(2131691463));
        item.setContent(sdItem.getNationality());
        item.setNation(true);
        item.setCanEdit(false);
        data.add(item);
        // 民族
        item = new AsiginDetailItem();
        item.setName(getString(2131691462));
        item.setContent(sdItem.getNation());
        item.setNation(true);
        item.setCanEdit(false);
        data.add(item);
        // 身份证号
        item = new AsiginDetailItem();
        item.setName(getString(2131690759));
        item.setContent(sdItem.getIdCard());
        item.setIdCard(true);
        item.setCanEdit(false);
        data.add(item);
        // 联系方式
        item = new AsiginDetailItem();
        item.setName(getString(2131691318));
        item.setContent(sdItem.getMobile());
        item.setMobile(true);
        item.setCanEdit(false);
        data.add(item);
        // 身份证照
        item = new AsiginDetailItem();
        item.setName(getString(2131690762));
        item.setContent(sdItem.getIdentificationPhoto());
        // The photo row's content is a path that getView turns into a full URL with
        // UrlHelper.toFullUrl.
        item.setIcon(true);
        item.setCanEdit(false);
        data.add(item);
        // 级别
        item = new AsiginDetailItem();
        item.setName(getString(2131692088));
        item.setContent(sdItem.getLevelName());
        item.setSelectLevel(true);
        item.setCanEdit(false);
        data.add(item);

        // Replaces the helper's data in one call; the fragment does no paging or later reload.
        getCurrAdapterViewHelper().setData(data);
    }

    private void submit() {
        // A second call while a request is pending returns here, so rapid taps cannot submit
        // twice.
        if (!clickAble) {
            return;
        }
        clickAble = false;
        // Online payment needs the fee from the server before submitting; offline submits at once
        // with isOnline false.
        if (sdItem.getType() == 0) {
            ToastUtils.getInstance().showSingleToast(getActivity(), "在线缴费");
            getSignUpPrice();
        } else {
            ToastUtils.getInstance().showSingleToast(getActivity(), "线下缴费");
            submitRequest(false);
            // The submit request runs asynchronously; its listener reopens the gate when it ends.
        }
    }

    private void parseSignUp(String json) {
        if (json != null) {
            String text;
            try {
                JSONObject responseJsonObject = new JSONObject(json);
                // A missing code reads as 0 through optInt, so any valid JSON without a code field
                // counts as allowed. Any other code shows the server message and never reaches
                // submit.
                if (responseJsonObject.optInt("code") == 0) {
                    submit();
                } else {
                    text = responseJsonObject.optString("message");
                    TipsHelper.showToast(getActivity(), text);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void getSignUpPrice() {
        // The fee request sends no body of its own; the reply's data field holds the fee.
        ThisStringRequest request = new ThisStringRequest(1, ApiUrls.SIGN_UP_PRICE_URL,
                new Listener<String>() {

                    @Override
                    public void onError(NetroidError error) {
                        if (getActivity() == null) return;
                        ToastUtils.showToastTextShort(getActivity(),
                                getString(2131691472));
                        // A failed fee request reopens the gate so the user can retry.
                        clickAble = true;
                    }

                    @Override
                    public void onSuccess(String s) {
                        if (getActivity() == null) return;
                        parsePriceData(s);
                    }

                    @Override
                    public void onFinish() {
                        if (getActivity() == null) return;
                        super.onFinish();
                    }

                });
        request.addHeader("Accept-Encoding", "*");
        request.start(getActivity());
    }

    private void parsePriceData(String json) {
        boolean submitted = false;
        if (json != null) {
            String text;
            try {
                JSONObject responseJsonObject = new JSONObject(json);
                if (responseJsonObject.optInt("code") == 0) {
                    // optInt yields 0 when data is missing or not numeric, so a success reply
                    // without a fee stores a fee of 0.
                    int fee = responseJsonObject.optInt("data");
                    sdItem.setFee(fee);
                    submitRequest(true);
                    submitted = true;
                } else {
                    text = responseJsonObject.optString("message");
                    TipsHelper.showToast(getActivity(), text);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // Reopens the gate on an error code or bad JSON; a started submission reopens it
                // from its own listener when it ends.
                if (!submitted) {
                    clickAble = true;
                }
            }
        }
    }

    /**
     * Builds the full form as JSON and sends it as the query parameter j. Text fields that may
     * hold non-ASCII or spaces are URL-encoded first, for example "Li Na" becomes "Li+Na".
     */
    private void submitRequest(final boolean isOnline) {
        JSONObject data = new JSONObject();
        try {
            // name and levelName are encoded without a null guard; the other encoded text fields
            // are guarded, either passing null or encoding an empty string.
            data.put("name", URLEncoder.encode(sdItem.getName(), "utf-8"));
            data.put("nameSpelling", sdItem.getNameSpelling() != null ? URLEncoder.encode(sdItem.getNameSpelling(), "utf-8") : null);
            data.put("gender", sdItem.getGender());
            data.put("birthday", sdItem.getBirthday());
            data.put("nation", sdItem.getNation() != null ? URLEncoder.encode(sdItem.getNation(), "utf-8") : null);
            data.put("mobile", sdItem.getMobile());
            // The id card number is left out entirely when empty rather than sent blank.
            if (!TextUtils.isEmpty(sdItem.getIdCard())) {
                data.put("idCard", sdItem.getIdCard());
            }

            data.put("graduateSchool", sdItem.getGraduateSchool() != null ? URLEncoder.encode(sdItem.getGraduateSchool(), "utf-8") : null);

            // Region and exam-organ ids fall back to an empty string when null, and their names
            // are encoded after the same fallback.
            data.put("familyProvinceId", sdItem.getFamilyProvinceId() != null ? sdItem.getFamilyProvinceId() : "");
            data.put("familyProvinceName", URLEncoder.encode(sdItem.getFamilyProvinceName()!= null ? sdItem.getFamilyProvinceName() : "", "utf-8"));
            data.put("familyCityId", sdItem.getFamilyCityId() != null ? sdItem.getFamilyCityId() : "");
            data.put("familyCityName", URLEncoder.encode(sdItem.getFamilyCityName() != null ? sdItem.getFamilyCityName() : "", "utf-8"));
            data.put("familyDistrictId", sdItem.getFamilyDistrictId() != null ? sdItem.getFamilyDistrictId() : "");
            data.put("familyDistrictName", URLEncoder.encode(sdItem.getFamilyDistrictName() != null ? sdItem.getFamilyDistrictName() : "", "utf-8"));
            data.put("address", sdItem.getAddress() != null ? URLEncoder.encode(sdItem.getAddress(), "utf-8") : null);

            data.put("levelId", sdItem.getLevelId());
            data.put("levelName", URLEncoder.encode(sdItem.getLevelName(), "utf-8"));
            data.put("provinceId", sdItem.getProvinceId() != null ? sdItem.getProvinceId() : "");
            data.put("provinceName", URLEncoder.encode(sdItem.getProvinceName() != null ? sdItem.getProvinceName() : "", "utf-8"));
            data.put("cityId", sdItem.getCityId() != null ? sdItem.getCityId() : "");
            data.put("cityName", URLEncoder.encode(sdItem.getCityName() != null ? sdItem.getCityName() : "", "utf-8"));
            data.put("districtId", sdItem.getDistrictId()  != null ? sdItem.getDistrictId() : "");
            data.put("districtName", URLEncoder.encode(sdItem.getDistrictName()  != null ? sdItem.getDistrictName() : "", "utf-8"));
            data.put("examOrganId", sdItem.getExamOrganId() != null ? sdItem.getExamOrganId() : "");
            data.put("examOrganName", URLEncoder.encode(sdItem.getExamOrganName() != null ? sdItem.getExamOrganName() : "", "utf-8"));
            data.put("memberId", sdItem.getMemberId());
            data.put("identificationPhoto", sdItem.getIdentificationPhoto());
            data.put("nationality", sdItem.getNationality());
           data.put("nationalityEnglish", sdItem.getNationalityEnglish());
            // Only the online path sets the fee before this call; the offline path sends whatever
            // fee sdItem already carries.
            data.put("fee", sdItem.getFee());


        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // A JSON or encoding failure above is only printed, so the request still goes out with
        // whatever fields were added before it.
        String req = "?j=" + data.toString();
        ThisStringRequest request = new ThisStringRequest(0,
                ApiUrls.SUBMIT_SIGN_UP_URL + req, new Listener<String>() {

            @Override
            public void onError(NetroidError error) {
                if (getActivity() == null) return;
                ToastUtils.showToastTextShort(getActivity(),
                        getString(2131691472));
                // A network error reopens the gate so the user can retry the submission.
                clickAble = true;
            }

            @Override
            public void onSuccess(String s) {
                if (getActivity() == null) return;
                parseData(s);
            }

            @Override
            public void onFinish() {
                if (getActivity() == null) return;
                super.onFinish();
                // Runs after success or error, so the gate reopens whatever the outcome.
                clickAble = true;
            }

        });
        request.addHeader("Accept-Encoding", "*");
        request.start(getActivity());
    }

    private void parseData(String json) {
        if (json != null) {
            try {
                JSONObject responseJsonObject = new JSONObject(json);
                int resCode = responseJsonObject.optInt("code");
                // On success the type picks the follow-up: type 0 opens payment with the new id,
                // any other type shows the result view.
                if (resCode == 0) {
                    signSuccess = true;
                    signId = responseJsonObject.optString("id");
                    if (sdItem.getType() == 0) {
                        directEnterPay(signId);
                    } else {
                        initResultView();
                    }
                } else {
                    // A non-zero code leaves signSuccess false and shows the server's message.
                    String text = responseJsonObject.optString("message");
                    TipsHelper.showToast(getActivity(), text);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // The gate reopens whether parsing succeeded, failed or hit a JSON error.
                clickAble = true;
            }
        }
    }

    /**
     * 进入支付
     */
    private void directEnterPay(final String id) {
        // 进入支付
        PayRequest.PayOrderBuilder builder = new PayRequest.PayOrderBuilder(getActivity());
        // The int fee becomes the price string, so a fee of 200 is sent as "200".
        builder.setPrice(String.valueOf(sdItem.getFee()));
        builder.setSignId(id);
        builder.setMemberId(sdItem.getMemberId());
        // When the form has no name, the logged-in user's name is used instead; the same fallback
        // is repeated when launching PayWaySelectActivity.
        builder.setUserName(TextUtils.isEmpty(sdItem.getName())?userInfo.getUserName() : sdItem.getName());
        builder.setOrderType(2);
        // The pay manager creates the order: onStart shows a blocking loading dialog, success or
        // failure dismisses it, and only success moves on to choosing a payment method.
        PayManager.getInstance(builder.build()).pay(new PayCallback() {
            @Override
            public void onStart() {
                showLoadingDialog(getString(2131692211), false);
            }

            @Override
            public void onSuccess(String orderId) {
                dismissLoadingDialog();
                // The static from-type is set before launch so the payment screen can read it when
                // it opens.
                PayWaySelectActivity.setFromType(1);
                PayWaySelectActivity.launch(orderId,
                        String.valueOf(sdItem.getFee()),
                        TextUtils.isEmpty(sdItem.getName())?userInfo.getUserName() :sdItem.getName(),
                        id, getActivity());
            }

            @Override
            public void onFailure() {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 初始化结果视图
     */
    private void initResultView() {
        // A ViewStub can be inflated only once, so later calls reuse the stored view and just make
        // it visible again.
        if (mPayresultView == null) {
            ViewStub payReultView = (ViewStub) findViewById(R.id.view_stub_examination_signup_result);
            mPayresultView = payReultView.inflate();
        } else {
            mPayresultView.setVisibility(View.VISIBLE);
        }
        ImageView payImageView = (ImageView) mPayresultView.findViewById(R.id.pay_result_img);
        TextView payResultView = (TextView) mPayresultView.findViewById(R.id.pay_result_view);
        examImmediatelyBtn = (TextView) mPayresultView.findViewById(R.id.exam_immediately_btn);
        payRetunBtn = (TextView) mPayresultView.findViewById(R.id.pay_return_btn);
        // The payment-way tip is looked up from the fragment's root view, not from the inflated
        // result view.
        final TextView tipPayWayView = (TextView) findViewById(R.id.tip_pay_way_view);

        payImageView.setImageResource(2131232249);
        payResultView.setText(2131692144);
        payRetunBtn.setText(2131690022);
        tipPayWayView.setText(2131692141);

        // The exam button is hidden and given an empty listener on this path.
        examImmediatelyBtn.setVisibility(View.GONE);
        examImmediatelyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        payRetunBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Return goes home first, then opens ActorCommonActivity with
                // SiginResultListFragment named in the toWhere extra.
                ActivityNavigator.toHome(getActivity());
                Intent intent = new Intent(getActivity(), ActorCommonActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("toWhere", SiginResultListFragment.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        // Only request 8000 with saveData true is handled; any other result leaves the screen
        // unchanged.
        if (requestCode == 8000) {
            if (null == data) {
                return;
            }
            boolean isSaveData = data.getBooleanExtra("saveData", false);
            if (!isSaveData)
                return;

            // The returned item replaces sdItem entirely, but only the level row is refreshed; the
            // other rows keep their old content until rebuilt.
            sdItem = (TeacherSignupItem) data.getSerializableExtra("TeacherSignupItem");
            // Stops at the first row flagged selectLevel; loadListViewData creates exactly one.
            for (AsiginDetailItem detailItem : (List<AsiginDetailItem>) getCurrAdapterViewHelper().getData()) {
                if (detailItem.isSelectLevel()) {
                    detailItem.setContent(sdItem.getLevelName());
                    break;
                }
            }
            getCurrAdapterViewHelper().update();
        }
    }

    private void exit() {
        // Closes the screen and hides the keyboard.
        finish();
        KeyboardUtils.hideKeyboard(getActivity());
    }

    @Override
    public boolean onBackPressed() {
        // After a successful sign-up, back goes home instead of returning to the form; both
        // branches report the press as handled.
        if (signSuccess) {
            ActivityNavigator.toHome(getActivity());
        } else {
            exit();
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the go_back view is handled here; other clicks are ignored.
        if (id == R.id.go_back) {
            exit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reopens the gate each time the screen resumes, for example after coming back from the
        // payment screen, so a new submission can start.
        clickAble = true;
    }
}
