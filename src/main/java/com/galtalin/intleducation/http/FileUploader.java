/*
 * Posts one local file to ApiConfig.UPLOAD_URL as a multipart part named file and reports the
 * outcome through the caller's xUtils callback.
 */
package com.galtalin.intleducation.http;

import java.io.File;

import com.galtalin.intleducation.ApiConfig;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 文件上传工具类
 */

public class FileUploader {
    /**
     * 将文件上传到服务器
     * @param path 文件路径
     * @param callback 上传结果回调
     */
    public static void upload(String path, Callback.CommonCallback<String> callback) {
        RequestParams params = new RequestParams(ApiConfig.UPLOAD_URL);
        // 10*60*1000 ms = 600000 ms, a ten-minute connect timeout.
        params.setConnectTimeout(10*60*1000);
        params.addBodyParameter("file", new File(path));
        params.setMultipart(true);
        x.http().post(params, callback);
    }
}
