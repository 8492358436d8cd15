/*
 * Holds an app's authorisation settings: organisation and app identifiers, the app key and secret,
 * QR code version, app name, package and version, encryption switch and key, CSS flag, a validity
 * window and a base URL. It is a plain container with a public field and a getter and setter for
 * each, and holds no logic of its own.
 */
package com.jalvevia.cassdk.model;

/**
 * app应用授权信息
 */
public class License {

    /**
     * 授权机构唯一标识
     */
    public String organizeId;

    /**
     * Output type code; its values are not interpreted anywhere in this class.
     */
    public int outputType;

    /**
     * APP应用接入appId
     */
    public String appId;

    /**
     * APP 应用接入appKey
     */
    public String appKey;

    /**
     * 二维码版本
     */
    public int qrcodeVersion;

    /**
     * 应用的中文名称
     */
    public String ctidAppName;

    /**
     * 应用包名
     */
    public String packageName;

    /**
     * App版本号
     */
    public String mpVersion;

    /**
     * 是否启用数据加密
     */
    public boolean isEncrypt;
    /**
     * 加密秘钥
     */
    public String encryptKey;

    /**
     * 应用绑定的CSS授权
     */
    public boolean hasCss;

    /**
     * validDateStart and validDateEnd are longs with no check that start precedes end; their unit
     * is not fixed by this class.
     */
    public long validDateStart;

    public long validDateEnd;

    public String baseUrl;

    public String appSecret;


    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getCtidAppName() {
        return ctidAppName;
    }

    public String getEncryptKey() {
        return encryptKey;
    }

    public String getMpVersion() {
        return mpVersion;
    }

    public String getOrganizeId() {
        return organizeId;
    }

    public int getOutputType() {
        return outputType;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getQrcodeVersion() {
        return qrcodeVersion;
    }

    public long getValidDateEnd() {
        return validDateEnd;
    }

    public long getValidDateStart() {
        return validDateStart;
    }

    public boolean isHasCss() {
        return hasCss;
    }

    /**
     * The accessor pair for the isEncrypt field is named isHasEncry and setHasEncry, so JavaBeans
     * introspection sees a property called hasEncry rather than encrypt.
     */
    public boolean isHasEncry() {
        return isEncrypt;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setCtidAppName(String ctidAppName) {
        this.ctidAppName = ctidAppName;
    }

    public void setEncryptKey(String encryptKey) {
        this.encryptKey = encryptKey;
    }

    public void setHasCss(boolean hasCss) {
        this.hasCss = hasCss;
    }

    /**
     * Sets isEncrypt; together with encryptKey it describes whether and how data is encrypted, but
     * nothing in this class acts on either.
     */
    public void setHasEncry(boolean isEncrypt) {
        this.isEncrypt = isEncrypt;
    }

    public void setMpVersion(String mpVersion) {
        this.mpVersion = mpVersion;
    }

    public void setOrganizeId(String organizeId) {
        this.organizeId = organizeId;
    }

    public void setOutputType(int outputType) {
        this.outputType = outputType;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setQrcodeVersion(int qrcodeVersion) {
        this.qrcodeVersion = qrcodeVersion;
    }

    public void setValidDateEnd(long validDateEnd) {
        this.validDateEnd = validDateEnd;
    }

    public void setValidDateStart(long validDateStart) {
        this.validDateStart = validDateStart;
    }

}
