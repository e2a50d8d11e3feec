/*
 * Serializable result of a review: status, review time and refusal reason, all kept as strings and
 * passed through plain getters and setters without parsing or checks.
 */
package com.torvibex.app.wawaschool.pojo.actor;

import java.io.Serializable;

public class StarCheckStatus implements Serializable {

    /**
     * 审核状态
     */
    private String checkStatus;
    /**
     * 审核时间
     */
    private String checkTime;
    /**
     * 拒绝原因
     */
    private String refuseReason;

    public String getCheckStatus() {
        return checkStatus;
    }

    public String getCheckTime() {
        return checkTime;
    }

    /**
     * Null until set; nothing here ties it to any particular status value.
     */
    public String getRefuseReason() {
        return refuseReason;
    }

    public void setCheckStatus(String checkStatus) {
        this.checkStatus = checkStatus;
    }

    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
    }

    public void setRefuseReason(String refuseReason) {
        this.refuseReason = refuseReason;
    }
}
