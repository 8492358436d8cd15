package com.evrerel.universalapp.smarthome.http.model;

/**
 * The app entry of a device maker: version, link and company.
 */
public class AppInfo implements java.io.Serializable {
    private String appVersion;
    private String actionUrl;
    private String companyId;

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }
}
