package cn.renrador.pen.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.apache.commons.codec.binary.Base64;

import java.nio.charset.Charset;

/**
 * Byte and network helpers of the pen cloud requests. Numbers go little-endian, as the cloud
 * reads them.
 */
public class Utils {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /** The four bytes of value, low byte first: 1 gives {1, 0, 0, 0}. */
    public static byte[] tolh(int value) {
        return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }

    public static byte[] tolh(Integer value) {
        return tolh(value.intValue());
    }

    /** Same as tolh: the low byte first, so the first two bytes hold a 16-bit value. */
    public static byte[] intToByteArray(int value) {
        return tolh(value);
    }

    /** The IEEE 754 bits of value, low byte first. */
    public static byte[] floatToByte(float value) {
        return tolh(Float.floatToIntBits(value));
    }

    public static String getBase64(String text) {
        return text == null ? "" : getBase64Byte(text.getBytes(UTF8));
    }

    public static String getBase64Byte(byte[] data) {
        return data == null ? "" : new String(Base64.encodeBase64(data), UTF8);
    }

    /** Swaps each pair of bytes (16-bit values between byte orders); an odd last byte stays. */
    public static byte[] exchangeBytes(byte[] data) {
        if (data == null) {
            return null;
        }
        byte[] out = data.clone();
        for (int i = 0; i + 1 < out.length; i += 2) {
            byte b = out[i];
            out[i] = out[i + 1];
            out[i + 1] = b;
        }
        return out;
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
