/*
 * Carries a response envelope that holds the payload of type T directly, next to an error flag and
 * an error message. The three fields are independent, so setting HasError does not clear or change
 * Model.
 */
package com.galtalin.intleducation.base.vo;

import java.io.Serializable;

/**
 * @Description:
 * 后台返回数据/响应的实体
 */
public class LqResponseVo<T>  implements Serializable{
    private T Model;
    private boolean HasError;
    private String ErrorMessage;

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public T getModel() {
        return Model;
    }

    public boolean isHasError() {
        return HasError;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    public void setHasError(boolean hasError) {
        HasError = hasError;
    }

    public void setModel(T model) {
        Model = model;
    }
}
