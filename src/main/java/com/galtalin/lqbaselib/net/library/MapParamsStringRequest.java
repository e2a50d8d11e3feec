package com.galtalin.lqbaselib.net.library;

import com.duowan.mobile.netroid.Listener;
import com.galtalin.lqbaselib.net.PostByMapParamsModelRequest;

import java.util.Map;

/**
 * POSTs a parameter map as a JSON object body; made by RequestHelper.sendPostRequest.
 */
public class MapParamsStringRequest extends PostByMapParamsModelRequest {

    public MapParamsStringRequest(String url, Map<String, ?> params, Listener<String> listener) {
        super(url, params, listener);
    }
}
