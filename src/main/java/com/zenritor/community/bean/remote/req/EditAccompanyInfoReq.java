/*
 * Request with mobile, name, picture URL and a long UUID, each set by a chainable setter; unset
 * strings are null and left out by Gson, while the UUID goes out as 0.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

//功能：添加/编辑陪护人信息
public class EditAccompanyInfoReq extends BaseReq {
    private String mobile;
    private String name;
    private String picUrl;
    private long uuid;

    @Override
    public String getPath() {
        return ApiUrls.accompanyingEditUrl;
    }

    public EditAccompanyInfoReq setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public EditAccompanyInfoReq setName(String name) {
        this.name = name;
        return this;
    }

    public EditAccompanyInfoReq setPicUrl(String picUrl) {
        this.picUrl = picUrl;
        return this;
    }

    public EditAccompanyInfoReq setUuid(long uuid) {
        this.uuid = uuid;
        return this;
    }
}
