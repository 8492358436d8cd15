/*
 * Holds the query for a paged snapshot list: page number and size, an optional camera filter, a
 * time window and an agent type that falls back to "1". SnapListRequest turns this bean into
 * nested JSON.
 */
package com.belvilor.surveillance.protocol.dev.snaplist;

import app.model.json.JsonBean;
import app.netutil.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 抓拍列表请求实体
 */
public class SnapListReqBean extends JsonBean {

    /**
     * 分页索引
     */
    private int pageNum;
    /**
     * 分页大小
     */
    private int pageSize;
    /**
     * 摄像机列表
     */
    private List<String> cameraList;
    /**
     * 开始时间
     */
    private String beginTime;
    /**
     * 结束时间
     */
    private String endTime;
    /**
     * 请求类型，为空时取"1"
     */
    private String agentType;

    /**
     * For example, a null agentType, or any value that StringUtils.isEmpty reports as empty, is
     * returned as "1". Other values pass through unchanged.
     */
    public String getAgentType() {
        return StringUtils.isEmpty(agentType) ? "1" : agentType;
    }

    public String getBeginTime() {
        return beginTime;
    }

    /**
     * A null list yields a fresh empty list that is not stored, so items added to it are lost. Use
     * setCameraList to fill the list.
     */
    public List<String> getCameraList() {
        return cameraList == null ? new ArrayList<String>() : cameraList;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setAgentType(String agentType) {
        this.agentType = agentType;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setCameraList(List<String> cameraList) {
        this.cameraList = cameraList;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
