/*
 * Holds the ten values of a project modify request as plain strings, with getters and setters
 * only. WashProjectModRequest.toJson copies each value into the request body under the field's own
 * name, using the same keys that WashProjectGetResBean reads and writes.
 */
package com.belvilor.surveillance.protocol.vehicle.projectmod;

/**
 * Nothing here validates input: any field may stay null, and the coordinate and flag fields accept
 * any text, so nothing in this class keeps empty or malformed values out of the request body.
 */
public class WashProjectModReqBean {

    //项目id
    private String projectId;

    //全局项目编号
    private String projectGNo;

    //项目名称
    private String projectName;

    //平台类型
    private String platType;

    //建设单位id
    private String customerId;

    //经度
    private String xcoord;

    //纬度
    private String ycoord;

    //是否纳入监管
    private String isNrjg;

    //是否是示范项目
    private String isSgxm;

    //项目地址信息
    private String projectAddress;

    public String getCustomerId() {
        return customerId;
    }

    public String getIsNrjg() {
        return isNrjg;
    }

    public String getIsSgxm() {
        return isSgxm;
    }

    public String getPlatType() {
        return platType;
    }

    public String getProjectAddress() {
        return projectAddress;
    }

    public String getProjectGNo() {
        return projectGNo;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getXcoord() {
        return xcoord;
    }

    public String getYcoord() {
        return ycoord;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setIsNrjg(String isNrjg) {
        this.isNrjg = isNrjg;
    }

    public void setIsSgxm(String isSgxm) {
        this.isSgxm = isSgxm;
    }

    public void setPlatType(String platType) {
        this.platType = platType;
    }

    public void setProjectAddress(String projectAddress) {
        this.projectAddress = projectAddress;
    }

    public void setProjectGNo(String projectGNo) {
        this.projectGNo = projectGNo;
    }

    /**
     * The value is sent as projectId. When it is null the key is absent from the body, because the
     * request writes with put.
     */
    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setXcoord(String xcoord) {
        this.xcoord = xcoord;
    }

    public void setYcoord(String ycoord) {
        this.ycoord = ycoord;
    }
}
