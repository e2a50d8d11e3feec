/*
 * Runs a Channel's pay on AsyncTask's background thread and passes the returned status to the
 * channel's ResultCallback on the main thread in onPostExecute.
 */
package com.galtalin.intleducation.lqpay.pay.task;

import android.os.AsyncTask;

import com.galtalin.intleducation.lqpay.PayManager;
import com.galtalin.intleducation.lqpay.PayRequest;

/**
 * 在后台线程中执行一种支付方式，并在主线程回调其状态。
 */
public class PayTask extends AsyncTask<Void, Void, Integer> {
    private final Channel channel;

    public PayTask(Channel channel) {
        this.channel = channel;
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        return channel.pay();
    }

    @Override
    protected void onPostExecute(Integer status) {
        // Runs on the main thread with the status that pay returned.
        channel.callback.onResult(status);
    }

    /**
     * 一种支付方式
     */
    public abstract static class Channel {
        protected final PayRequest config;
        protected final String payData;
        /**
         * Package-private so PayTask can call it when the task finishes.
         */
        final PayManager.ResultCallback callback;

        protected Channel(PayRequest config, String payData, PayManager.ResultCallback callback) {
            this.config = config;
            this.payData = payData;
            this.callback = callback;
        }

        /**
         * 在后台线程中调用，返回状态：0 成功，-2 取消，其他为失败码
         */
        protected abstract int pay();
    }
}
