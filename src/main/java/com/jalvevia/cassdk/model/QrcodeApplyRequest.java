/*
 * Carries a QR code pre-apply request with applyData, authMode, app ID and name, bizType and
 * qrcodeVersion. The constructor fixes bizType at 2000 and reads qrcodeVersion from AppConfig's
 * static field at construction time, leaving only the caller's three strings as inputs.
 */
package com.jalvevia.cassdk.model;

import app.config.AppConfig;

/**
 * 二维码-预申请-request
 */
public class QrcodeApplyRequest {

    /**
     * 核实数据
     */
    public String applyData;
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
     * 二维码类型
     */
    public int bizType;
    /**
     * 二维码版本
     */
    public int qrcodeVersion;

    /**
     * ctidAppName is not filled here, unlike in IdentityApplyRequest, and stays null until
     * setCtidAppName is called; bizType and qrcodeVersion can still be replaced through their
     * setters afterwards.
     */
    public QrcodeApplyRequest(String ctidAppId, String authMode, String applyData) {
        this.authMode = authMode;
        this.ctidAppId = ctidAppId;
        this.applyData = applyData;
        this.bizType = 2000;
        this.qrcodeVersion = AppConfig.qrcodeVersion;
    }

    public String getApplyData() {
        return applyData;
    }

    public String getAuthMode() {
        return authMode;
    }

    public int getBizType() {
        return bizType;
    }

    public String getCtidAppId() {
        return ctidAppId;
    }

    public String getCtidAppName() {
        return ctidAppName;
    }

    public int getQrcodeVersion() {
        return qrcodeVersion;
    }

    public void setApplyData(String applyData) {
        this.applyData = applyData;
    }

    public void setAuthMode(String authMode) {
        this.authMode = authMode;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public void setCtidAppId(String ctidAppId) {
        this.ctidAppId = ctidAppId;
    }

    public void setCtidAppName(String ctidAppName) {
        this.ctidAppName = ctidAppName;
    }

    public void setQrcodeVersion(int qrcodeVersion) {
        this.qrcodeVersion = qrcodeVersion;
    }

}
