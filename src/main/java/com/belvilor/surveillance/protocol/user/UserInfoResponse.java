/*
 * Reads an API reply into a UserInfoBean and writes the bean back out as a nested userInfo object.
 */
package com.belvilor.surveillance.protocol.user;

import app.fileutil.LogUtils;
import app.json.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoResponse extends ApiResponse {
    private UserInfoBean bean;

    public UserInfoBean getUserInfo() {

        return bean;
    }

    @Override
    public void parseFrom(JSONObject json) {

        super.parseFrom(json);

        // A fresh bean is built on every parse. sessionId comes from the top level of the reply,
        // and a missing userInfo object yields a bean holding only the session ID.
        UserInfoBean infoBean = new UserInfoBean();
        infoBean.setSessionId(json.optString("sessionId"));
        infoBean.parseFrom(json.optJSONObject("userInfo"));
        this.setUserInfo(infoBean);
    }

    public void setUserInfo(UserInfoBean userInfo) {

        this.bean = userInfo;
    }

    @Override
    public JSONObject toJson() {

        JSONObject json = super.toJson();

        try {
            UserInfoBean userInfo = getUserInfo();
            // A null bean passes null to putOpt, so userInfo is left out.
            json.putOpt("userInfo", userInfo == null ? null : userInfo.toJson());
        } catch (JSONException e) {
            LogUtils.logException(e);
        }

        return json;
    }
}
