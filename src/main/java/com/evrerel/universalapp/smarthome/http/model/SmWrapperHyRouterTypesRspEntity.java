/*
 * Holds a list of HyRouterType under apDeviceTypes, with a lastUpdateTime long and an updated
 * flag, the same trio SmWrapperDeviceTypeEntity keeps for device types.
 */
package com.evrerel.universalapp.smarthome.http.model;

import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.model.HyRouterType;

import java.util.List;

public class SmWrapperHyRouterTypesRspEntity extends SmBaseEntity {
    private long lastUpdateTime;
    private boolean updated;
    /**
     * No lookup helper replaces a null list here, so getApDeviceTypes returns null until the list
     * is set.
     */
    private List<HyRouterType> apDeviceTypes;

    public List<HyRouterType> getApDeviceTypes() {
        return apDeviceTypes;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public boolean isUpdated() {
        return updated;
    }

    public void setApDeviceTypes(List<HyRouterType> apDeviceTypes) {
        this.apDeviceTypes = apDeviceTypes;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setUpdated(boolean updated) {
        this.updated = updated;
    }
}
