/*
 * Mutable per-member record tracking whether an SDK share result arrived and, if so, whether it
 * succeeded.
 */
package com.zenritor.community.feature.my_home.entity.quit_share;

/**
 * A fresh instance reports no result and no success, because both booleans default to false.
 */
public class ShareRecord {
    private String mobile;//家庭成员号码
    private boolean getSdkResult;//是否获取到sdk共享结果
    private boolean sdkShareSuccess;//sdk共享是否成功

    public String getMobile() {
        return mobile;
    }

    public boolean isGetSdkResult() {
        return getSdkResult;
    }

    public boolean isSdkShareSuccess() {
        return sdkShareSuccess;
    }

    public void setGetSdkResult(boolean getSdkResult) {
        this.getSdkResult = getSdkResult;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setSdkShareSuccess(boolean sdkShareSuccess) {
        this.sdkShareSuccess = sdkShareSuccess;
    }
}
