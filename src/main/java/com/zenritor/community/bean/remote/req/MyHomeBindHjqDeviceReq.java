/*
 * Request that binds a batch of devices, each a BindHjqDeviceBean, to one house and community
 * under a numeric platform id, sent to the hjq device binding path.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

import java.util.List;

public class MyHomeBindHjqDeviceReq extends BaseReq {

    private long houseUuid;
    private int platformId;
    private long communityUuid;
    private List<BindHjqDeviceBean> deviceJVos;

    public long getCommunityUuid() {
        return communityUuid;
    }

    public List<BindHjqDeviceBean> getDeviceJVos() {
        return deviceJVos;
    }

    public long getHouseUuid() {
        return houseUuid;
    }

    @Override
    public String getPath() {
        return ApiUrls.homeBindHjqDeviceUrl;
    }

    public int getPlatformId() {
        return platformId;
    }

    public void setCommunityUuid(long communityUuid) {
        this.communityUuid = communityUuid;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes to that list show up in
     * this request; a null list is kept as null.
     */
    public void setDeviceJVos(List<BindHjqDeviceBean> deviceJVos) {
        this.deviceJVos = deviceJVos;
    }

    public void setHouseUuid(long houseUuid) {
        this.houseUuid = houseUuid;
    }

    public void setPlatformId(int platformId) {
        this.platformId = platformId;
    }
}
