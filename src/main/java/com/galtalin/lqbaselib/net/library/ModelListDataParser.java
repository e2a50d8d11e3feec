package com.galtalin.lqbaselib.net.library;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * Reads the list in Model.Data of an answer as items of one class.
 */
public class ModelListDataParser<T> {
    private final Class<T> itemClass;

    public ModelListDataParser(Class<T> itemClass) {
        this.itemClass = itemClass;
    }

    /** The list, or null when the answer has none. */
    public List<T> parse(String json) {
        try {
            JSONObject model = JSON.parseObject(json).getJSONObject("Model");
            JSONArray data = model == null ? null : model.getJSONArray("Data");
            return data == null ? null : data.toJavaList(itemClass);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }
}
