/*
 * Carries the parameters of a request to create a QR code, as public fields with getters and
 * setters. The constructor fills it from caller identifiers plus a QrcodeParams, whose bizData,
 * duration and availableTimes are copied in at that moment, so later changes to the QrcodeParams
 * do not reach this object. checkData and generateCodeMode have no accessors and are reached only
 * through their public fields.
 */
package com.jalvevia.cassdk.model;

/**
 * 二维码-创建-request
 */
public class CreateQrCodeRequest {

    /**
     * 业务场景识别码
     */
    public String authMode;
    /**
     * 业务场景流水号
     */
    public String bizSerialNum;
    /**
     * 核实码
     */
    public String ctid;
    /**
     * App平台分配的标识
     */
    public String bid;
    /**
     * 核实码
     */
    public String checkData;
    /**
     * 二维码生成方式枚举编码
     */
    public String generateCodeMode = "S01";
    /**
     * 业务参数数据
     */
    public String bizData = "";
    /**
     * 有效时长
     */
    public String duration;
    /**
     * 可用次数
     */
    public String availableTimes;
    /**
     * 应用的唯一标识
     */
    public String ctidAppId;

    /**
     * params must not be null, since its getters are called directly. checkData receives the same
     * value as ctid, and bizData from params replaces the field's empty-string default;
     * generateCodeMode keeps its default.
     */
    public CreateQrCodeRequest(String ctidAppId, String authMode, String bizSerialNum, String ctid, String bid, QrcodeParams params) {
        this.authMode = authMode;
        this.bizSerialNum = bizSerialNum;
        this.ctid = ctid;
        this.bizData = params.getBizData();
        this.duration = params.getDuration();
        this.availableTimes = params.getAvailableTimes();
        this.ctidAppId = ctidAppId;
        this.bid = bid;
        this.checkData = ctid;
    }

    public String getAuthMode() {
        return authMode;
    }

    public String getAvailableTimes() {
        return availableTimes;
    }

    public String getBid() {
        return bid;
    }

    public String getBizData() {
        return bizData;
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

    public String getDuration() {
        return duration;
    }

    public void setAuthMode(String authMode) {
        this.authMode = authMode;
    }

    public void setAvailableTimes(String availableTimes) {
        this.availableTimes = availableTimes;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public void setBizData(String bizData) {
        this.bizData = bizData;
    }

    public void setBizSerialNum(String bizSerialNum) {
        this.bizSerialNum = bizSerialNum;
    }

    /**
     * Changes ctid only; checkData keeps the value copied in by the constructor.
     */
    public void setCtid(String ctid) {
        this.ctid = ctid;
    }

    public void setCtidAppId(String ctidAppId) {
        this.ctidAppId = ctidAppId;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

}
