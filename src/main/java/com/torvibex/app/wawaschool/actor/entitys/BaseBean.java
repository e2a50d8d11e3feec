package com.torvibex.app.wawaschool.actor.entitys;

import com.google.gson.q.c;

import java.io.Serializable;

public class BaseBean implements Serializable {

    @c("code")
    public int code;
    @c("message")
    public String message;

    /**
     * 请求是否成功
     */
    public boolean isSuccess(){
        // code defaults to 0, so a bean whose code was never set also counts as a success.
        return (code == 0);
    }
}
