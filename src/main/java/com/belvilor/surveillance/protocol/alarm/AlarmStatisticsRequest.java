/*
 * Builds the JSON body of an alarm statistics query for one camera. Callers set cameraId and
 * clientNonce, and toJson adds them on top of whatever the parent class writes.
 */
package com.belvilor.surveillance.protocol.alarm;

import app.json.ErrorCodeResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * alarm statistics request
 *
 */
public class AlarmStatisticsRequest extends ErrorCodeResult {

    private String cameraId;
    private String clientNonce;

    public AlarmStatisticsRequest(String url) {
        super(url);
    }

    public String getClientNonce() {
        return clientNonce;
    }

    public void setCameraId(String cameraId) {
        this.cameraId = cameraId;
    }

    public void setClientNonce(String clientNonce) {
        this.clientNonce = clientNonce;
    }

    @Override
    public JSONObject toJson() {
        JSONObject object = super.toJson();
        // putOpt drops a key whose value is null, so an unset cameraId or clientNonce is left out
        // of the body. cuType is sent as the fixed value 3 on every call.
        try {
            object.putOpt("cameraId", cameraId);
            object.put("cuType", 0x03);
            object.putOpt("clientNonce", getClientNonce());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }
}
