package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class BindRobotReq extends BaseReq {
    /**
     * The wire key is "robotsn" exactly as spelled, because Gson uses the field name.
     */
    private String robotsn;

    @Override
    public String getPath() {
        return ApiUrls.robotYbxBindUrl;
    }

    public String getRobotsn() {
        return robotsn;
    }

    public void setRobotsn(String robotsn) {
        this.robotsn = robotsn;
    }
}
