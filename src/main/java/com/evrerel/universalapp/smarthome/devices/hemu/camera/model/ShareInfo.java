/*
 * Names one share recipient by mobile number and stores the view right as a string. LIVE, PLAYBACK
 * and BOTH are the named values, and CameraItemInfo treats "2" and "3" as playback-enabled.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.camera.model;

public class ShareInfo {
    private String mobile;

    private String privView;

    public static final String LIVE = "1";

    public static final String PLAYBACK = "2";

    public static final String BOTH = "3";

    public String getMobile() {
        return mobile;
    }

    public String getPrivView() {
        return privView;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPrivView(String privView) {
        this.privView = privView;
    }
}
