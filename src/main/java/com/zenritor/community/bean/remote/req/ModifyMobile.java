/*
 * Request that changes the account mobile from oldMoble to newMobile, confirmed by a code, sent to
 * the update mobile path. Setters return this for chaining; nothing here checks that the two
 * numbers differ or that the code is set.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class ModifyMobile extends BaseReq {

    private String newMobile;
    private String oldMoble;
    private String code;


    @Override
    public String getPath() {
        return ApiUrls.updateMobileUrl;
    }

    public ModifyMobile setCode(String code) {
        this.code = code;
        return this;
    }

    public ModifyMobile setNewMobile(String newMobile) {
        this.newMobile = newMobile;
        return this;
    }

    public ModifyMobile setOldMoble(String oldMoble) {
        this.oldMoble = oldMoble;
        return this;
    }

    public String getCode() {
        return code;
    }

    public String getNewMobile() {
        return newMobile;
    }

    public String getOldMoble() {
        return oldMoble;
    }
}
