/*
 * Holds the device list parsed from the cloud_device_list JSON key and hands itself to the
 * CloudDeviceListHandler singleton. The setter refuses null, so the field is null only while the
 * setter has never been called.
 */
package com.galdarix.uhome.control.cloud.json.notify;

import com.alibaba.fastjson.annotation.JSONField;
import com.galdarix.uhome.base.json.BasicNotify;
import com.galdarix.uhome.base.handler.NotifyHandler;
import com.galdarix.uhome.control.cloud.notify.CloudDeviceListHandler;

import java.util.ArrayList;

public class CloudDeviceListNotify extends BasicNotify {

    @JSONField(name = "cloud_device_list")
    private ArrayList<CloudDeviceInfo> devs;

    @Override
    public NotifyHandler getNotifyHandler() {
        return CloudDeviceListHandler.getInstance();
    }

    public ArrayList<CloudDeviceInfo> getDevs() {
        return devs;
    }

    public void setDevs(ArrayList<CloudDeviceInfo> devs) {
        // A null list throws IllegalArgumentException and the previous value is kept.
        if (devs == null) {
            throw new IllegalArgumentException("apList should not be null");
        }
        this.devs = devs;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder("CloudDeviceListNotify{");
        // A list that was never set prints as [], the same as an empty list.
        stringBuilder.append("devs=").append(devs == null ? "[]" : devs.toString());
        stringBuilder.append('}');
        return stringBuilder.toString();
    }

}
