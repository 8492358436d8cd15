/*
 * Carries a phone verification request: business serial number, phone number, SMS code, plus
 * authMode, app name and ID, and an SMS request ID. Three constructors fill increasing subsets:
 * none, serial number and phone, or those plus the code; authMode, ctidAppName, ctidAppId and
 * requestId are never set by a constructor and stay null until their setters run.
 */
package com.jalvevia.cassdk.model;

/**
 * 手机号验证码-request
 */
public class PhoneRequest {

    /**
     * 业务场景流水号
     */
    public String bizSerialNum;
    /**
     * 手机号
     */
    public String phone;
    /**
     * 短信验证码
     */
    public String code;
    /**
     * 业务场景识别码
     */
    public String authMode;
    /**
     * 应用的中文名称
     */
    public String ctidAppName;
    /**
     * 应用的唯一标识
     */
    public String ctidAppId;
    /**
     * 手机短信请求码
     */
    public String requestId;

    public String getAuthMode() {
        return authMode;
    }

    public String getBizSerialNum() {
        return bizSerialNum;
    }

    public String getCode() {
        return code;
    }

    public String getCtidAppId() {
        return ctidAppId;
    }

    public String getCtidAppName() {
        return ctidAppName;
    }

    public String getPhone() {
        return phone;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setAuthMode(String authMode) {
        this.authMode = authMode;
    }

    public void setBizSerialNum(String bizSerialNum) {
        this.bizSerialNum = bizSerialNum;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCtidAppId(String ctidAppId) {
        this.ctidAppId = ctidAppId;
    }

    public void setCtidAppName(String ctidAppName) {
        this.ctidAppName = ctidAppName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /**
     * Leaves every field null; each value must come through a setter or a public field.
     */
    public PhoneRequest() {
    }

    public PhoneRequest(String bizSerialNum, String phone) {
        this.bizSerialNum = bizSerialNum;
        this.phone = phone;
    }

    /**
     * Adds the code to the two-argument form; the other fields stay null as there.
     */
    public PhoneRequest(String bizSerialNum, String phone, String code) {
        this.bizSerialNum = bizSerialNum;
        this.phone = phone;
        this.code = code;
    }

}
