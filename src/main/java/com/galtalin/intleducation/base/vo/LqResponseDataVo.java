/*
 * Carries a response envelope made of a payload wrapped in LqDataVo, an error flag and an error
 * message. The payload therefore sits one level deeper than in LqResponseVo, so callers read it
 * with getModel().getData(). Nothing links the three fields to each other.
 */
package com.galtalin.intleducation.base.vo;

import java.io.Serializable;

/**
 * @Description:
 * 后台返回数据/响应的实体
 */
public class LqResponseDataVo<T> implements Serializable {

    private LqDataVo<T> Model;
    private boolean HasError;
    private String ErrorMessage;

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public LqDataVo<T> getModel() {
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

    public void setModel(LqDataVo<T> model) {
        Model = model;
    }

}
