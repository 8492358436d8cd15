/*
 * Paged, time-bounded query for a user's access records, sent to the app record list path. Every
 * setter returns this, so calls chain, e.g. new
 * GetPassRecord().setPageNum(1).setPageSize(20).setUserUuid(id).
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class GetPassRecord extends BaseReq {

    /**
     * Paging fields and userUuid stay 0 if their setters are never called.
     */
    private int pageNum;
    private int pageSize;
    /**
     * Start and end times are kept as strings in whatever format the caller passes; nothing here
     * parses or checks them.
     */
    private String endTime;
    private String startTime;
    private long userUuid;

    public String getEndTime() {
        return endTime;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    @Override
    public String getPath() {
        return ApiUrls.appRecordListUrl;
    }

    public String getStartTime() {
        return startTime;
    }

    public long getUserUuid() {
        return userUuid;
    }

    public GetPassRecord setEndTime(String endTime) {
        this.endTime = endTime;
        return this;
    }

    public GetPassRecord setPageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public GetPassRecord setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public GetPassRecord setStartTime(String startTime) {
        this.startTime = startTime;
        return this;
    }

    public GetPassRecord setUserUuid(long userUuid) {
        this.userUuid = userUuid;
        return this;
    }
}
