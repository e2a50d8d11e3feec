/*
 * Request that sends the parameter map by POST as a JSON body, serialized with fastjson and
 * encoded as UTF-8; the answer text reaches the listener through ThisStringRequest.
 */
package com.galtalin.lqbaselib.net;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * POSTs the given parameters as a JSON object body.
 */
public class PostByMapParamsModelRequest extends ThisStringRequest {
    private final Map<String, ?> params;

    public PostByMapParamsModelRequest(String url, Map<String, ?> params, Listener<String> listener) {
        super(Method.POST, url, listener);
        this.params = params;
    }

    @Override
    public byte[] getBody() {
        // The map is serialized on each call, so the body shows the map as it is at that moment.
        return JSON.toJSONString(params).getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=UTF-8";
    }
}
