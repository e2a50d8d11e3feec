/*
 * Lets the user pay one order with an activation code. start launches the screen for a result with
 * the order id, price and course name, and onCreate shows the name and price and keeps the order
 * id. The confirm button builds a code-type pay request whose order info is the typed code, then
 * hands it to PayManager. On success the screen returns RESULT_OK to its caller and closes; on
 * failure it stays open with a toast so the user can try again.
 */
package com.galtalin.intleducation.module.discovery.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galtalin.intleducation.R;
import com.galtalin.intleducation.base.ui.MyBaseActivity;
import com.galtalin.intleducation.base.utils.ToastUtils;
import com.galtalin.intleducation.base.widgets.TopBar;
import com.galtalin.intleducation.lqpay.PayManager;
import com.galtalin.intleducation.lqpay.PayRequest;
import com.galtalin.intleducation.lqpay.callback.PayResultListener;
import com.galtalin.intleducation.lqpay.enums.PayWay;

/**
 * 用激活码支付订单；兑换成功后以 RESULT_OK 返回支付页
 */
public class ActiveCodeActivity extends MyBaseActivity implements View.OnClickListener {
    /**
     * start always launches with this request code, so the caller must compare against it in
     * onActivityResult.
     */
    public static final int REQUEST_CODE = 101;

    private EditText codeInput;
    private String orderId;

    /**
     * The extra keys orderId, price and coursename must match the keys onCreate reads;
     * startActivityForResult is why this takes an Activity rather than a Context.
     */
    public static void start(String orderId, String price, String courseName, Activity activity) {
        activity.startActivityForResult(new Intent(activity, ActiveCodeActivity.class)
                .putExtra("orderId", orderId)
                .putExtra("price", price)
                .putExtra("coursename", courseName), REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_code);
        // Only the order id is kept in a field, because onClick needs it later; price and course
        // name are used once for display.
        orderId = getIntent().getStringExtra("orderId");
        TopBar topBar = (TopBar) findViewById(R.id.top_bar);
        topBar.setBack(true);
        topBar.setTitle(getString(R.string.mooc_active_code_pay));
        ((TextView) findViewById(R.id.course_name_tv)).setText(getIntent().getStringExtra("coursename"));
        ((TextView) findViewById(R.id.price_tv)).setText("￥" + getIntent().getStringExtra("price"));
        codeInput = (EditText) findViewById(R.id.code_et);
        findViewById(R.id.confirm_bt).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Trimming first means a code made only of spaces is treated as empty and gets the prompt
        // toast instead of a request.
        String code = codeInput.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast(this, getString(R.string.mooc_input_active_code));
            return;
        }
        PayRequest.PayOrderBuilder builder = new PayRequest.PayOrderBuilder(this);
        builder.setPayWay(PayWay.Code);
        builder.setOrderId(orderId);
        // The typed code travels as the order info, and PayWay.Code selects the activation-code
        // path.
        builder.setOrderInfo(code);
        PayManager payManager = PayManager.getInstance(builder.build());
        // pay is called with null, and the result listener is handed over afterwards through
        // start, in this order.
        payManager.pay(null);
        payManager.start(new PayResultListener() {
            @Override
            public void onPaySuccess(PayWay payWay) {
                // RESULT_OK tells the launching screen that the order is now paid.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onPayFailure(PayWay payWay, int errCode) {
                // Every failure shows the same invalid-code toast whatever errCode is, and the
                // input is kept for another try.
                ToastUtils.showToast(ActiveCodeActivity.this, getString(R.string.mooc_active_code_invalid));
            }

            // A cancel does nothing, so the screen simply stays open.
            @Override
            public void onPayCancel(PayWay payWay) {
            }
        });
    }
}
