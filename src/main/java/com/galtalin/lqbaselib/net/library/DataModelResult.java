package com.galtalin.lqbaselib.net.library;

import com.alibaba.fastjson.JSON;

/**
 * An answer whose Model holds the payload in "Data": {"Model":{"Data":...,"Pager":{...}}}.
 */
public class DataModelResult<T> extends DataResult {
    private DataModel<T> Model;

    public DataModel<T> getModel() {
        return Model;
    }

    public void setModel(DataModel<T> model) {
        Model = model;
    }

    /**
     * Reads the answer as this class; subclasses override it to read Data themselves.
     */
    public DataModelResult parse(String json) {
        return JSON.parseObject(json, getClass());
    }

    public static class DataModel<T> extends com.galtalin.lqbaselib.net.library.Model {
        private T Data;

        public T getData() {
            return Data;
        }

        public void setData(T data) {
            Data = data;
        }
    }
}
