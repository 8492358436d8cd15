package com.galdarix.uhome.smart.notify;

import com.galdarix.uhome.smart.data.DataItem;

import java.util.ArrayList;

/**
 * Hears the smart notifies that NotifyDispatcher hands on; from tells the channel they came by.
 */
public interface NotifyListener {
    void onCode(int from);

    void onCodes(int cnt, int from);

    void onCodePair(int state, int from);

    void onCodeText(int st, String token, int from);

    void onDeviceFull(String devId, String key, int len, int err, int sn, int from);

    void onDeviceResult(String devId, int sn, int type, int from);

    void onCommand(String devId, String sn, int err, int from);

    void onRead(String devId, int sn, String name, int from);

    void onWrite(String devId, int sn, String name, String value, int from);

    void onOp(String devId, int sn, String op, ArrayList<DataItem> args, int from);

    void onBusinessUp(String devId, String type, byte[] data, int from);

    void onCloudMsg(String devId, int err, int sn, int from);
}
