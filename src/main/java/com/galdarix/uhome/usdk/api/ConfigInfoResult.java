package com.galdarix.uhome.usdk.api;

/**
 * The config info read from a device in SoftAP mode, with the code.
 */
public class ConfigInfoResult {
    public uSDKErrorConst errorCode;
    public uSDKDeviceConfigInfo configInfo;
}
