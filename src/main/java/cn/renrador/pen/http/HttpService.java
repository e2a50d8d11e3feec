/*
 * Turns a field map into a form-encoded POST on one shared client. doPost sends it in the
 * background, while post on its own lets HttpServer run the request synchronously.
 */
package cn.renrador.pen.http;

import java.util.Map;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Plain form posts of the pen cloud, answered on okhttp's thread.
 */
public class HttpService {
    static final OkHttpClient CLIENT = new OkHttpClient();

    public static void doPost(String url, Map<String, String> params, Callback callback) {
        CLIENT.newCall(post(url, params)).enqueue(callback);
    }

    static Request post(String url, Map<String, String> params) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> p : params.entrySet()) {
            // A null value is sent as an empty field instead of reaching the form builder.
            body.add(p.getKey(), p.getValue() == null ? "" : p.getValue());
        }
        return new Request.Builder().url(url).post(body.build()).build();
    }
}
