/*
 * Decides whether a value counts as empty: null, a zero-length string or array, or one of several
 * collection, map and Android sparse container types that has no entries; isNotEmpty returns the
 * opposite answer.
 */
package com.galtalin.intleducation.glide;

import android.os.Build;
import android.support.v4.util.LongSparseArray;
import android.support.v4.util.SimpleArrayMap;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.util.SparseLongArray;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * 空处理
 */

public final class EmptyUtils {


    /**
     * 判断对象是否为空
     *
     * @param obj 判断对象
     * @return {@code true}: 空<br>{@code false}: 非空
     */
    public static boolean isEmpty(Object obj) {
        if (null == obj) {
            return true;
        }
        if (obj instanceof String) {
            // Only zero length counts, so a string made only of spaces is not empty.
            if (0 == obj.toString().length()) {
                return true;
            }
        }
        // Reflection measures arrays of any element type, primitive arrays included; a non-empty
        // array falls through the later checks and ends as false.
        if (obj.getClass().isArray()) {
            if (Array.getLength(obj) == 0) {
                return true;
            }
        }
        // Once a container type matches, its own size decides the answer and no later check runs.
        if (obj instanceof Collection) {
            return ((Collection) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map) obj).isEmpty();
        }
        if (obj instanceof SimpleArrayMap) {
            return ((SimpleArrayMap) obj).isEmpty();
        }
        if (obj instanceof SparseArray) {
            return ((SparseArray) obj).size() == 0;
        }
        if (obj instanceof SparseBooleanArray) {
            return ((SparseBooleanArray) obj).size() == 0;
        }
        if (obj instanceof SparseIntArray) {
            return ((SparseIntArray) obj).size() == 0;
        }
        // SparseLongArray was added in API 18, so the type check runs only on devices at that
        // level or above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (obj instanceof SparseLongArray) {
                return ((SparseLongArray) obj).size() == 0;
            }
        }
        // The support-library LongSparseArray is checked here, apart from the framework class
        // below, which is checked only from API 16.
        if (obj instanceof LongSparseArray) {
            return ((LongSparseArray) obj).size() == 0;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (obj instanceof android.util.LongSparseArray) {
                return ((android.util.LongSparseArray) obj).size() == 0;
            }
        }
        // Any other type, such as a number or a plain object, is treated as non-empty.
        return false;
    }

    /**
     * 判断对象是否非空
     *
     * @param object 判断对象
     * @return {@code true}: 非空<br>{@code false}: 空
     */
    public static boolean isNotEmpty(Object object) {
        return !isEmpty(object);
    }

}
