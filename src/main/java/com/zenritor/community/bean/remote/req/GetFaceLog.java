/*
 * Paged request with a day string plus int page number and size, all set through chainable
 * setters; there are no getters, so only BaseReq's serialization reads the fields.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

//功能：获取记录
public class GetFaceLog extends BaseReq {
    private String day;
    private int pageNum;
    private int pageSize;

    @Override
    public String getPath() {
        return ApiUrls.faceLogUrl;
    }

    public GetFaceLog setDay(String day) {
        this.day = day;
        return this;
    }

    public GetFaceLog setPageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public GetFaceLog setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }
}
