/*
 * Request that updates name, gender and ID number through the property account update path. It has
 * the same fields and chained setters as ModifyUserInfo but targets a different endpoint, so
 * choosing between the two classes chooses the endpoint.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class ModifyPropertyUserInfo extends BaseReq {

    private String name;
    private String gender;
    private String idNumber;

    @Override
    public String getPath() {
        return ApiUrls.accountUpdatePropertyUrl;
    }

    public ModifyPropertyUserInfo setGender(String gender) {
        this.gender = gender;
        return this;
    }

    public ModifyPropertyUserInfo setIdNumber(String idNumber) {
        this.idNumber = idNumber;
        return this;
    }

    public ModifyPropertyUserInfo setName(String name) {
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
