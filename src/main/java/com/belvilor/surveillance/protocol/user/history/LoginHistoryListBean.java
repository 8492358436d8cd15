/*
 * Holds one login history entry (terminal type, IP and time), filled from a JSON object by
 * parseFrom and written back under the same three keys by toJson.
 */
package com.belvilor.surveillance.protocol.user.history;

import app.fileutil.LogUtils;
import app.model.json.JsonBean;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginHistoryListBean extends JsonBean {


    /**
     * 接入终端类型
     */
    private int cuType;

    /**
     * 登录IP
     */
    private String loginIp;

    /**
     * 登录时间
     */
    private String loginTime;

    public int getCuType() {
        return cuType;
    }

    public String getLoginIp() {
        return loginIp;
    }

    public String getLoginTime() {
        return loginTime;
    }

    @Override
    public void parseFrom(JSONObject src) {
        super.parseFrom(src);
        // A missing or non-numeric cuType becomes 0 through optInt's default.
        setCuType(src.optInt("cuType", 0));
        setLoginIp(obtString(src, "loginIp"));
        setLoginTime(obtString(src, "loginTime"));
    }

    public void setCuType(int cuType) {
        this.cuType = cuType;
    }

    public void setLoginIp(String loginIp) {
        this.loginIp = loginIp;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    /**
     * 序列化成json对象
     *
     */
    @Override
    public JSONObject toJson() {
        JSONObject history = super.toJson();
        try {
            // cuType is boxed from an int, so it is always written, while putOpt drops either
            // string key whose value is null.
            history.putOpt("cuType", getCuType());
            history.putOpt("loginIp", getLoginIp());
            history.putOpt("loginTime", getLoginTime());
        } catch (JSONException e) {
            LogUtils.logException(e);
        }
        return history;
    }
}
