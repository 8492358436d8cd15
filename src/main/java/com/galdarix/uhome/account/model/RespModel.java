package com.galdarix.uhome.account.model;

import com.galdarix.uhome.account.model.uacmodel.UacDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * The account's device list as the cloud answers it.
 */
public class RespModel extends RespCommonModel {
    private List<UacDevice> devices = new ArrayList<>();

    public List<UacDevice> getDevices() {
        return devices;
    }

    public void setDevices(List<UacDevice> devices) {
        this.devices = devices == null ? new ArrayList<UacDevice>() : devices;
    }
}
