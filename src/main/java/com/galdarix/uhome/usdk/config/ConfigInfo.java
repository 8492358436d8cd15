/*
 * Carries the parameters for configuring a device's network: target searched device, type, Wi-Fi
 * SSID, BSSID and password, timeout, trace node and token. Values are gathered on a generic
 * Builder and copied field by field in the constructor, so reassigning builder fields afterwards
 * does not change a built object. The Builder is self-typed (B extends Builder<B>), so a subclass
 * such as BleConfigInfo.Builder can chain inherited setters and still get its own type back to
 * call its own setters and build.
 */
package com.galdarix.uhome.usdk.config;

import com.galdarix.uhome.trace.api.TraceNode;
import com.galdarix.uhome.usdk.device.SearchedDevice;

public class ConfigInfo {
    /**
     * Declared public, so subclasses and callers can read it directly, as
     * BleConfigInfo.getDeviceId does.
     */
    public SearchedDevice device;
    private int type;
    private String ssid;
    private String bssid;
    private String password;
    private int timeout;
    private TraceNode traceNode;
    private String token;

    /**
     * Public, so a plain ConfigInfo can be built from any Builder; fields the builder never set
     * stay null, or 0 for type and timeout.
     */
    public ConfigInfo(Builder builder) {
        this.device = Builder.getDevice(builder);
        this.type = Builder.getType(builder);
        this.ssid = Builder.getSsid(builder);
        this.bssid = Builder.getBssid(builder);
        this.password = Builder.getPassword(builder);
        this.timeout = Builder.getTimeout(builder);
        this.traceNode = Builder.getTraceNode(builder);
        this.token = Builder.getToken(builder);
    }

    public SearchedDevice getDevice() {
        return device;
    }

    public int getType() {
        return type;
    }

    public String getSsid() {
        return ssid;
    }

    public String getBssid() {
        return bssid;
    }

    public String getPassword() {
        return password;
    }

    public int getTimeout() {
        return timeout;
    }

    public TraceNode getTraceNode() {
        return traceNode;
    }

    public String getToken() {
        return token;
    }

    public static class Builder<B extends Builder<B>> {
        private SearchedDevice device;
        private int type;
        private String ssid;
        private String bssid;
        private String password;
        private int timeout;
        private TraceNode traceNode;
        private String token;

        public Builder() {
        }

        /**
         * These static readers take a raw Builder and are used by the ConfigInfo constructor to
         * copy each field; they accept any subclass builder.
         */
        public static SearchedDevice getDevice(Builder builder) {
            return builder.device;
        }

        public static int getType(Builder builder) {
            return builder.type;
        }

        public static String getSsid(Builder builder) {
            return builder.ssid;
        }

        public static String getBssid(Builder builder) {
            return builder.bssid;
        }

        public static String getPassword(Builder builder) {
            return builder.password;
        }

        public static int getTimeout(Builder builder) {
            return builder.timeout;
        }

        public static TraceNode getTraceNode(Builder builder) {
            return builder.traceNode;
        }

        public static String getToken(Builder builder) {
            return builder.token;
        }

        /**
         * Each setter returns this cast to B, which matches the caller's type as long as the
         * subclass declares itself as B, as BleConfigInfo.Builder does.
         */
        public B setDevice(SearchedDevice device) {
            this.device = device;
            return (B) this;
        }

        public B setTimeout(int timeout) {
            this.timeout = timeout;
            return (B) this;
        }

        public B setType(int type) {
            this.type = type;
            return (B) this;
        }

        public B setToken(String token) {
            this.token = token;
            return (B) this;
        }

        /**
         * SSID, BSSID and password are set together, so each call replaces all three, including
         * with nulls.
         */
        public B setWifi(String ssid, String bssid, String password) {
            this.ssid = ssid;
            this.bssid = bssid;
            this.password = password;
            return (B) this;
        }

        public B setTraceNode(TraceNode node) {
            this.traceNode = node;
            return (B) this;
        }
    }
}
