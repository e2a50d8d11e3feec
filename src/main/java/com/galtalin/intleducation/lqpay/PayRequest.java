/*
 * Value object for one payment, filled through PayOrderBuilder, whose setters write straight into
 * the single PayRequest that build returns. PayRequester reads it to choose between creating an
 * order and fetching an existing one. The pay channel tasks read the context, order id and order
 * info from it. The builder keeps its reference, so setters called after build still change the
 * returned request.
 */
package com.galtalin.intleducation.lqpay;

import android.content.Context;

import com.galtalin.intleducation.lqpay.enums.HttpType;
import com.galtalin.intleducation.lqpay.enums.PayWay;

/**
 * 一次支付请求的参数。没有订单号时，请求先在服务器上创建订单；有订单号和支付方式时，请求该订单的支付数据。
 */
public class PayRequest {
    private Context context;
    private PayWay payWay;
    /**
     * Defaults to POST; no builder setter changes it.
     */
    private HttpType httpType = HttpType.POST;
    private String orderId;
    private String orderInfo;
    private String price;
    private String signId;
    private String memberId;
    private String userName;
    private int orderType;

    public Context getContext() {
        return context;
    }

    public PayWay getPayWay() {
        return payWay;
    }

    public HttpType getHttpType() {
        return httpType;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderInfo() {
        return orderInfo;
    }

    /**
     * 支付数据：要支付的订单号；只创建订单时为 null
     */
    public String getPayData() {
        // Returns the same value as getOrderId.
        return orderId;
    }

    public String getPrice() {
        return price;
    }

    public String getSignId() {
        return signId;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * 0 课程订单，2 报名订单
     */
    public int getOrderType() {
        return orderType;
    }

    public static class PayOrderBuilder {
        /**
         * Created once per builder; build hands out this instance, so building twice returns the
         * same object.
         */
        private final PayRequest request = new PayRequest();

        public PayOrderBuilder(Context context) {
            request.context = context;
        }

        public PayOrderBuilder setPayWay(PayWay payWay) {
            request.payWay = payWay;
            return this;
        }

        public PayOrderBuilder setOrderId(String orderId) {
            request.orderId = orderId;
            return this;
        }

        /**
         * 激活码支付时为激活码：有此值时不再请求服务器，直接开始支付
         */
        public PayOrderBuilder setOrderInfo(String orderInfo) {
            request.orderInfo = orderInfo;
            return this;
        }

        public PayOrderBuilder setPrice(String price) {
            request.price = price;
            return this;
        }

        /**
         * 所购买的课程或报名的id
         */
        public PayOrderBuilder setSignId(String signId) {
            request.signId = signId;
            return this;
        }

        public PayOrderBuilder setMemberId(String memberId) {
            request.memberId = memberId;
            return this;
        }

        public PayOrderBuilder setUserName(String userName) {
            request.userName = userName;
            return this;
        }

        public PayOrderBuilder setOrderType(int orderType) {
            request.orderType = orderType;
            return this;
        }

        public PayRequest build() {
            return request;
        }
    }
}
