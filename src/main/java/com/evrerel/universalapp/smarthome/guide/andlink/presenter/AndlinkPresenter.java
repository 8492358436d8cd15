package com.evrerel.universalapp.smarthome.guide.andlink.presenter;

/**
 * Drives the steps of an Andlink device guide: each section reports back or next with its step.
 */
public interface AndlinkPresenter {

    void onSectionBack(int step);

    void onSectionNext(int step);

    void finishActivity();

    int getDeviceType();

    int getBindMode();

    void setBindMode(int mode);

    void setLocalBind(boolean localBind);

    FailedInfo getFailedInfo();

    /**
     * Why the last connection attempt failed, and whether the AP mode should be offered next.
     */
    class FailedInfo {
        public int errorCode;
        public String errorMessage;
        public boolean shouldToApMode;
    }
}
