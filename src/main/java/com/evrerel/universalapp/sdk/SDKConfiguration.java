/*
 * Mutable settings holder for the environment name, license, channel, credentials, feature
 * switches and debug logging options. Instance fields only carry values. The defaults are the
 * online environment, with sharing, room display and device renaming enabled and debug and file
 * logging off. The static forceModifyCloudStatus bypasses any instance and writes the status
 * string straight into the global Constant.CLOUD_STATUS.
 */
package com.evrerel.universalapp.sdk;

import com.evrerel.universalapp.smarthome.hjkh.data.Constant;

/**
 * 参数配置
 */
public class SDKConfiguration {

    public static final String ENV_ONLINE = "release_xianshang";
    public static final String ENV_TEST = "test";
    public static final String ENV_DEV = "dev";

    /**
     * Public and static, so it is shared process-wide and any code can reassign it. It starts
     * equal to ENV_ONLINE's value.
     */
    public static String BUILD_TYPE = "release_xianshang";
    private String env = ENV_ONLINE;

    private String license;
    private String channelId;
    private boolean debugable = false;
    private String appName;
    private String thirdToken;
    private String secretKey;

    private boolean canShare = true;

    private boolean isRoomVisible = true;

    private boolean isModifyDeviceNameOpen = true;

    private String appRequestDevice = "SdkQwzn";

    /**
     * Null until setCloudStatus is called. forceModifyCloudStatus does not read it.
     */
    private SDKCloudStatus cloudStatus;

    private boolean log2File = false;

    /**
     * Takes effect at once for all code that reads Constant.CLOUD_STATUS. A null argument throws
     * NullPointerException.
     */
    public static void forceModifyCloudStatus(SDKCloudStatus cloudStatus) {
        Constant.CLOUD_STATUS = cloudStatus.getStatus();
    }


    public String getEnv() {
        return env;
    }

    public String getLicense() {
        return license;
    }

    public String getChannelId() {
        return channelId;
    }

    public boolean isDebugable() {
        return debugable;
    }

    /**
     * Leaves log2File unchanged; the two-argument form sets both flags.
     */
    public void setDebugable(boolean debugable) {
        this.debugable = debugable;
    }

    public void setDebugable(boolean debugable, boolean log2File) {
        this.debugable = debugable;
        this.log2File = log2File;
    }

    public boolean isLog2File() {
        return log2File;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getThirdToken() {
        return thirdToken;
    }

    public void setThirdToken(String thirdToken) {
        this.thirdToken = thirdToken;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public void setCanShare(boolean canShare) {
        this.canShare = canShare;
    }

    public boolean isCanShare() {
        return canShare;
    }

    public void setRoomVisible(boolean roomVisible) {
        isRoomVisible = roomVisible;
    }

    public boolean isRoomVisible() {
        return isRoomVisible;
    }

    public void setModifyDeviceNameOpen(boolean modifyDeviceNameOpen) {
        isModifyDeviceNameOpen = modifyDeviceNameOpen;
    }

    public boolean isModifyDeviceNameOpen() {
        return isModifyDeviceNameOpen;
    }

    public String getAppRequestDevice() {
        return appRequestDevice;
    }

    public void setAppRequestDevice(String appRequestDevice) {
        this.appRequestDevice = appRequestDevice;
    }

    public SDKCloudStatus getCloudStatus() {
        return cloudStatus;
    }

    public void setCloudStatus(SDKCloudStatus cloudStatus) {
        this.cloudStatus = cloudStatus;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * Accepts any string, although only ENV_ONLINE, ENV_TEST and ENV_DEV are defined here.
     */
    public void setEnv(String env) {
        this.env = env;
    }

    public void setLicense(String license) {
        this.license = license;
    }



}
