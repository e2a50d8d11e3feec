/*
 * Activation-code payment run on the background thread: it sends the code and order id to
 * ACTIVE_CODE_URL with a blocking xUtils GET and maps the JSON answer to status 0 or -1.
 */
package com.galtalin.intleducation.lqpay.pay.task;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galtalin.intleducation.ApiConfig;
import com.galtalin.intleducation.base.vo.RequestVo;
import com.galtalin.intleducation.lqpay.PayManager;
import com.galtalin.intleducation.lqpay.PayRequest;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 激活码支付：服务器把激活码（订单信息）兑换到订单上，激活码无效或已用于其他订单时失败
 */
public class CodePayTask extends PayTask.Channel {

    public CodePayTask(PayRequest config, String payData, PayManager.ResultCallback callback) {
        super(config, payData, callback);
    }

    @Override
    protected int pay() {
        RequestVo requestVo = new RequestVo();
        requestVo.addParams("code", config.getOrderInfo());
        requestVo.addParams("orderId", config.getOrderId());
        try {
            // getSync blocks; pay is called from PayTask.doInBackground, off the main thread.
            String result = x.http().getSync(new RequestParams(ApiConfig.ACTIVE_CODE_URL
                    + requestVo.getParams()), String.class);
            JSONObject response = JSON.parseObject(result);
            // Success needs code 0 and a non-null data object; this path never returns the cancel
            // code -2.
            return response.getIntValue("code") == 0 && response.getJSONObject("data") != null ? 0 : -1;
        } catch (Throwable e) {
            // Network errors, parse errors and a null response all become -1.
            return -1;
        }
    }
}
