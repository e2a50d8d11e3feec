/*
 * Lets the user pick a pay way for an existing order and shows the payment result on the same
 * screen. launch passes the order id, sign id, price and course name as extras, which initViews
 * reads back. The static fromType, set through setFromType before launch, is shared across
 * instances and decides which result buttons appear. Picking a row stores selectedPayWay. The pay
 * button then either opens the activation code screen or hands the order id and pay way to
 * PayManager and waits for the outcome. showPayResult hides the selection and order views,
 * inflates a result view stub the first time, and reuses it after that.
 */
package com.torvibex.app.wawaschool.pay.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.torvibex.app.wawaschool.OnlineExaminationActivity;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.actor.activitys.ActorCommonActivity;
import com.torvibex.app.wawaschool.actor.fragments.SiginResultListFragment;
import com.torvibex.app.wawaschool.actor.widget.ActorTopBar;
import com.torvibex.app.wawaschool.common.ActivityNavigator;
import com.galtalin.intleducation.base.ui.MyBaseActivity;
import com.galtalin.intleducation.base.utils.ToastUtils;
import com.galtalin.intleducation.lqpay.PayManager;
import com.galtalin.intleducation.lqpay.PayRequest;
import com.galtalin.intleducation.lqpay.callback.PayCallback;
import com.galtalin.intleducation.lqpay.callback.PayResultListener;
import com.galtalin.intleducation.lqpay.enums.PayWay;
import com.galtalin.intleducation.module.discovery.ui.ActiveCodeActivity;
import com.mitaro.common.utils.LogUtils;

public class PayWaySelectActivity extends MyBaseActivity implements View.OnClickListener {
    private ImageView payIconView;
    private LinearLayout alipayLayout;
    private RadioButton alipayRadio;
    private LinearLayout wechatLayout;
    private RadioButton wechatRadio;
    private LinearLayout unionPayLayout;
    private LinearLayout payWaysLayout;
    private LinearLayout orderInfoLayout;
    private RadioButton codeRadio;
    private LinearLayout codeLayout;
    private TextView priceView;
    private TextView payButton;
    private TextView examButton;
    private TextView resultActionButton;
    /**
     * Null until the first result is shown; it then holds the inflated stub so later calls only
     * make it visible again.
     */
    private View resultView;

    /**
     * Pay way used when the user presses pay without touching any option.
     */
    private PayWay selectedPayWay = PayWay.ALiPay;

    /**
     * Values for fromType: 0 means the screen was opened from an order, 1 from a sign-up.
     */
    public static final int FROM_ORDER = 0;
    public static final int FROM_SIGNUP = 1;

    private String orderId;
    private String signId;  //FROM_ORDER中使用
    private String price;
    private ActorTopBar actorTopBar;

    /**
     * Static, so it keeps the last value set across instances; if it was never set it is 0, which
     * equals FROM_ORDER.
     */
    private static int fromType;

