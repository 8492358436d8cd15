/*
 * Builds the JSON body of a device snapshot request. It starts from the ErrorCodeResult base JSON,
 * then adds the fields of an attached DevSnapReqBean and the client nonce.
 */
package com.belvilor.surveillance.protocol.dev.snap;

import app.fileutil.LogUtils;
import app.json.ErrorCodeResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备抓拍请求
 */
public class DevSnapRequest extends ErrorCodeResult{

    private String clientNonce;
    private DevSnapReqBean reqBean;

    public DevSnapRequest(String url ){
        super( url ) ;
    }

    public String getClientNonce() {
        return clientNonce;
    }

    public DevSnapReqBean getDevSnapReqBean() {
        return reqBean;
    }

    public void setClientNonce(String clientNonce) {
        this.clientNonce = clientNonce;
    }

    public void setDevSnapReqBean(DevSnapReqBean reqBean) {
        this.reqBean = reqBean;
    }

    @Override
    public JSONObject toJson(){
        // A DevSnapReqBean must be set with setDevSnapReqBean before this method runs, because
        // every field is read from it.
        JSONObject json = super.toJson() ;

        try {

            // putOpt skips null values, so any bean field that was never set is left out of the
            // body rather than written as null.
            json.putOpt("cameraId", getDevSnapReqBean().getCameraId());
            json.putOpt("snapNum", getDevSnapReqBean().getSnapNum());
            json.putOpt("space", getDevSnapReqBean().getSpace());

            // cuType is always written, with the fixed value 3.
            json.put("cuType", 3);
            json.putOpt("clientNonce", getClientNonce());
        } catch (JSONException e) {
            LogUtils.logException(e);
        }

        return json ;
    }
}
