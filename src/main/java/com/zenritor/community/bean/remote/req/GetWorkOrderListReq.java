/*
 * Paged work order query sent to the rubbish query order list path, with every parameter, paging
 * included, held as a string.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class GetWorkOrderListReq extends BaseReq {

    /**
     * The token travels as a request field set by setToken; each setter returns this so calls
     * chain, e.g. setToken(t).setPageNum("1").setPageSize("10"), and no getters exist.
     */
    private String token;
    private String pageNum;
    private String pageSize;
    private String status;
    private String type;


    @Override
    public String getPath() {
        return ApiUrls.rubbishQueryOrderListUrl;
    }

    public GetWorkOrderListReq setPageNum(String pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public GetWorkOrderListReq setPageSize(String pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public GetWorkOrderListReq setStatus(String status) {
        this.status = status;
        return this;
    }

    public GetWorkOrderListReq setToken(String token) {
        this.token = token;
        return this;
    }

    public GetWorkOrderListReq setType(String type) {
        this.type = type;
        return this;
    }
}
