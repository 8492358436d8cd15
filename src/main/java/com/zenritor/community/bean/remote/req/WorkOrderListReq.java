/*
 * Paged work-order list request for ApiUrls.queryOrderListUrl. It is built fluently: each setter
 * returns this.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class WorkOrderListReq extends BaseReq {

    /**
     * Page number and size are kept as strings, so callers must convert them before setting, for
     * example "1" and "20" rather than 1 and 20.
     */
    private String pageNum;

    private String pageSize;

    private String status;

    /**
     * The token goes in the body as one more string field, next to whatever BaseReq adds.
     */
    private String token;

    private String type;

    @Override
    public String getPath() {
        return ApiUrls.queryOrderListUrl;
    }

    public WorkOrderListReq setPageNum(String pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public WorkOrderListReq setPageSize(String pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public WorkOrderListReq setStatus(String status) {
        this.status = status;
        return this;
    }

    public WorkOrderListReq setToken(String token) {
        this.token = token;
        return this;
    }

    public WorkOrderListReq setType(String type) {
        this.type = type;
        return this;
    }
}
