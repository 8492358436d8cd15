package com.galdarix.uhome.smart.model.listener;

import com.galdarix.uhome.smart.model.DataPair;
import com.galdarix.uhome.smart.model.OpResponse;
import com.galdarix.uhome.smart.model.ReadResponse;
import com.galdarix.uhome.smart.model.WriteResponse;

import java.util.List;

/**
 * Answers the requests that reach one added smart device.
 */
public interface DeviceListener {
    ReadResponse onRead(String devId, int code, String sn);

    WriteResponse onWrite(String devId, int code, String sn, String value);

    OpResponse onOp(String devId, int code, String sn, List<DataPair> pairs);

    void onBusinessDown(String devId, String sn, byte[] data);

    void onCloudMsg(String devId, int msgType, int msgValue);
}
