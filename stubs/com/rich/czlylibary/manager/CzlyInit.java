// Stand-in for the Migu music SDK's (czlylibary, not served) settings holder: the identifiers and
// keys that the request headers carry. Values are set through MiguCzlySDK; those nothing sets stay
// null.
package com.rich.czlylibary.manager;

public final class CzlyInit {
    private static final CzlyInit INSTANCE = new CzlyInit();

    private String chCode;
    private String smartDeviceId;
    private String userId;
    private String uid;
    private String appId;
    private String msisdn;
    private String pubKey;
    private String channel;
    private String subChannel;
    private String userAgent;
    private String logLevel;

    private CzlyInit() {
    }

    public static CzlyInit getInstance() {
        return INSTANCE;
    }

    public synchronized String getChCode() {
        return chCode;
    }

    public synchronized void setChCode(String chCode) {
        this.chCode = chCode;
    }

    public synchronized String getSmartDeviceId() {
        return smartDeviceId;
    }

    public synchronized void setSmartDeviceId(String smartDeviceId) {
        this.smartDeviceId = smartDeviceId;
    }

    public synchronized String getUserId() {
        return userId;
    }

    public synchronized void setUserId(String userId) {
        this.userId = userId;
    }

    public synchronized String getUid() {
        return uid;
    }

    public synchronized void setUid(String uid) {
        this.uid = uid;
    }

    public synchronized String getAppId() {
        return appId;
    }

    public synchronized String getMsisdn() {
        return msisdn;
    }

    public synchronized String getPubKey() {
        return pubKey;
    }

    public synchronized String getChannel() {
        return channel;
    }

    public synchronized String getSubChannel() {
        return subChannel;
    }

    public synchronized String getUserAgent() {
        return userAgent;
    }

    public synchronized void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public synchronized String getLogLevel() {
        return logLevel;
    }
}
