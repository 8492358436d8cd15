package com.evrerel.universalapp.smarthome.http.model;

/**
 * A banner of the device list: its picture and the page it opens.
 */
public class HardwareBannerModel implements java.io.Serializable {
    private String banner;
    private String jumpUrl;

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
