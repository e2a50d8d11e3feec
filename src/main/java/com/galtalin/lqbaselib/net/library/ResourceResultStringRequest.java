package com.galtalin.lqbaselib.net.library;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.galtalin.lqbaselib.net.ThisStringRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * A request to the resource services: with GET the parameters go as JSON in the "j" query
 * parameter ("?j={...}"), otherwise as a JSON object body.
 */
public class ResourceResultStringRequest extends ThisStringRequest {
    private final Map params;

    public ResourceResultStringRequest(int method, String url, Map params, Listener<String> listener) {
        super(method, method == Method.GET && params != null
                ? url + (url.contains("?") ? "&" : "?") + "j=" + encode(JSON.toJSONString(params)) : url, listener);
        this.params = params;
    }

    @Override
    public byte[] getBody() {
        return params == null ? null : JSON.toJSONString(params).getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=UTF-8";
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
