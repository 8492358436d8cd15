package com.evrerel.universalapp.smarthome.http.model;

import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.http.model.base.Property;
import java.util.List;

/**
 * Reply with the properties of a device.
 */
public class SmWrapperDevicePropertiesEntity extends SmBaseEntity {
    private List<Property> properties;

    public List<Property> getProperties() {
        return properties;
    }

    public void setProperties(List<Property> properties) {
        this.properties = properties;
    }
}
