/*
 * Carries the data of an apply request: a person's name, ID number, ID validity dates,
 * authorisation data, SMS code and photo, plus the app's name and ID. Both constructors copy the
 * caller's values and read ctidAppName and ctidAppId from AppConfig's static fields at
 * construction time, so later changes there do not reach an existing request. The photo is stored
 * twice, in userPhoto and photoData, while the photo accessors touch only userPhoto. ctidAppName
 * and ctidAppId have no getter or setter and are reached only through their public fields.
 */
package com.jalvevia.cassdk.model;

import app.config.AppConfig;

/**
 * 申请-request
 */
public class CtidRequest {

    /**
     * 业务场景识别码
     */
    public String authMode;
    /**
     * 业务场景流水号
     */
    public String bizSerialNum;
    /**
     * 姓名
     */
    public String name;
    /**
     * 证件号码
     */
    public String number;
    /**
     * 身份证有效期开始时间
     */
    public String validDateStart;
    /**
     * 身份证有效期结束时间
     */
    public String validDateEnd;
    /**
     * 用户授权时获得的身份认证描述
     */
    public String idcardAuthData;
    /**
     * 图片字节流的Base64编码
     */
    public String userPhoto;
    /**
     * 图片字节流的Base64编码
     */
    public String photoData;
    /**
     * 手机号
     */
    public String phone;
    /**
     * 短信验证码
     */
    public String authCode;
    /**
     * 应用的中文名称
     */
    public String ctidAppName;
    /**
     * 应用的唯一标识
     */
    public String ctidAppId;

    /**
     * Seven-argument form without validity dates: validDateStart and validDateEnd stay null after
     * it runs and must be supplied through setValidDateStart and setValidDateEnd.
     */
    public CtidRequest(String authMode, String bizSerialNum, String name, String number, String idcardAuthData, String authCode, String userPhoto) {
        this.authMode = authMode;
        this.bizSerialNum = bizSerialNum;
        this.name = name;
        this.number = number;
        this.validDateStart = validDateStart;
        this.validDateEnd = validDateEnd;
        this.idcardAuthData = idcardAuthData;
        this.authCode = authCode;
        this.userPhoto = userPhoto;
        // photoData gets the same photo string as userPhoto, so both fields start equal.
        this.photoData = userPhoto;
        this.ctidAppName = AppConfig.ctidAppName;
        this.ctidAppId = AppConfig.ctidAppId;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getAuthMode() {
        return authMode;
    }

    public String getBizSerialNum() {
        return bizSerialNum;
    }

    public String getIdcardAuthData() {
        return idcardAuthData;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Reads userPhoto rather than the photoData field.
     */
    public String getPhotoData() {
        return userPhoto;
    }

    public String getValidDateEnd() {
        return validDateEnd;
    }

    public String getValidDateStart() {
        return validDateStart;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setAuthMode(String authMode) {
        this.authMode = authMode;
    }

    public void setBizSerialNum(String bizSerialNum) {
        this.bizSerialNum = bizSerialNum;
    }

    public void setIdcardAuthData(String idcardAuthData) {
        this.idcardAuthData = idcardAuthData;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Writes userPhoto only, so after this call the public photoData field still holds the photo
     * given to the constructor.
     */
    public void setPhotoData(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public void setValidDateEnd(String validDateEnd) {
        this.validDateEnd = validDateEnd;
    }

    public void setValidDateStart(String validDateStart) {
        this.validDateStart = validDateStart;
    }

    /**
     * Nine-argument form that also sets the ID validity dates; otherwise it fills the same fields
     * as the seven-argument constructor, including the duplicated photo and the AppConfig values.
     */
    public CtidRequest(String authMode, String bizSerialNum, String name, String number, String validDateStart, String validDateEnd, String idcardAuthData, String authCode, String userPhoto) {
        this.authMode = authMode;
        this.bizSerialNum = bizSerialNum;
        this.name = name;
        this.number = number;
        this.validDateStart = validDateStart;
        this.validDateEnd = validDateEnd;
        this.idcardAuthData = idcardAuthData;
        this.authCode = authCode;
        this.userPhoto = userPhoto;
        this.photoData = userPhoto;
        this.ctidAppName = AppConfig.ctidAppName;
        this.ctidAppId = AppConfig.ctidAppId;
    }
}
