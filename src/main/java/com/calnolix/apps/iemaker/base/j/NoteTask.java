/*
 * Carries the data of one note request: its id, token, request bytes, raw response body and parsed
 * response. isResponseOk is true only when a parsed response has been set and its code is 1, so a
 * task whose response was never set counts as failed.
 */
package com.calnolix.apps.iemaker.base.j;

import framework.data.access.core.BaseTask;

public abstract class NoteTask extends BaseTask {

    private String taskId;
    private String token;
    private byte[] requestData;
    private String responseBody;
    private ResponseBase response;


    public byte[] getRequestData() {
        return requestData;
    }

    public String getToken() {
        return token;
    }

    public String getResponseBody() {
        return responseBody;
    }

    public ResponseBase getResponse() {
        return response;
    }

    public String getTaskId() {
        return taskId;
    }

    public boolean isResponseOk() {
        return response != null && response.isSuccess();
    }

    public void setRequestData(byte[] requestData) {
        this.requestData = requestData;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setResponseBody(String responseBody) {
        this.responseBody = responseBody;
    }

    public void setResponse(ResponseBase response) {
        this.response = response;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
