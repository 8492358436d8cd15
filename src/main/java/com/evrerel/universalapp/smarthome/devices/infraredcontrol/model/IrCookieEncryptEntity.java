/*
 * Holds one encrypted value as a string in encryptCodeValue, with a plain getter and setter.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.model;

import java.io.Serializable;

public class IrCookieEncryptEntity implements Serializable {

    public String encryptCodeValue;

    public String getEncryptCodeValue() {
        return encryptCodeValue;
    }

    public void setEncryptCodeValue(String encryptCodeValue) {
        this.encryptCodeValue = encryptCodeValue;
    }
}
