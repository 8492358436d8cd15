/*
 * Holds one camera control command (camera ID, operation code and two parameters, all strings) and
 * writes it to JSON on top of what JsonBean.toJson returns. Unlike PtzControlRequest, it adds no
 * client type or nonce and takes no action name.
 */
package com.belvilor.surveillance.protocol.ptz;

import app.fileutil.LogUtils;
import app.model.json.JsonBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName ControlInfo.java
 * @Description 设备控制对象
 * 
 * @see PtzControlRequest
 */
public class ControlInfo extends JsonBean {

    /** 摄像机ID */
    private String cameraId;

    /** 操作码 */
    private String opCode;

    /** 参数1 */
    private String param1;

    /** 参数2 */
    private String param2;

    public String getCameraId() {
        return cameraId;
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

        // Each key goes through putOpt, so a field that was never set is omitted; if a put throws,
        // the error is logged and the object comes back holding only the keys added before it.
        try {
            json.putOpt("cameraId", cameraId);
            json.putOpt("opCode", opCode);
            json.putOpt("param1", param1);
            json.putOpt("param2", param2);
        } catch (JSONException e) {
            LogUtils.logException(e);
        }

        return json;
    }

}
