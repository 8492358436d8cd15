/*
 * Builds a project modify body by adding the ten fields of an attached WashProjectModReqBean to
 * the JSON from the parent ErrorCodeResult, whose constructor takes the ssid.
 */
package com.belvilor.surveillance.protocol.vehicle.projectmod;

import app.fileutil.LogUtils;
import app.json.ErrorCodeResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工地项目修改请求
 */
public class WashProjectModRequest extends ErrorCodeResult {

    private WashProjectModReqBean reqBean;

    public WashProjectModRequest(String ssid) {
        super(ssid);
    }

    public WashProjectModReqBean getReqBean() {
        return reqBean;
    }

    public void setReqBean(WashProjectModReqBean reqBean) {
        this.reqBean = reqBean;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jBody = super.toJson();
        try {
            // Without a bean, the parent's body is returned as is and carries none of the project
            // keys.
            if (getReqBean() != null) {
                // put drops a key whose value is null, so only fields that are set go out. For
                // example, a bean with just projectId and projectName adds only those two keys.
                jBody.put("projectId", getReqBean().getProjectId());
                jBody.put("projectGNo", getReqBean().getProjectGNo());
                jBody.put("projectName", getReqBean().getProjectName());
                jBody.put("customerId", getReqBean().getCustomerId());
                jBody.put("platType", getReqBean().getPlatType());
                jBody.put("xcoord", getReqBean().getXcoord());
                jBody.put("ycoord", getReqBean().getYcoord());
                jBody.put("isNrjg", getReqBean().getIsNrjg());
                jBody.put("isSgxm", getReqBean().getIsSgxm());
                jBody.put("projectAddress", getReqBean().getProjectAddress());
            }
        }
        catch (JSONException e) {
            // The JSONException is only logged, and the partly filled body is still returned.
            LogUtils.logException(e);
        }
        return jBody;
    }
}
