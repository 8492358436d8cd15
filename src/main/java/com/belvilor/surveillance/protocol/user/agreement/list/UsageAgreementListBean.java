/*
 * Holds one entry of the agreement list (cuType, login IP and agree time) and converts it to and
 * from JSON. UsageAgreementListResponse passes this class to JsonBean.parseJsonList to build its
 * list.
 */
package com.belvilor.surveillance.protocol.user.agreement.list;

import app.fileutil.LogUtils;
import app.model.json.JsonBean;

import org.json.JSONException;
import org.json.JSONObject;

public class UsageAgreementListBean extends JsonBean {

    private String agreeTime;

    private int cuType;

    private String loginIp;

    public String getAgreeTime() {

        return agreeTime;
    }

    public int getCuType() {

        return cuType;
    }

    public String getLoginIp() {

        return loginIp;
    }

    @Override
    public void parseFrom(JSONObject json) {

        super.parseFrom(json);

        // cuType becomes 0 when absent or not a number; the two string fields go through
        // JsonBean's obtString helper rather than optString.
        setCuType(json.optInt("cuType", 0));
        setLoginIp(obtString(json, "loginIp"));
        setAgreeTime(obtString(json, "agreeTime"));
    }

    public void setAgreeTime(String agreeTime) {

        this.agreeTime = agreeTime;
    }

    public void setCuType(int cuType) {

        this.cuType = cuType;
    }

    public void setLoginIp(String loginIp) {

        this.loginIp = loginIp;
    }

    @Override
    public JSONObject toJson() {

        JSONObject json = super.toJson();

        try {
            // cuType is always written, while putOpt skips null strings.
            json.putOpt("cuType", getCuType());
            json.putOpt("loginIp", getLoginIp());
            json.putOpt("agreeTime", getAgreeTime());
        } catch (JSONException e) {
            LogUtils.logException(e);
        }

        return json;
    }
}
