/*
 * Base for server responses. parse reads the top-level code and msg; subclasses call it first,
 * then read their own fields from the data object through the shared setters. Each subclass
 * therefore parses the body text twice. Invalid JSON is printed and leaves every field at its
 * previous value.
 */
package com.calnolix.apps.iemaker.base.j;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseBase {

    private int code;// 1 = success
    private String msg;
    private long recogAt;
    private long updatedAt;
    private String noteKey;
    private String blockKey;
    private String outcome;


    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getBlockKey() {
        return blockKey;
    }

    public String getOutcome() {
        return outcome;
    }

    public String getNoteKey() {
        return noteKey;
    }

    public long getRecogAt() {
        return recogAt;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    /**
     * code starts at 0, so a response with no code, or one never parsed, is not a success.
     */
    public boolean isSuccess() {
        return code == 1;
    }

    public void parse(String body) {

        try {
            JSONObject json = new JSONObject(body);

            // The has checks keep earlier values when a key is absent rather than resetting them.
            if (json.has("code")) {
                setCode(json.optInt("code"));
            }
            if (json.has("msg")) {
                setMsg(json.optString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCreatedAt(long createdAt) {
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setBlockKey(String blockKey) {
        this.blockKey = blockKey;
    }

    public void setOutcome(String outcome) {
        this.outcome = outcome;
    }

    public void setNoteKey(String noteKey) {
        this.noteKey = noteKey;
    }

    public void setRecogAt(long recogAt) {
        this.recogAt = recogAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }
}
