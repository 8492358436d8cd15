package com.galdarix.uhome.smart.service;

import com.galdarix.library.common.log.Logger2;
import com.galdarix.uhome.smart.model.DataPair;
import com.galdarix.uhome.smart.model.OpResponse;
import com.galdarix.uhome.smart.model.ReadResponse;
import com.galdarix.uhome.smart.model.WriteResponse;

import java.util.List;

/**
 * Takes the smart devices' reports and the answers to requests that came from this app's own
 * uSDK (channel 3). No uSDK device in the tree reads them, so they are logged.
 */
public class DeviceMessageHub {
    private static final DeviceMessageHub INSTANCE = new DeviceMessageHub();

    public static DeviceMessageHub getInstance() {
        return INSTANCE;
    }

    public void onStatus(String devId, List<DataPair> pairs) {
        Logger2.debug("DeviceMessageHub status <%s> %s", devId, pairs);
    }

    public void onAlarm(String devId, List<DataPair> pairs) {
        Logger2.debug("DeviceMessageHub alarm <%s> %s", devId, pairs);
    }

    public void onBigData(String devId, String path, String value) {
        Logger2.debug("DeviceMessageHub big data <%s,%s,%s>", devId, path, value);
    }

    public void onRead(String devId, String sn, ReadResponse response) {
        Logger2.debug("DeviceMessageHub read <%s,%s> code %d", devId, sn, response.getCode());
    }

    public void onWrite(String devId, WriteResponse response) {
        Logger2.debug("DeviceMessageHub write <%s> code %d", devId, response.getCode());
    }

    public void onOp(String devId, String sn, OpResponse response) {
        Logger2.debug("DeviceMessageHub op <%s,%s> code %d", devId, sn, response.getCode());
    }

    public void onDeviceEvent(String uuid, String devId, int event, int value) {
        Logger2.debug("DeviceMessageHub event <%s,%s> %d %d", uuid, devId, event, value);
    }
}
