/*
 * Wraps fastjson so that parse failures come back as null instead of as exceptions, while toJson
 * is not wrapped and passes any serialisation error on.
 */
package com.torvibex.app.wawaschool.common;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Type;

/**
 * JSON 与对象的转换（fastjson）。文本无法解析时返回 null。
 */
public class JsonUtils {

    public static <T> T parseObject(String json, Class<T> clazz) {
        try {
            return JSON.parseObject(json, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** 同 parseObject。 */
    public static <T> T parse(String json, Class<T> clazz) {
        return parseObject(json, clazz);
    }

    /** 按泛型类型解析，例如 List<Bean> 的 Type。 */
    public static <T> T fromJson(String json, Type type) {
        try {
            return JSON.parseObject(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }
}
