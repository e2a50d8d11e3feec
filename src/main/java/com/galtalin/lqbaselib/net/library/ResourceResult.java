/*
 * Status and payload of a resource-service answer, filled by fastjson.
 */
package com.galtalin.lqbaselib.net.library;

/**
 * An answer of the resource services: {"code":0,"message":"","data":...}; code 0 is success.
 */
public class ResourceResult {
    private int code;
    private String message;
    private Object data;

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

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    /**
     * Any code other than 0 is a failure, and RequestHelper then toasts message. A missing code
     * field keeps 0 and counts as success.
     */
    public boolean isSuccess() {
        return code == 0;
    }
}
