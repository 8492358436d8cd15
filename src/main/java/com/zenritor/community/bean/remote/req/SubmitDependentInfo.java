package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

//功能：添加陪护人信息
public class SubmitDependentInfo extends BaseReq {
    private String mobile;
    private String name;
    private String picUrl;

    @Override
    public String getPath() {
        return ApiUrls.accompanyingAddUrl;
    }

    public SubmitDependentInfo setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public SubmitDependentInfo setName(String name) {
        this.name = name;
        return this;
    }

    public SubmitDependentInfo setPicUrl(String picUrl) {
        this.picUrl = picUrl;
        return this;
    }
}
