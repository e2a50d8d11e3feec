/*
 * Converts the given data to a JSON string with fastjson on construction; neither that string nor
 * the tag is kept.
 */
package com.calnolix.apps.iemaker.base.data;

import com.alibaba.fastjson.JSON;

public class JsonLogger<T> {

    public JsonLogger(String tag, T data) {
        JSON.toJSONString(data);
    }
}
