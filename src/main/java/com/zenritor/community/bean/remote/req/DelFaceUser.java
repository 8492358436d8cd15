/*
 * Request naming one resident UUID, kept as a String; its setter returns this for chaining while
 * its getter reads the value back.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

//功能：删除人脸
public class DelFaceUser extends BaseReq {
    private String residentUuid;


    @Override
    public String getPath() {
        return ApiUrls.faceUserDeleteUrl;
    }

    public String getResidentUuid() {
        return residentUuid;
    }

    public DelFaceUser setResidentUuid(String residentUuid) {
        this.residentUuid = residentUuid;
        return this;
    }
}
