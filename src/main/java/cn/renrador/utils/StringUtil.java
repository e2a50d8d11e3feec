/*
 * Tests whether a string holds any non-whitespace character.
 */
package cn.renrador.utils;

/**
 * 字符串判断。
 */
public class StringUtil {

    /** null、空串或只有空白时为 true。 */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
