package com.galtalin.lqbaselib.net.library;

/**
 * An answer {"HasError":false,"ErrorMessage":"","Model":{...}} whose Model is read as T.
 */
public class ModelResult<T> extends DataResult {
    private T Model;

    public T getModel() {
        return Model;
    }

    public void setModel(T model) {
        Model = model;
    }
}
