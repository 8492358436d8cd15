package com.galdarix.uhome.usdk.api;

import java.util.ArrayList;
import java.util.List;

/**
 * What a SoftAP config sends to the device: the router's SSID and password, whether the exchange
 * is encrypted, the timeout in seconds (30 to 120), the gateway to use, and the device type ids
 * the found device must match.
 */
public class uSDKSoftApConfigInfo {
    private String ssid;
    private String password;
    private boolean security = true;
    private int timeout = 60;
    private boolean timerValidInBackground = true;
    private String mainGatewayDomain;
    private int mainGatewayPort;
    private String country;
    private List<String> uplusIDList = new ArrayList<>();

    public String getSsid() {
        return ssid;
    }

    public String getPassword() {
        return password;
    }

    public boolean isSecurity() {
        return security;
    }

    public int getTimeout() {
        return timeout;
    }

    /**
     * Whether the config timeout keeps running while the app is in the background.
     */
    public boolean isTimerValidInBackground() {
        return timerValidInBackground;
    }

    public String getMainGatewayDomain() {
        return mainGatewayDomain;
    }

    public int getMainGatewayPort() {
        return mainGatewayPort;
    }

    public String getCountry() {
        return country;
    }

    public List<String> getUplusIDList() {
        return uplusIDList;
    }

    public static class Builder {
        private final uSDKSoftApConfigInfo info = new uSDKSoftApConfigInfo();

        public Builder routerInfo(String ssid, String password) {
            info.ssid = ssid;
            info.password = password;
            return this;
        }

        public Builder security(boolean security) {
            info.security = security;
            return this;
        }

        public Builder configTimeout(int seconds) {
            info.timeout = seconds;
            return this;
        }

        public uSDKSoftApConfigInfo build() {
            return info;
        }
    }
}
