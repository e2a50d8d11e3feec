/*
 * Runs one payment. A PayManager is built around a PayRequest, and pay either starts payment from
 * data already in the request or first fetches order data through PayRequester. startPay then
 * hands that data to a task chosen by the pay way. Each task reports a status through
 * ResultCallback to handleResult, which maps it onto the PayResultListener set in start and then
 * clears the config and the static instance. The usual chain is
 * getInstance(request).pay(callback).start(listener), and resultListener must be set before any
 * task reports, because handleResult calls it without a null check.
 */
package com.galtalin.intleducation.lqpay;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.galtalin.intleducation.base.utils.NetworkUtils;
import com.galtalin.intleducation.lqpay.callback.PayCallback;
import com.galtalin.intleducation.lqpay.callback.PayResultListener;
import com.galtalin.intleducation.lqpay.request.PayConfig;
import com.galtalin.intleducation.lqpay.request.PayRequester;
import com.galtalin.intleducation.lqpay.enums.HttpType;
import com.galtalin.intleducation.lqpay.enums.PayWay;
import com.galtalin.intleducation.lqpay.pay.task.AliPayTask;
import com.galtalin.intleducation.lqpay.pay.task.CodePayTask;
import com.galtalin.intleducation.lqpay.pay.task.PayTask;
import com.galtalin.intleducation.lqpay.pay.task.UnionPayTask;
import com.galtalin.intleducation.lqpay.pay.task.WechatPayTask;
import com.mitaro.common.utils.LogUtils;

public final class PayManager {

    /**
     * Holds the latest manager. It is replaced on each getInstance call with a request and set to
     * null by reset.
     */
    private static PayManager instance;
    private PayRequest config;
    private PayResultListener resultListener;
    private PayCallback payCallback;

    private PayManager(PayRequest config) {
        this.config = config;
    }

    private void startPay(String result) {
        // 开始支付
        PayTask payTask = null;
        PayWay way = config.getPayWay();
        // 只创建了订单、还没有选支付方式时不开始支付
        if (way == null) {
            return;
        }
        // Routes the task's status code back into this manager's handleResult.
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onResult(int status) {
                handleResult(status);
            }
        };
        switch (way) {
            case WechatPay:
                payTask = new PayTask(new WechatPayTask(config,
                        result,
                        callback));
                break;
            case ALiPay:
                payTask = new PayTask(new AliPayTask(config,
                        result,
                        callback));
                break;
            case UPPay:
                payTask = new PayTask(new UnionPayTask(config,
                        result,
                        callback));
                break;
            case Code:
                payTask = new PayTask(new CodePayTask(config,
                        result,
                        callback));
                break;
        }
        payTask.execute();
    }

    /**
     * A non-null request always builds a fresh manager. Null returns the current one, which is
     * null after a payment has finished.
     */
    public static PayManager getInstance(PayRequest config) {
        if (config != null) {
            instance = new PayManager(config);
            return instance;
        }
        return instance;
    }

    /**
     * The config check makes a second call a no-op once the first call has cleared everything.
     */
    private void reset() {
        if (config == null) {
            return;
        }
        config = null;
        instance = null;
    }

    private void handleResult(int status) {
        if (config == null) {
            return;
        }
        // Status 0 reports success and -2 reports cancellation. Any other value is a failure
        // carrying that code, such as the 1 sent by start when there is no network.
        switch (status) {
            case 0:
                resultListener.onPaySuccess(config.getPayWay());
                break;
            case -2:
                resultListener.onPayCancel(config.getPayWay());
                break;
            default:
                resultListener.onPayFailure(config.getPayWay(), status);
                break;
        }
        reset();
    }

    public PayManager pay(PayCallback callback) {
        // Pay data without a pay way cannot be paid, so this fails early with a
        // NullPointerException.
        if (config.getPayWay() == null &&
                !TextUtils.isEmpty(config.getPayData())) {
            throw new NullPointerException("请设置支付方式");
        }
        // When order info is present, no request is made and the callback passed here is not used;
        // payment starts at once from the pay data.
        if (!TextUtils.isEmpty(config.getOrderInfo())) {
            startPay(config.getPayData());
        } else {
            payCallback = callback;
            callback.onStart();
            PayConfig.HttpCallback<String> simpleCall = new PayConfig.HttpCallback<String>() {

                @Override
                public void onSuccess(String result) {
                    LogUtils.logInfo("pay"," result == "+result);
                    payCallback.onSuccess(result);
                    startPay(result);
                }

                @Override
                public void onFailure() {
                    payCallback.onFailure();
                }
            };
            PayConfig.HttpCallback<String> detailCall = new PayConfig.HttpCallback<String>() {

                @Override
                public void onSuccess(String result) {
                    LogUtils.logInfo("pay"," result == "+result);
                    payCallback.onSuccess(result);
                }

                @Override
                public void onFailure() {
                    payCallback.onFailure();
                }
            };
            PayConfig payConfig = PayRequester.create();
            PayConfig.HttpCallback<String> requestCallback = simpleCall;
            // For order type 0 with no pay data yet, the reply is only forwarded to the callback
            // and no payment is started. Otherwise simpleCall forwards the reply and then pays
            // with it.
            if (config.getOrderType() == 0 && config.getPayData() == null) {
                requestCallback = detailCall;
            }
            HttpType type = config.getHttpType();
            // Every HTTP type takes the same request path.
            switch (type) {
                case POST:
                case GET:
                case OTHER:
                default:
                    payConfig.request(config, requestCallback);
                    break;
            }
        }
        return this;
    }

    public void start(@NonNull PayResultListener listener) {
        resultListener = listener;
        // check network status
        if (!NetworkUtils.isNetworkAvailable(config.getContext()
                .getApplicationContext())) {
            handleResult(1);
            return;
        }

    }

    public interface ResultCallback {

        void onResult(int status);

    }

}
