/*
 * Request body for uploading a batch of ad log entries to its ApiUrls path; the list field is what
 * BaseReq serializes into the body.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

import com.zenritor.community.feature.ad.AdLogBean;

import java.util.List;

public class AdLogUploadReq extends BaseReq{
    /**
     * log组成的数组
     */
    private List<AdLogBean> log;

    public List<AdLogBean> getLog() {
        return log;
    }

    @Override
    public String getPath() {
        return ApiUrls.advLogUploadUrl;
    }

    public void setLog(List<AdLogBean> log) {
        this.log = log;
    }

}
