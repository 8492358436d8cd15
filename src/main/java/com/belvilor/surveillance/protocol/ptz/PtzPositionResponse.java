/*
 * Holds the two X coordinates of a projection-coordinate reply, read in parseFrom after the base
 * ApiResponse fields.
 */
package com.belvilor.surveillance.protocol.ptz;

import app.fileutil.LogUtils;
import app.json.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName PtzPositionResponse.java
 * @Description 投影坐标应答
 * 
 * @see PtzPositionRequest
 */
public class PtzPositionResponse extends ApiResponse {

    /** X坐标 */
    private double dX;

    /** 初始X坐标 */
    private double dXInit;

    public double getdX() {
        return dX;
    }

    public double getdXInit() {
        return dXInit;
    }

    @Override
    public void parseFrom(JSONObject json) {
        super.parseFrom(json);

        // optDouble returns NaN when a key is missing or not numeric, so an absent dXInit or dX is
        // stored as NaN rather than 0.
        setdXInit(json.optDouble("dXInit"));
        setdX(json.optDouble("dX"));
    }

    public void setdX(double dX) {
        this.dX = dX;
    }

    public void setdXInit(double dXInit) {
        this.dXInit = dXInit;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = super.toJson();

        try {
            // JSONObject.put rejects NaN with a JSONException, which is logged here. Because
            // dXInit is written first, a NaN there also keeps dX out of the result.
            json.put("dXInit", getdXInit());
            json.put("dX", getdX());
        } catch (JSONException e) {
            LogUtils.logException(e);
        }

        return json;
    }

}
