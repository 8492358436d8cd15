package com.evrerel.universalapp.smarthome.http.model;

import com.evrerel.universalapp.smarthome.SmBaseEntity;

/**
 * Reply with the two addresses of the Andlink gateway.
 */
public class SmAndlinkGwAddressEntity extends SmBaseEntity {
    private String gwAddress;
    private String gwAddress2;

    public String getGwAddress() {
        return gwAddress;
    }

    public void setGwAddress(String gwAddress) {
        this.gwAddress = gwAddress;
    }

    public String getGwAddress2() {
        return gwAddress2;
    }

    public void setGwAddress2(String gwAddress2) {
        this.gwAddress2 = gwAddress2;
    }
}
