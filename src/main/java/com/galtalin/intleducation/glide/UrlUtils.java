package com.galtalin.intleducation.glide;

import com.galtalin.intleducation.ApiConfig;

/**
 * 图片路径工具类
 */

public class UrlUtils {
    /*
    * 给图片路径增加Host地址
    * @param url 图片路径
    * @return 完整的图片路径
    */
    public static String prependBaseUrl(String url){
        // A null path gives an empty string.
        if(url == null) return "";
        if(url.length() < 7) return new StringBuilder().append(ApiConfig.BASE_URL).append(url).toString();
        if(url.startsWith("http://") || url.startsWith("https://")){
            return url;
        }
        return new StringBuilder().append(ApiConfig.BASE_URL).append(url).toString();
    }
}
