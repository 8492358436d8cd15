package com.evrerel.universalapp.login.model;

import java.io.Serializable;

public class AppVersionInfo implements Serializable {

    private String appId;
    private String appName;
    private String appVersion;
    private String appFileUrl;
    private String appDesc;
    private String appReleaseTime;
    private int isForce;
    private int isGrey;
    private String msgForGrey;//灰度更新文案
    private String msgForNormal ;//普通更新文案
    private String oldMd5;
    private String packMd5;
    private String patchUrl;
    private int lastest;

    public String getAppDesc() {
        return appDesc;
    }

    public String getAppFileUrl() {
        return appFileUrl;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppReleaseTime() {
        return appReleaseTime;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public int getIsForce() {
        return isForce;
    }

    public int getIsGrey() {
        return isGrey;
    }

    public int getLastest() {
        return lastest;
    }

    public String getMsgForGrey() {
        return msgForGrey;
    }

    public String getMsgForNormal() {
        return msgForNormal;
    }

    public String getOldMd5() {
        return oldMd5;
    }

    public String getPackMd5() {
        return packMd5;
    }

    public String getPatchUrl() {
        return patchUrl;
    }

    public void setAppDesc(String appDesc) {
        this.appDesc = appDesc;
    }

    public void setAppFileUrl(String appFileUrl) {
        this.appFileUrl = appFileUrl;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppReleaseTime(String appReleaseTime) {
        this.appReleaseTime = appReleaseTime;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setIsForce(int isForce) {
        this.isForce = isForce;
    }

    public void setIsGrey(int isGrey) {
        this.isGrey = isGrey;
    }

    public void setLastest(int lastest) {
        this.lastest = lastest;
    }

    public void setMsgForGrey(String msgForGrey) {
        this.msgForGrey = msgForGrey;
    }

    public void setMsgForNormal(String msgForNormal) {
        this.msgForNormal = msgForNormal;
    }

    public void setOldMd5(String oldMd5) {
        this.oldMd5 = oldMd5;
    }

    public void setPackMd5(String packMd5) {
        this.packMd5 = packMd5;
    }

    public void setPatchUrl(String patchUrl) {
        this.patchUrl = patchUrl;
    }
}
