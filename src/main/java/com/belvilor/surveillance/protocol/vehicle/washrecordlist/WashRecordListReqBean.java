/*
 * Holds the filter and paging values for a wash-record list query; WashRecordListRequest reads
 * each one through its getter and copies it into the outgoing JSON. The setters store values as
 * given and check nothing.
 */
package com.belvilor.surveillance.protocol.vehicle.washrecordlist;

/**
 * 洗车记录列表-请求参数
 */
public class WashRecordListReqBean {
    /**
     * An int, so it is 0 when never set and is then sent as the string "0".
     */
    private int loadSize;

    /**
     * A null String field here causes org.json put to drop that key from the request instead of
     * sending a null value.
     */
    private String lastId;

    private String customerId;

    private String status;

    private String plateColor;

    private String startTime;

    private String endTime;

    public String getCustomerId() {
        return customerId;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getLastId() {
        return lastId;
    }

    public int getLoadSize() {
        return loadSize;
    }

    public String getPlateColor() {
        return plateColor;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStatus() {
        return status;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    public void setLoadSize(int loadSize) {
        this.loadSize = loadSize;
    }

    public void setPlateColor(String plateColor) {
        this.plateColor = plateColor;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
