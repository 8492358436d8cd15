/*
 * Adds one string field, isPush, to SmBaseEntity; the field is public, so it can be set directly
 * as well as through the setter.
 */
package com.evrerel.universalapp.smarthome.http.model;

import com.evrerel.universalapp.smarthome.SmBaseEntity;

public class DevicePushAuthEntity extends SmBaseEntity{
    public String isPush;

    public String getIsPush() {
        return isPush;
    }

    public void setIsPush(String isPush) {
        this.isPush = isPush;
    }
}
