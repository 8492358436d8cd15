package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

//功能：提交观看社区视频的实名认证信息
public class UploadAuthInfoReq extends BaseReq {
    private String name;
    private String idCard;

    @Override
    public String getPath() {
        return ApiUrls.rcsUploadAuthInfoUrl;
    }

    public UploadAuthInfoReq setName(String name) {
        this.name = name;
        return this;
    }

    public UploadAuthInfoReq setIdCard(String idCard) {
        this.idCard = idCard;
        return this;
    }
}
