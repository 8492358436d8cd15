/*
 * Builds the JSON body of a device list query. A type chooses between devices only and groups with
 * their cameras, and toJson sends it along with a client nonce.
 */
package com.belvilor.surveillance.protocol.dev;

import app.json.ErrorCodeResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取设备列表请求
 *
 */
public class DeviceListRequest extends ErrorCodeResult {

    /** 类型，0：只显示设备列表，1：显示分组列表和分组对应摄像机列表 */
    public static final int TYPE_DEV_ONLY = 0x00;
    public static final int TYPE_WITH_GROUP = 0x01;

    /** 类型，0：只显示设备列表，1：显示分组列表和分组对应摄像机列表 */
    private int type = TYPE_DEV_ONLY;

    private String clientNonce;

    public DeviceListRequest(String url) {
        super(url);
    }

    public String getClientNonce() {
        return clientNonce;
    }

    public int getType() {
        return type;
    }

    public void setClientNonce(String clientNonce) {
        this.clientNonce = clientNonce;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public JSONObject toJson() {
        JSONObject object = super.toJson();
        try {
            // type is always written and defaults to TYPE_DEV_ONLY (0). cuType is fixed at 3, and
            // a null clientNonce is left out.
            object.put("type", type);
            object.put("cuType", 0x03);
            object.putOpt("clientNonce", getClientNonce());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }
}
