/*
 * Immutable-at-birth record, later mutable through setters, carrying a member's phone number, two
 * outcome flags and a message, all supplied together by the single constructor. No logic runs
 * here; every getter returns the stored field unchanged.
 */
package com.zenritor.community.feature.my_home.entity.quit_share;

public class DeviceUnShare {
    private String mobile;
    private boolean isUnShare;
    private boolean isCancelOrg;
    private String msg;

    /**
     * There is no no-arg constructor, so callers must supply all four values up front. Each one
     * can still be replaced later through its setter.
     */
    public DeviceUnShare(String mobile, boolean isUnShare, boolean isCancelOrg, String msg) {
        this.mobile = mobile;
        this.isUnShare = isUnShare;
        this.isCancelOrg = isCancelOrg;
        this.msg = msg;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isCancelOrg() {
        return isCancelOrg;
    }

    public boolean isUnShare() {
        return isUnShare;
    }

    public void setCancelOrg(boolean cancelOrg) {
        isCancelOrg = cancelOrg;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setUnShare(boolean unShare) {
        isUnShare = unShare;
    }
}
