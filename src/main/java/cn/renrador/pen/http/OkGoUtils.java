package cn.renrador.pen.http;

/**
 * Byte helpers of the pen cloud requests; the same rules as Utils.
 */
public class OkGoUtils {

    public static byte[] floatToByte(float value) {
        return Utils.floatToByte(value);
    }

    public static byte[] tolh(int value) {
        return Utils.tolh(value);
    }

    public static String getBase64(String text) {
        return Utils.getBase64(text);
    }

    public static String getBase64Byte(byte[] data) {
        return Utils.getBase64Byte(data);
    }
}
