/*
 * Request carrying a house id and an int status. Its path is built on each call by joining the
 * Community base URL with ApiUrls.setAiHouseDefenseStatusUrl.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

import com.zenritor.community.Community;

public class SetHouseGuardStatus extends BaseReq {
    private String houseUuid;
    /**
     * Starts at -1, not 0, so the request holds -1 until setStatus is called.
     */
    private int status = -1;

    public String getHouseUuid() {
        return houseUuid;
    }

    @Override
    public String getPath() {
        return Community.getInstance().getBaseUrl()+ ApiUrls.setAiHouseDefenseStatusUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setHouseUuid(String houseUuid) {
        this.houseUuid = houseUuid;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
