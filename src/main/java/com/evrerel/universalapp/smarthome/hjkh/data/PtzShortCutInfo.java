package com.evrerel.universalapp.smarthome.hjkh.data;

import com.bradevio.clsdk.model.PtzPositionInfo;

/**
 * A saved pan-tilt position with its picture.
 */
public class PtzShortCutInfo {
    private int id;
    private String srcId;
    private String account;
    private String name;
    private String shortCutUrl;
    private long createTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSrcId() {
        return srcId;
    }

    public void setSrcId(String srcId) {
        this.srcId = srcId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShortCutUrl() {
        return shortCutUrl;
    }

    public void setShortCutUrl(String shortCutUrl) {
        this.shortCutUrl = shortCutUrl;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    private PtzPositionInfo ptzPositionInfo;

    public PtzPositionInfo getPtzPositionInfo() {
        return ptzPositionInfo;
    }

    public void setPtzPositionInfo(PtzPositionInfo ptzPositionInfo) {
        this.ptzPositionInfo = ptzPositionInfo;
    }
}
