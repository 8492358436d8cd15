/*
 * Plain holder of the alarm list query parameters (load size, last id, read flag and project id).
 * It has no JSON logic; WashAlarmListRequest copies its fields into the request body.
 */
package com.belvilor.surveillance.protocol.vehicle.alarmlist;

public class WashAlarmListReqBean {
    private int loadSize;
    private String lastId;
    private int isRead;
    private String projectId;

    public int getLoadSize() {
        return loadSize;
    }

    public void setLoadSize(int loadSize) {
        this.loadSize = loadSize;
    }

    public String getLastId() {
        return lastId;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }
}
