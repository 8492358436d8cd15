package com.galdarix.uhome.usdk.api;

/**
 * Outcome of a SmartLink, SoftAP or no-password config: the code, the device found and the
 * device's scm code.
 */
public class APSmartConfigResult {
    private uSDKErrorConst resultError;
    private uSDKDevice device;
    private String scm;

    public uSDKErrorConst getResultError() {
        return resultError;
    }

    public void setResultError(uSDKErrorConst resultError) {
        this.resultError = resultError;
    }

    public uSDKDevice getDevice() {
        return device;
    }

    public void setDevice(uSDKDevice device) {
        this.device = device;
    }

    public String getScm() {
        return scm;
    }

    public void setScm(String scm) {
        this.scm = scm;
    }
}
