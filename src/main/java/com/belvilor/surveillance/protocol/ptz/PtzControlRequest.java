/*
 * Serializes a pan-tilt-zoom control request. The action name goes to ErrorCodeResult, whose
 * toJson produces the base object, and this class appends the camera ID, operation code, two
 * string parameters, a client type and a nonce. The command fields mirror ControlInfo but are sent
 * flat at the top level rather than as a nested object.
 */
package com.belvilor.surveillance.protocol.ptz;

import app.fileutil.LogUtils;
import app.json.ErrorCodeResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName PtzControlRequest.java
 * @Description PTZ控制请求
 * 
 * @see ControlInfo
 */
public class PtzControlRequest extends ErrorCodeResult {

    /** 摄像头ID */
    private String cameraId;

    /** 前端生成的请求消息ID */
    private String clientNonce;

    /** 操作码 */
    private String opCode;

    /** 参数1 */
    private String param1;

    /** 参数2 */
    private String param2;

    public PtzControlRequest(String actionName) {
        super(actionName);
    }

    public String getCameraId() {
        return cameraId;
    }

    public String getClientNonce() {
        return clientNonce;
    }

    public String getOpCode() {
        return opCode;
    }

    public String getParam1() {
        return param1;
    }

    public String getParam2() {
        return param2;
    }

    public void setCameraId(String cameraId) {
        this.cameraId = cameraId;
    }

    public void setClientNonce(String clientNonce) {
        this.clientNonce = clientNonce;
    }

    public void setOpCode(String opCode) {
        this.opCode = opCode;
    }

    public void setParam1(String param1) {
        this.param1 = param1;
    }

    public void setParam2(String param2) {
        this.param2 = param2;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = super.toJson();

        // Null fields are dropped by putOpt, while cuType is fixed at 3 for every request. A
        // JSONException is only logged, so callers get back a possibly partial object and never an
        // exception.
        try {
            json.putOpt("cameraId", cameraId);
            json.putOpt("opCode", opCode);
            json.putOpt("param1", param1);
            json.putOpt("param2", param2);

            // 客户端类型
            json.put("cuType", 3);
            json.putOpt("clientNonce", getClientNonce());
        } catch (JSONException e) {
            LogUtils.logException(e);
        }

        return json;
    }

}
