/*
 * Sends GET and POST requests through xUtils after collecting a parameter map into a RequestVo.
 * GET appends the RequestVo's parameter string to the URL, while POST sends that same string as a
 * JSON body. If the base URL is null or empty, the method returns without a request and the
 * callback is never called.
 */
package com.galtalin.intleducation.http;

import android.text.TextUtils;

import com.galtalin.intleducation.base.vo.RequestVo;

import java.util.Map;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * http请求工具类
 */

public class HttpClient2 {
    /***
     * 通过get请求获取响应内容
     * @param baseUrl 请求地址
     * @param paramMaps 参数
     * @param callback 请求结果回调
     */
    public static void get(String baseUrl, Map<String,Object> paramMaps, SimpleCallback callback) {
        if(TextUtils.isEmpty(baseUrl)){
            return;
        }
        RequestVo requestVo = new RequestVo();
        if(paramMaps != null && paramMaps.size()>0){
            for(Map.Entry<String, Object> entry :paramMaps.entrySet()){
                // Null entries are skipped; each other key and value is passed to RequestVo as it
                // is.
                if(entry != null) {
                    requestVo.addParams(entry.getKey(), entry.getValue());
                }
            }
        }
        // The URL is the base followed directly by getParams(), with no separator added here.
        RequestParams params=new RequestParams(String.format("%s%s", baseUrl, requestVo.getParams()));
        // 60*1000 ms = 60000 ms, a one-minute connect timeout; post uses the same value.
        params.setConnectTimeout(60*1000);
        x.http().get(params, callback);
    }

    /**
     * 通过post请求,获取响应内容
     * @param baseUrl 请求地址
     * @param paramMaps 参数
     * @param callback 请求结果回调
     */
    public static  void post(String baseUrl, Map<String,Object> paramMaps, SimpleCallback callback) {
        if(TextUtils.isEmpty(baseUrl)){
            return;
        }
        RequestVo requestVo = new RequestVo();
        if(paramMaps != null && paramMaps.size()>0){
            for(Map.Entry<String, Object> entry :paramMaps.entrySet()){
                if(entry != null) {
                    requestVo.addParams(entry.getKey(), entry.getValue());
                }
            }
        }
        RequestParams params=new RequestParams(baseUrl);
        params.setAsJsonContent(true);
        params.setBodyContent(requestVo.getParams());
        params.setConnectTimeout(60*1000);
        x.http().post(params, callback);
    }
}
