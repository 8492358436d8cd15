/*
 * Request that updates name, gender and ID number through the account update path, all held as
 * strings. Each setter returns this, e.g. new ModifyUserInfo().setName(n).setGender(g).
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class ModifyUserInfo extends BaseReq {

    private String name;
    private String gender;
    private String idNumber;

    @Override
    public String getPath() {
        return ApiUrls.accountUpdateUrl;
    }

    public ModifyUserInfo setGender(String gender) {
        this.gender = gender;
        return this;
    }

    public ModifyUserInfo setIdNumber(String idNumber) {
        this.idNumber = idNumber;
        return this;
    }

    public ModifyUserInfo setName(String name) {
        this.name = name;
        return this;
    }

    public String getGender() {
        return gender;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getName() {
        return name;
    }
}
