/*
 * Holds one IrCookieEncryptEntity on top of the SmBaseEntity fields, exposed both as a public
 * field and through a getter and setter pair.
 */
package com.evrerel.universalapp.smarthome.http.model;

import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.model.IrCookieEncryptEntity;

/**
 * 红外码库
 */
public class SmIrcodeCookieInfoRspEntity extends SmBaseEntity {

    public IrCookieEncryptEntity irCode;

    public IrCookieEncryptEntity getIrCode() {
        return irCode;
    }

    public void setIrCode(IrCookieEncryptEntity irCode) {
        this.irCode = irCode;
    }

}
