/*
 * Each request starts from the four shared fields of params, adds its own fields, and posts the
 * form to HttpConfig.baseUrl joined with a path. The plain methods hand the call to
 * HttpService.doPost and answer through the okhttp Callback. The Syc methods block in execute and
 * return the Response.
 */
package cn.renrador.pen.http;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Callback;
import okhttp3.Response;

/**
 * Direct note requests of the pen cloud (create a note from trails, append trails, recognize a
 * note). Trails go Base64 encoded; every request names the source, device type, user and key.
 */
public class HttpServer {

    /**
     * LinkedHashMap keeps insertion order, so these four fields lead the form body. A null user or
     * key goes out as an empty field.
     */
    private static Map<String, String> params(int source, int deviceType, String userId, String secretKey) {
        Map<String, String> p = new LinkedHashMap<String, String>();
        p.put("source", String.valueOf(source));
        p.put("device_type", String.valueOf(deviceType));
        p.put("user_id", userId);
        p.put("secret_key", secretKey);
        return p;
    }

    public static void createNoteRequest(byte[] trails, Callback callback, int source, int deviceType,
                                         String userId, String secretKey, int horizontal, String deviceName) {
        Map<String, String> p = params(source, deviceType, userId, secretKey);
        // Null trails encode to an empty string.
        p.put("trails", Utils.getBase64Byte(trails));
        p.put("horizontal", String.valueOf(horizontal));
        p.put("device_name", deviceName);
        HttpService.doPost(HttpConfig.baseUrl + HttpConfig.createNoteUrl, p, callback);
    }

    /** Answers on the caller's thread; null when the request failed. */
    public static Response createNoteSycRequest(byte[] trails, int source, int deviceType, String userId,
                                                String secretKey) {
        // Unlike createNoteRequest, this sends no horizontal or device_name field.
        Map<String, String> p = params(source, deviceType, userId, secretKey);
        p.put("trails", Utils.getBase64Byte(trails));
        return execute(HttpConfig.baseUrl + HttpConfig.createNoteUrl, p);
    }

    /**
     * Blocks until the server answers, so it must not run on Android's main thread. Only an
     * IOException gives null; an error status still comes back as a Response, which the caller
     * must close.
     */
    private static Response execute(String url, Map<String, String> p) {
        try {
            return HttpService.CLIENT.newCall(HttpService.post(url, p)).execute();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void appendNoteTrailsRequest(String noteKey, byte[] trails, Callback callback, int source,
                                               int deviceType, String userId, String secretKey) {
        Map<String, String> p = params(source, deviceType, userId, secretKey);
        p.put("note_key", noteKey);
        p.put("trails", Utils.getBase64Byte(trails));
        HttpService.doPost(HttpConfig.baseUrl + HttpConfig.appendNoteUrl, p, callback);
    }

    public static void getNoteRecogRequest(String noteKey, Callback callback, int source, int deviceType,
                                           String userId, String secretKey) {
        Map<String, String> p = params(source, deviceType, userId, secretKey);
        p.put("note_key", noteKey);
        // Sends the same fields as getNoteRecogSycRequest, but the answer comes through the
        // callback.
        HttpService.doPost(HttpConfig.baseUrl + HttpConfig.noteRecogUrl, p, callback);
    }

    /** Answers on the caller's thread; null when the request failed. */
    public static Response getNoteRecogSycRequest(String noteKey, int source, int deviceType, String userId,
                                                  String secretKey) {
        Map<String, String> p = params(source, deviceType, userId, secretKey);
        p.put("note_key", noteKey);
        return execute(HttpConfig.baseUrl + HttpConfig.noteRecogUrl, p);
    }
}
