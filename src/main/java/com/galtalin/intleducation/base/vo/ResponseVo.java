/*
 * Plain serializable holder for a server answer: an integer code, a message and a typed payload,
 * read and written only through getters and setters.
 */
package com.galtalin.intleducation.base.vo;

import java.io.Serializable;

/**
 * An answer {"code":0,"message":"","data":...}; code 0 is success.
 */
public class ResponseVo<T> implements Serializable {
    /**
     * Zero means success; PayRequester and CodePayTask make the same check on the raw JSON.
     */
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
