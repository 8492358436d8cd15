/*
 * Groups a device id with a product and a state object from the BroadLink IR air-conditioner
 * library and an IrCodeModel that carries the code-set id.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.model;

import cn.com.broadlink.blirdaconlib.BLIrdaConProduct;
import cn.com.broadlink.blirdaconlib.BLIrdaConState;

import java.io.Serializable;

/**
 * Java serialization of this class succeeds only if the BLIrdaConProduct, BLIrdaConState and
 * IrCodeModel values held here are serializable too.
 */
public class AirConditioner implements Serializable{

    private String deviceId;
	private BLIrdaConProduct product;
    private IrCodeModel ircode;
    private BLIrdaConState state;

    public String getDeviceId() {
        return deviceId;
    }

    public IrCodeModel getIrcode() {
        return ircode;
    }

    public BLIrdaConProduct getProduct() {
        return product;
    }

    public BLIrdaConState getState() {
        return state;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setIrcode(IrCodeModel ircode) {
        this.ircode = ircode;
    }

    public void setProduct(BLIrdaConProduct product) {
        this.product = product;
    }

    public void setState(BLIrdaConState state) {
        this.state = state;
    }
}
