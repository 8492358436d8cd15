/*
 * Parses a reply that holds a list of collected cameras, reading each entry as a CollectCamera
 * with its favorite folder fields and its camera fields.
 */
package com.belvilor.surveillance.protocol.dev;

import app.json.ApiResponse;
import app.model.json.JsonBean;

import java.util.List;

import org.json.JSONObject;

/**
 * request collected camera list response
 */
public class CollectCamListResponse extends ApiResponse {

    private List<CollectCamera> cameraList;

    public List<CollectCamera> getCameraList() {
        return cameraList;
    }

    @Override
    public void parseFrom(JSONObject json) {
        super.parseFrom(json);

        // json must be non-null. A missing or non-array cameraList passes null to parseJsonList.
        cameraList = JsonBean.parseJsonList(CollectCamera.class, json.optJSONArray("cameraList"));
    }

    public void setCameraList(List<CollectCamera> cameraList) {
        this.cameraList = cameraList;
    }
}
