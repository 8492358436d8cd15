/*
 * Request to ApiUrls.facePhotoSubmitUrl that carries a picture URL and the resident's name, uuid
 * and role as four Strings. Each setter returns this so the request can be filled in one chain,
 * and each field has a getter.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class SubmitFaceUserInfo extends BaseReq {

    /**
     * Holds only a URL string, not the image bytes.
     */
    private String picUrl;
    private String residentName;
    private String residentUuid;
    /**
     * Free text, with no set of allowed values enforced here.
     */
    private String residentRole;


    @Override
    public String getPath() {
        return ApiUrls.facePhotoSubmitUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getResidentName() {
        return residentName;
    }

    public String getResidentRole() {
        return residentRole;
    }

    public String getResidentUuid() {
        return residentUuid;
    }


    public SubmitFaceUserInfo setPicUrl(String picUrl) {
        this.picUrl = picUrl;
        return this;
    }

    public SubmitFaceUserInfo setResidentName(String residentName) {
        this.residentName = residentName;
        return this;
    }

    public SubmitFaceUserInfo setResidentRole(String residentRole) {
        this.residentRole = residentRole;
        return this;
    }

    public SubmitFaceUserInfo setResidentUuid(String residentUuid) {
        this.residentUuid = residentUuid;
        return this;
    }

}
