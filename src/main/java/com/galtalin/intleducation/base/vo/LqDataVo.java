/*
 * Holds one serializable payload of type T in its Data field, which is set and read through the
 * accessors.
 */
package com.galtalin.intleducation.base.vo;

import java.io.Serializable;

/**
 * @Description:
 * 后台返回数据/响应的实体
 */
public class LqDataVo<T> implements Serializable {

    T Data;

    public T getData() {
        return Data;
    }

    public void setData(T tData) {
        this.Data = tData;
    }

}
