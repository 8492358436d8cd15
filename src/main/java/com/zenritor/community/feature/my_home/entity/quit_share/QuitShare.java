/*
 * Plain mutable holder pairing a phone number with three independent boolean flags. Nothing here
 * links the flags to one another; callers set and read each one separately.
 */
package com.zenritor.community.feature.my_home.entity.quit_share;

/**
 * Without an explicit constructor, a new instance starts with a null mobile and every flag false
 * until its setter runs.
 */
public class QuitShare {
    private String mobile;
    private boolean isSdkUnShare;
    private boolean isReqUnShare;
    private boolean isUnShare;

    public String getMobile() {
        return mobile;
    }

    public boolean isReqUnShare() {
        return isReqUnShare;
    }

    public boolean isSdkUnShare() {
        return isSdkUnShare;
    }

    public boolean isUnShare() {
        return isUnShare;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setReqUnShare(boolean reqUnShare) {
        isReqUnShare = reqUnShare;
    }

    public void setSdkUnShare(boolean sdkUnShare) {
        isSdkUnShare = sdkUnShare;
    }

    public void setUnShare(boolean unShare) {
        isUnShare = unShare;
    }
}
