/*
 * Paged request to the contacts endpoint; both paging setters return this, so a caller can write
 * new MailListReq().setPageNum(1).setPageSize(20).
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class MailListReq extends BaseReq {

    private int pageNum;
    private int pageSize;

    @Override
    public String getPath() {
        return ApiUrls.contactsEncUrl;
    }

    public MailListReq setPageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public MailListReq setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }
}
