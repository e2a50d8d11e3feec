package com.calnolix.apps.iemaker.base.j;

import android.text.TextUtils;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.TimeZone;
import java.util.regex.Pattern;

public class NoteUtils {

    /**
     * Logs at info level under the tag NOTE, prefixing the message with the caller's tag.
     */
    public static void log(String tag, String message) {

        Log.i("NOTE", tag + "---->----" + message);
    }

    /**
     * Parses text in the form yyyy-MM-dd'T'HH:mm:ss.SSS'Z' as UTC and returns epoch milliseconds;
     * empty, null or unparseable input gives 0.
     */
    public static long parseUtcTime(String time) {

        if (!TextUtils.isEmpty(time)) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                return sdf.parse(time).getTime();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return 0;
    }

    public static String cleanText(String text) {

        if (!TextUtils.isEmpty(text)) {
            // Each tab, carriage return or line feed becomes one space, so "a\r\nb" becomes "a  b"
            // with two spaces.
            return Pattern.compile("\t|\r|\n").matcher(text).replaceAll(" ");
        }

        return text;
    }
}
