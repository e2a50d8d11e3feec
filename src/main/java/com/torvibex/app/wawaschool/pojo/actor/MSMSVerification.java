/*
 * Serializable carrier for one mobile code check: the code, its result string, the member id, the
 * mobile number, a password to set, an int type and the client version. Every value passes through
 * plain getters and setters with no validation, so strings stay null and the type stays 0 until
 * they are set.
 */
package com.torvibex.app.wawaschool.pojo.actor;

import java.io.Serializable;

public class MSMSVerification implements Serializable {
    /**
     *  验证码
     */
    private String Code;

    /**
     * 校验结果
     */
    private String IsCorrect;
    /**
     *  用户ID
     */
    private String MemberId;
    /**
     *  手机号
     */
    private String Mobile;
    /**
     *  检验 成功后需要设置 的密码
     */
    private String NewPassword;
    /**
     *  类型
     */
    private int Type;

    /**
     * Client version sent with the check; null until setClientVersion is called.
     */
    private String clientVersion;
    public String getClientVersion() {
        return clientVersion;
    }
    public String getCode() {
        return Code;
    }

    public String getIsCorrect() {
        return IsCorrect;
    }

    public String getMemberId() {
        return MemberId;
    }

    public String getMobile() {
        return Mobile;
    }

    public String getNewPassword() {
        return NewPassword;
    }

    public int getType() {
        return Type;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }
    public void setCode(String code) {
        Code = code;
    }

    public void setIsCorrect(String isCorrect) {
        IsCorrect = isCorrect;
    }

    public void setMemberId(String memberId) {
        MemberId = memberId;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public void setNewPassword(String newPassword) {
        NewPassword = newPassword;
    }

    public void setType(int type) {
        Type = type;
    }
}
