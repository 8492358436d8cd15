/*
 * Carries the fields of one app-upgrade result as private values behind plain getters and setters,
 * with no validation, defaults or conversion, so every field starts as null or 0 until a setter or
 * a deserializer fills it.
 */
package com.evrerel.universalapp.smarthome.hjkh.data.version;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape; adding,
 * removing or retyping a field changes it, and copies serialized before the change no longer
 * deserialize.
 */
public class VersionBean implements Serializable {

    private String appLink; // String 下载地址
    private int appSize; // Int 文件大小
    private String appVersion; // String app版本号
    private int forceUpgradeFlag; // Int 强制升级标记
    private int needToUpgradeFlag; // Int 是否需要升级标记
    private String upgradeBrief; // String 升级特性
    private String upgradeDescription; // String 升级描述

    public String getAppLink() {
        return appLink;
    }

    public int getAppSize() {
        return appSize;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public int getForceUpgradeFlag() {
        return forceUpgradeFlag;
    }

    public int getNeedToUpgradeFlag() {
        return needToUpgradeFlag;
    }

    public String getUpgradeBrief() {
        return upgradeBrief;
    }

    public String getUpgradeDescription() {
        return upgradeDescription;
    }

    public void setAppLink(String appLink) {
        this.appLink = appLink;
    }

    public void setAppSize(int appSize) {
        this.appSize = appSize;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setForceUpgradeFlag(int forceUpgradeFlag) {
        this.forceUpgradeFlag = forceUpgradeFlag;
    }

    public void setNeedToUpgradeFlag(int needToUpgradeFlag) {
        this.needToUpgradeFlag = needToUpgradeFlag;
    }

    public void setUpgradeBrief(String upgradeBrief) {
        this.upgradeBrief = upgradeBrief;
    }

    public void setUpgradeDescription(String upgradeDescription) {
        this.upgradeDescription = upgradeDescription;
    }
}
