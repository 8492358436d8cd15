/*
 * Request sending an OS type, a version code and a phone number; chained setters cover the last
 * two.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

//功能：检测新版本
public class CheckVersion extends BaseReq {
    /**
     * Starts as "1" and this class has no setter for it.
     */
    private String osType="1";
    private int versionCode;
    private String phone;

    @Override
    public String getPath() {
        return ApiUrls.newVersionUrl;
    }

    public CheckVersion setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public CheckVersion setVersionCode(int versionCode) {
        this.versionCode = versionCode;
        return this;
    }
}
