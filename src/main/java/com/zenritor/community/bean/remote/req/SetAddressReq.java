/*
 * Request to ApiUrls.setAddrUrl that carries an address as five Strings: a record uuid, the
 * community name and uuid, and the house address and uuid. Each field has a getter and a setter
 * that returns this, so a caller can build the whole request in one chained expression.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class SetAddressReq extends BaseReq {

    /**
     * Kept apart from communityUuid and housesUuid. The class keeps the three ids independent and
     * does not check that the names match the ids.
     */
    private String uuid;
    private String communityName;
    private String housesAddress;
    private String communityUuid;
    private String housesUuid;

    public String getCommunityName() {
        return communityName;
    }

    public String getCommunityUuid() {
        return communityUuid;
    }

    public String getHousesAddress() {
        return housesAddress;
    }

    public String getHousesUuid() {
        return housesUuid;
    }

    @Override
    public String getPath() {
        return ApiUrls.setAddrUrl;
    }

    public String getUuid() {
        return uuid;
    }

    public SetAddressReq setCommunityName(String communityName) {
        this.communityName = communityName;
        return this;
    }

    public SetAddressReq setCommunityUuid(String communityUuid) {
        this.communityUuid = communityUuid;
        return this;
    }

    public SetAddressReq setHousesAddress(String housesAddress) {
        this.housesAddress = housesAddress;
        return this;
    }

    public SetAddressReq setHousesUuid(String housesUuid) {
        this.housesUuid = housesUuid;
        return this;
    }

    public SetAddressReq setUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

}
