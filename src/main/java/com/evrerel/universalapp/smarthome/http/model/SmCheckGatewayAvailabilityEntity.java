package com.evrerel.universalapp.smarthome.http.model;

import com.evrerel.universalapp.smarthome.SmBaseEntity;

/**
 * Reply to whether a gateway can be used.
 */
public class SmCheckGatewayAvailabilityEntity extends SmBaseEntity {
    private Boolean available;

    public Boolean isAvailable() {
        return available;
    }
}
