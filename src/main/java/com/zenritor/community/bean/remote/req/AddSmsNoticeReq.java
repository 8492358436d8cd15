package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

/**
 * Adds a smart door lock whose alarms are sent by SMS: the lock and the number and time of the
 * notices (the fields EditSmsNoticeReq changes later).
 */
public class AddSmsNoticeReq extends BaseReq {
    private String deviceId;
    private String deviceName;
    private String phone;
    private int time;

    @Override
    public String getPath() {
        return ApiUrls.smartDoorAddUrl;
    }
}
