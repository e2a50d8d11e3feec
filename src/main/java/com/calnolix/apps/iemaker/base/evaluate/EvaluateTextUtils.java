/*
 * Two helpers for spoken-text evaluation. fetchText loads a course's text lines over HTTP on a new
 * thread and posts the list, or null on any failure, to the callback on the main thread. The
 * coloring methods turn an EvaluateResult into a SpannableString in which each word's characters
 * are colored by score: red below 60 and green from 60 up, over a grey default.
 */
package com.calnolix.apps.iemaker.base.evaluate;

import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EvaluateTextUtils {

    /**
     * Request URL built from the API base; the course id is sent as a JSON object in the j query
     * parameter.
     */
    private static String evaluateUrl = com.torvibex.app.wawaschool.api.ApiUrls.BASE_URL + "api/course_text/Get";

    public interface OnResultListener {
        void onResult(List<String> list);
    }

    public interface TextCallback {
        void onTextLoaded(List<String> textList);
    }

    /**
     * Runs on a worker thread. Each path posts exactly one result: the text list on success, or
     * null for a non-200 status, a nonzero or missing code, missing data or textContent, or any
     * exception.
     */
    private static class TextFetchTask implements Runnable {

        private Handler mainHandler = new Handler(Looper.getMainLooper());
        private String courseId;
        private TextCallback callback;

        public TextFetchTask(String courseId, TextCallback callback) {
            this.courseId = courseId;
            this.callback = callback;
        }

        /**
         * Nothing is posted when callback is null; otherwise it runs later on the main thread.
         */
        private void postResult(final List<String> textList) {
            if (mainHandler != null && callback != null) {
                mainHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        callback.onTextLoaded(textList);
                    }
                });
            }
        }

        @Override
        public void run() {
            HttpURLConnection connection = null;
            try {
                JSONObject object = new JSONObject();
                object.put("courseId", courseId);
                // Example: courseId "42" gives j={"courseId":"42"} URL-encoded as
                // %7B%22courseId%22%3A%2242%22%7D.
                String uri = evaluateUrl + "?j=" + URLEncoder.encode(object.toString(), "utf-8");

                URL url = new URL(uri);
                connection = (HttpURLConnection) url.openConnection();
                // Connect and read each time out after 60 seconds; a timeout throws, is caught,
                // and leads to a null result.
                connection.setConnectTimeout(60 * 1000);
                connection.setReadTimeout(60 * 1000);
                connection.setRequestMethod("GET");

                connection.connect();

                int code = connection.getResponseCode();
                if (code == HttpURLConnection.HTTP_OK) {
                    // 获取输入流
                    InputStream inputStream = connection.getInputStream();
                    // Uses the platform default charset, which is UTF-8 on Android.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuilder sb = new StringBuilder();
                    String line;
                    try {
                        while ((line = reader.readLine()) != null) {
                            // readLine drops line breaks, so lines are joined without separators;
                            // this is harmless for JSON.
                            sb.append(line);
                        }
                    } finally {
                        reader.close();
                    }

                    JSONObject json = new JSONObject(sb.toString());
                    EvaluateLogUtils.log("", "evaluateText=" + json.toString());
                    // The response must carry code 0 and a data entry; anything else is reported
                    // as null.
                    if (!json.has("code") || json.optInt("code") != 0 || !json.has("data")) {
                        postResult(null);
                        return;
                    }

                    JSONObject jsonData = json.optJSONObject("data");
                    // If data is not a JSON object, jsonData is null and this call throws; the
                    // outer catch then posts null.
                    if (!jsonData.has("textContent")) {
                        postResult(null);
                        return;
                    }

                    JSONArray jsonArray = jsonData.optJSONArray("textContent");
                    List<String> textList = new ArrayList<String>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each array entry must be an object, or optJSONObject returns null and
                        // the whole fetch ends with null. An entry without text adds an empty
                        // string.
                        textList.add(jsonArray.optJSONObject(i).optString("text"));
                    }
                    postResult(textList);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            postResult(null);
        }
    }

    /**
     * Same as buildColoredText.
     */
    public static SpannableString formatResult(EvaluateResult result) {
        return buildColoredText(result);
    }

    /**
     * Uses grey 0xFFAAAAAA as the color for characters no word claims.
     */
    public static SpannableString buildColoredText(EvaluateResult result) {
        return buildScoredText(result, 0xFFAAAAAA);
    }

    /**
     * Matches words to the text in order, searching each word from just past the previous match,
     * so repeated words map to successive occurrences. Example: text "go go" with words go 80 and
     * go 40 colors 0 to 2 green and 3 to 5 red. result and its text must be non-null.
     */
    public static SpannableString buildScoredText(EvaluateResult result, int defaultColour) {
        String text = result.getText();
        int length = text.length();
        SpannableString spannable = new SpannableString(text);

        List<EvaluateWord> words = result.getWords();
        // With no words, the whole text gets the under-60 color, since the score passed is 0.
        if (words == null || words.size() <= 0) {
            applyScoreColor(spannable, 0, length, 0);
            return spannable;
        }

        int firstIndex = 0;
        spannable.setSpan(new ForegroundColorSpan(defaultColour), 0, length, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

        for (EvaluateWord word : words) {
            int wl = word.getText().length();
            int start = text.indexOf(word.getText(), firstIndex);
            // When the whole word is not found in the rest of the text, a longer word is matched
            // one character at a time. Each character that either helper accepts is colored at its
            // next occurrence, and the search moves past it. If the helpers accept letters, word
            // "color" in text "colour" colors positions 0, 1, 2, 3 and 5.
            if (start < 0) {
                if (wl > 1) {
                    char[] wordChars = word.getText().toCharArray();
                    for (int j = 0; j < wordChars.length; j++) {
                        if (EvaluateLogUtils.isEnglishChar(wordChars[j]) || EvaluateLogUtils.isChineseChar(wordChars[j])) {
                            int index = text.indexOf(wordChars[j], firstIndex);
                            if (index >= 0) {
                                firstIndex = index + 1;
                                applyScoreColor(spannable, index, firstIndex, word.getScore());
                            }
                        }
                    }
                } else {
                    // A missing single-character word moves the search start forward by one
                    // anyway; once the start passes the text's end, indexOf returns -1 for later
                    // words.
                    firstIndex += wl;
                }
                continue;
            }
            firstIndex = start + wl;
            applyScoreColor(spannable, start, firstIndex, word.getScore());
        }
        return spannable;
    }


    /**
     * 60 is the boundary: a score of 59.9 is red and 60 is green.
     */
    private static void applyScoreColor(SpannableString spannable, int start, int end, float score) {
        Object span = score < 60 ? new ForegroundColorSpan(0xFFFF0000) : new ForegroundColorSpan(0xFF009039);
        spannable.setSpan(span, start, end, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * An empty or null courseId returns at once and the callback is never called; otherwise each
     * call starts its own thread.
     */
    public static void fetchText(String courseId, TextCallback callback) {
        if (TextUtils.isEmpty(courseId)) {
            return;
        }
        new Thread(new TextFetchTask(courseId, callback)).start();
    }
}
