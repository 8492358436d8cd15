/*
 * Models one device and the cameras under it. parseFrom reads the device id, name and online
 * status and, when present, a camera list of CameraInfo entries. toJson writes the same data back
 * under devId, name, status and cameraList.
 */
package com.belvilor.surveillance.protocol.dev;

import app.fileutil.LogUtils;
import app.model.json.JsonBean;
import app.netutil.CommonUtils;

import com.belvilor.base.resource.UniqueInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备信息
 */
public class DevInfo extends JsonBean implements UniqueInfo {

    // 设备id
    private String id;
    // 设备名称
    private String name;
    // 设备在线状态 0：下线；1：在线
    private int status;

    // 设备下的摄像机列表
    private List<CameraInfo> cameraList;

    public List<CameraInfo> getCameraList() {
        // Creates and keeps an empty list on the first call, so it never returns null. toJson also
        // calls it, which leaves an empty list set afterwards.
        return cameraList == null ? (cameraList = new ArrayList<>()) : cameraList;
    }

    @Override
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public void parseFrom(JSONObject json) {
        super.parseFrom(json);

        // json must be non-null here. The device id comes from devId, and missing keys give "" or
        // 0.
        setId(json.optString("devId"));
        setName(json.optString("name"));
        setStatus(json.optInt("status"));

        // The capitalized key CameraList is tried before cameraList. If neither is present, the
        // current list is kept.
        if (json.has("CameraList")) {
            setCameraList(JsonBean.parseJsonList(CameraInfo.class, json.optJSONArray("CameraList")));
        } else if (json.has("cameraList")) {
            setCameraList(JsonBean.parseJsonList(CameraInfo.class, json.optJSONArray("cameraList")));
        }
    }

    public void setCameraList(List<CameraInfo> cameraList) {
        this.cameraList = cameraList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = super.toJson();
        try {
            json.putOpt("devId", getId());
            json.putOpt("name", getName());
            json.put("status", getStatus());

            // The camera list is written only when it has entries, so an empty list produces no
            // cameraList key.
            if (CommonUtils.sizeOf(getCameraList()) != 0) {
                json.putOpt("cameraList", JsonBean.getJSONArrayFrom(getCameraList()));
            }
        } catch (JSONException e) {
            LogUtils.logException(e);
        }

        return json;
    }
}
