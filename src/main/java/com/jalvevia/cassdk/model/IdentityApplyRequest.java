/*
 * Carries a pre-apply request with authMode, the app ID and name, a bizType, a qrcodeVersion and
 * applyData. The constructor takes everything except applyData and ctidAppName; ctidAppName is
 * read from AppConfig's static field at construction time, and applyData stays null until
 * setApplyData is called.
 */
package com.jalvevia.cassdk.model;

import app.config.AppConfig;

/**
 * 预申请-request
 */
public class IdentityApplyRequest {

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
     * bizType and qrcodeVersion are stored as given with no range check; unlike
     * QrcodeApplyRequest, nothing here fixes them or reads the version from AppConfig.
     */
    public IdentityApplyRequest(String authMode, String ctidAppId, int bizType, int qrcodeVersion) {
        this.authMode = authMode;
        this.ctidAppId = ctidAppId;
        this.bizType = bizType;
        this.qrcodeVersion = qrcodeVersion;
        this.ctidAppName = AppConfig.ctidAppName;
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
