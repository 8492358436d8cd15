/*
 * Callback with a single method through which an implementer receives an XmlProperty.
 */
package com.evrerel.universalapp.smarthome.http.model;

import com.evrerel.universalapp.smarthome.model.XmlProperty;

public interface GetPropertyListener {
    void getDeviceProperty(XmlProperty xmlProperty);
}
