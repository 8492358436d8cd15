/*
 * Builds the JSON body that asks for the details of one camera by id, adding cameraId to the
 * parent's output in toJson.
 */
package com.belvilor.surveillance.protocol.dev;

import app.fileutil.LogUtils;
import app.json.ErrorCodeResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * get camera detail request
 */
public class CameraDetailRequest extends ErrorCodeResult {

    private String cameraId;

    public CameraDetailRequest(String url) {
        super(url);
    }

    public String getCameraId() {
        return cameraId;
    }

    public void setCameraId(String cameraId) {
        this.cameraId = cameraId;
    }

    @Override
    public JSONObject toJson() {
        JSONObject object = super.toJson();

        try {
            // putOpt skips a null value, so a request built without setCameraId carries no
            // cameraId key.
            object.putOpt("cameraId", cameraId);
        } catch (JSONException e) {
            LogUtils.logException(e);
        }

        return object;
    }
}
