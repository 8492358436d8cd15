/*
 * Paged request for rubbish task orders filtered by a progress value, sent to the rubbish task
 * list path.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class GetRubbishOrderListReq extends BaseReq {

    /**
     * All three are ints that stay 0 when their setters are not called; no range checks are made,
     * and the setters return void, so they cannot be chained.
     */
    private int pageNum;
    private int pageSize;
    private int progress;

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    @Override
    public String getPath() {
        return ApiUrls.rubbishTaskListUrl;
    }

    public int getProgress() {
        return progress;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
