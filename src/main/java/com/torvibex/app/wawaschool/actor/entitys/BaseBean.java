/*
 * Base response shape with a numeric code and a message, filled by Gson from the JSON keys "code"
 * and "message".
 */
package com.torvibex.app.wawaschool.actor.entitys;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseBean implements Serializable {

    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String message;

    /**
     * 请求是否成功
     */
    public boolean isSuccess(){
        // Only a code of exactly 0 counts as success. A response with no code also reads as 0,
        // because an int field defaults to 0.
        return (code == 0);
    }
}