    /**
     * Only the four extras travel in the intent; callers that need the sign-up result layout must
     * call setFromType first.
     */
    public static void launch(String orderId, String price, String courseName, String signId,
                              Context context) {
        Intent intent = new Intent(context, PayWaySelectActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("signId", signId);
        intent.putExtra("price", price);
        intent.putExtra("coursename", courseName);
        context.startActivity(intent);
    }

    public static void setFromType(int fromType) {
        PayWaySelectActivity.fromType = fromType;
    }

    /**
     * The Code way skips PayManager entirely: it opens the activation code screen with the order
     * id, price and course name, then returns.
     */
    private void startPay() {
        if (selectedPayWay == PayWay.Code) {
            ActiveCodeActivity.start(orderId, price, getIntent().getStringExtra("coursename"), this);
            return;
        }
        PayRequest.PayOrderBuilder builder = new PayRequest.PayOrderBuilder(this);
        builder.setPayWay(selectedPayWay);
        builder.setOrderId(orderId);
        // Only the pay way and order id are set here, unlike the order creation request, which
        // sets price, sign id and user.
        PayManager payManager = PayManager.getInstance(builder.build());
        // The PayCallback given to pay only shows and dismisses the progress dialog; the result
        // screen is driven by the listener passed to start below.
        payManager.pay(new PayCallback() {
            @Override
            public void onStart() {
                showProgressDialog("");
            }

            @Override
            public void onSuccess(String orderSerial) {
                dismissLoadingDialog();
            }

            @Override
            public void onFailure() {
                dismissLoadingDialog();
            }
        });

        // Success and failure both replace the selection screen with the result view, while a
        // cancel only shows a toast and leaves the pay way choice on screen.
        payManager.start(new PayResultListener() {
            @Override
            public void onPaySuccess(PayWay payWay) {
                LogUtils.logInfo("pay", " payWay == " + payWay.toString());

                showPayResult(true);
            }

            @Override
            public void onPayFailure(PayWay payWay, int errCode) {
                LogUtils.logInfo("pay", " payWay == " + payWay.toString() + "  errCode ==  " + errCode);
                showPayResult(false);
            }

            @Override
            public void onPayCancel(PayWay payWay) {
                LogUtils.logInfo("pay", " payWay == " + payWay.toString());
                ToastUtils.showToast(PayWaySelectActivity.this, getString(R.string.txt_cancel_pay_hint));
            }
        });
    }

    private void openExamination(String signId) {
        Intent intent = new Intent(this, OnlineExaminationActivity.class);
        intent.putExtra("signupId", signId);
        startActivity(intent);
    }

    /**
     * Success after a sign-up labels the action button "start exam", shows a list hint and hides
     * the exam button. Success after an order labels it "back home" and shows the exam button.
     * Failure hides the exam button and offers only "back home".
     */
    private void showPayResult(boolean success) {
        payWaysLayout.setVisibility(View.GONE);
        orderInfoLayout.setVisibility(View.GONE);
        actorTopBar.setTitle("");
        if (resultView == null) {
            ViewStub resultViewStub = (ViewStub) findViewById(R.id.vs_pay_result);
            resultView = resultViewStub.inflate();
        } else {
            resultView.setVisibility(View.VISIBLE);
        }
        ImageView resultIcon = (ImageView) resultView.findViewById(R.id.iv_pay_result);
        TextView resultTitle = (TextView) resultView.findViewById(R.id.tv_pay_result);
        examButton = (TextView) resultView.findViewById(R.id.bt_start_exam);
        resultActionButton = (TextView) resultView.findViewById(R.id.bt_go_back);
        // The hint is looked up on the activity itself, not inside resultView.
        TextView resultHint = (TextView) findViewById(R.id.tv_pay_result_hint);
        if (success) {
            resultIcon.setImageResource(R.drawable.img_select_sucess);
            resultTitle.setText(R.string.txt_buy_success);
            if (fromType == FROM_SIGNUP) {
                resultActionButton.setText(R.string.txt_start_exam);
                resultHint.setText(R.string.txt_appear_in_list);
                examButton.setVisibility(View.GONE);
            } else {   //FROM_ORDER
                resultActionButton.setText(R.string.txt_back_home);
                examButton.setVisibility(View.VISIBLE);
                resultHint.setText(R.string.txt_start_course_hint);
            }
        } else {
            resultIcon.setImageResource(R.drawable.img_select_failure);
            resultTitle.setText(R.string.txt_buy_failure);
            resultHint.setText("");
            examButton.setVisibility(View.GONE);
            resultActionButton.setText(R.string.txt_back_home);
        }
        // Listeners are attached again on each call; the exam button only acts in the order flow,
        // passing signId to the examination screen as signupId.
        examButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fromType == FROM_ORDER) {
                    openExamination(signId);
                }
            }
        });

        resultActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigates back first; for a sign-up it then opens the common actor screen with
                // SiginResultListFragment as its target.
                ActivityNavigator.goBack(PayWaySelectActivity.this);
                if (fromType == FROM_SIGNUP) {
                    Intent intent = new Intent(getApplicationContext(), ActorCommonActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("toWhere", SiginResultListFragment.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Reads the launch extras before binding views, so the price shown and the ids used by
     * startPay and openExamination all come from the intent.
     */
    private void initViews() {
        signId = getIntent().getStringExtra("signId");
        orderId = getIntent().getStringExtra("orderId");
        price = getIntent().getStringExtra("price");

        actorTopBar = (ActorTopBar) findViewById(R.id.tb_top);
        actorTopBar.setBack(true);
        actorTopBar.setTitle(getResources().getString(R.string.pay_title));

        payIconView = (ImageView) findViewById(R.id.iv_way_icon);
        alipayLayout = (LinearLayout) findViewById(R.id.ll_alipay_select);
        alipayLayout.setOnClickListener(this);
        alipayRadio = (RadioButton) findViewById(R.id.rb_alipay_select);
        wechatLayout = (LinearLayout) findViewById(R.id.ll_wechatpay_select);
        wechatLayout.setOnClickListener(this);
        wechatRadio = (RadioButton) findViewById(R.id.rb_wechatpay_select);
        unionPayLayout = (LinearLayout) findViewById(R.id.ll_unionpay_select);
        payWaysLayout = (LinearLayout) findViewById(R.id.ll_pay_way_content);
        orderInfoLayout = (LinearLayout) findViewById(R.id.ll_order_info);
        unionPayLayout.setOnClickListener(this);
        codeRadio = (RadioButton) findViewById(R.id.rb_code_select);
        codeLayout = (LinearLayout) findViewById(R.id.ll_code_select);
        codeLayout.setOnClickListener(this);
        priceView = (TextView) findViewById(R.id.tv_money);
        payButton = (TextView) findViewById(R.id.tv_pay);
        payButton.setOnClickListener(this);
        priceView.setText(new StringBuffer().append("￥").append(price));
    }

    /**
     * The icon is the Alipay image only when isAlipaySelected is true, and the WeChat image
     * otherwise. The stored pay way is what startPay reads next.
     */
    private void updateSelection(boolean isAlipaySelected, boolean isWechatSelected,
                                 boolean isUnionpaySelected, boolean isCodeSelected,
                                 PayWay payWay) {
        payIconView.setBackgroundResource(isAlipaySelected ? R.drawable.img_pay_ali
                : R.drawable.img_pay_wechat);
        alipayRadio.setChecked(isWechatSelected);
        wechatRadio.setChecked(isUnionpaySelected);
        codeRadio.setChecked(isCodeSelected);
        selectedPayWay = payWay;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with request code 101 and RESULT_OK is treated as a successful payment and
        // shows the success view.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            showPayResult(true);
        }
    }

    /**
     * Runs the default back handling first, then ActivityNavigator.goBack.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActivityNavigator.goBack(this);
    }

    /**
     * Each pay way row passes one true flag plus its PayWay, and the pay button starts payment
     * with whatever was last chosen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pay:
                startPay();
                break;
            case R.id.ll_alipay_select:
                updateSelection(true, false, false, false, PayWay.ALiPay);
                break;
            case R.id.ll_wechatpay_select:
                updateSelection(false, true, false, false, PayWay.WechatPay);
                break;
            case R.id.ll_unionpay_select:
                updateSelection(false, false, true, false, PayWay.UPPay);
                break;
            case R.id.ll_code_select:
                updateSelection(false, false, false, true, PayWay.Code);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_pay_way);
        // initViews must run after setContentView, because it looks up views in this layout as
        // well as reading the extras.
        initViews();
    }
}
