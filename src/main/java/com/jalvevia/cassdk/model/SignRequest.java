/*
 * Carries a sign request: the person's name and ID number, the ctid verification code, authMode,
 * business serial number, a Base64 photo, and the app name and ID. It has only the default
 * constructor, so every field starts null and is filled through setters or the public fields;
 * unlike CtidRequest, nothing is read from AppConfig and getPhotoData and setPhotoData use the
 * photoData field itself.
 */
package com.jalvevia.cassdk.model;

/**
 * 签名-request
 */
public class SignRequest {

    /**
     * 姓名
     */
    public String name;
    /**
     * 证件号码
     */
    public String number;
    /**
     * 核实码
     */
    public String ctid;
    /**
     * 业务场景识别码
     */
    public String authMode;
    /**
     * 业务场景流水号
     */
    public String bizSerialNum;
    /**
     * 图片字节流的Base64编码
     */
    public String photoData;
    /**
     * 应用的中文名称
     */
    public String ctidAppName;
    /**
     * 应用的唯一标识
     */
    public String ctidAppId;

    public String getAuthMode() {
        return authMode;
    }

    public String getBizSerialNum() {
        return bizSerialNum;
    }

    public String getCtid() {
        return ctid;
    }

    public String getCtidAppId() {
        return ctidAppId;
    }

    public String getCtidAppName() {
        return ctidAppName;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getPhotoData() {
        return photoData;
    }

    public void setAuthMode(String authMode) {
        this.authMode = authMode;
    }

    public void setBizSerialNum(String bizSerialNum) {
        this.bizSerialNum = bizSerialNum;
    }

    public void setCtid(String ctid) {
        this.ctid = ctid;
    }

    public void setCtidAppId(String ctidAppId) {
        this.ctidAppId = ctidAppId;
    }

    public void setCtidAppName(String ctidAppName) {
        this.ctidAppName = ctidAppName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * Writes photoData directly; no second photo field is kept here.
     */
    public void setPhotoData(String photoData) {
        this.photoData = photoData;
    }

}
