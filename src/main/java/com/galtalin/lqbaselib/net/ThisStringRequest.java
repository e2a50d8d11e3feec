package com.galtalin.lqbaselib.net;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.Request;
import com.duowan.mobile.netroid.RequestQueue;

/**
 * A request whose answer is handed to the listener as the raw text. start() queues it; the
 * listener is called on the main thread.
 */
public class ThisStringRequest extends Request<String> {

    public ThisStringRequest(int method, String url, Listener<String> listener) {
        super(method, url, listener);
    }

    @Override
    protected String parseResponse(String response) {
        return response;
    }

    public void start(Context context) {
        RequestQueue.getInstance().add(this);
    }
}
