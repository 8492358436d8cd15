/*
 * Holds the four values of a catch list query and does no JSON work itself;
 * WashCatchListRequest.toJson copies each getter into the request body under the field's own name.
 */
package com.belvilor.surveillance.protocol.vehicle.catchlist;

/**
 * 车辆核查列表件查询请求
 */
public class WashCatchListReqBean {

    private String projectId;

    private String lastId;

    private String catchId;

    /**
     * This is a primitive, so a bean whose loadSize was never set still sends loadSize 0.
     */
    private int loadSize;

    public String getCatchId() {
        return catchId;
    }

    public String getLastId() {
        return lastId;
    }

    public int getLoadSize() {
        return loadSize;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setCatchId(String catchId) {
        this.catchId = catchId;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    public void setLoadSize(int loadSize) {
        this.loadSize = loadSize;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }
}
