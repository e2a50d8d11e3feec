package com.galtalin.intleducation.base.vo;

import com.alibaba.fastjson.JSON;
import com.galtalin.intleducation.area.CurrentUser;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The parameters of a request, sent as one JSON object (after "?j=" or as the body).
 */
public class RequestVo {
    private final Map<String, Object> params = new LinkedHashMap<String, Object>();

    /** Starts with the signed-in member's "token" (its memberId), which the server knows it by. */
    public RequestVo() {
        if (CurrentUser.isLogin()) {
            params.put("token", CurrentUser.getMemberId());
        }
    }

    public void addParams(String key, Object value) {
        params.put(key, value);
    }

    /** The parameters as JSON text. */
    public String getParams() {
        return JSON.toJSONString(params);
    }

    /** Same as getParams() without a "token" entry. */
    public String getParamsWithoutToken() {
        Map<String, Object> copy = new LinkedHashMap<String, Object>(params);
        copy.remove("token");
        return JSON.toJSONString(copy);
    }
}
