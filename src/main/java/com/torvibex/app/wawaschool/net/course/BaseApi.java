package com.torvibex.app.wawaschool.net.course;

import com.galtalin.lqbaselib.net.FileApi;

import org.json.JSONException;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Blocking uploads of single files; run them off the main thread.
 */
public class BaseApi {

    /**
     * Posts the file as the multipart part "file" to url and returns the answer text, a JSON
     * object such as {"code":0,"imgUrl":"..."}.
     */
    public static String postFile(String url, String filePath) throws IOException, JSONException {
        Map<String, File> files = new HashMap<String, File>();
        files.put("file", new File(filePath));
        String answer = FileApi.postFile(url, files);
        // Fails here when the server did not answer JSON.
        new org.json.JSONObject(answer);
        return answer;
    }
}
