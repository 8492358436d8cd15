/*
 * Forwards device read notifications to NotifyDispatcher.notifyDeviceEvent, which calls onRead on
 * each registered NotifyListener. One instance exists, created when the holder class loads.
 */
package com.galdarix.uhome.smart.handler;

import com.galdarix.library.common.log.Logger2;
import com.galdarix.uhome.base.handler.BaseNotifyHandler;
import com.galdarix.uhome.base.json.BasicNotify;
import com.galdarix.uhome.smart.model.notify.ReadNotify;

/**
 * 设备读取通知接口
 */
public class ReadNotifyHandler extends BaseNotifyHandler {

    /**
     * 获取设备读取的通知实例
     * @return 设备读取的通知实例
     */
    public static ReadNotifyHandler getInstance() {
        return ReadNotifyHandlerHolder.INSTANCE;
    }

    private ReadNotifyHandler() {
    }

    @Override
    public void onNotify(BasicNotify notify) {
        ReadNotify tcpNotify = (ReadNotify) notify;
        // Only the device id, sequence number, property name and source are forwarded; any other
        // fields of the notify stay here.
        NotifyDispatcher.getInstance().notifyDeviceEvent(tcpNotify.getDevId(), tcpNotify.getSn(),
                tcpNotify.getName(), tcpNotify.getFrom());
        Logger2.info("notify device read msg: " + tcpNotify.toString());
    }

    public static class ReadNotifyHandlerHolder {
        public static ReadNotifyHandler INSTANCE = new ReadNotifyHandler();

        private ReadNotifyHandlerHolder() {
        }
    }
}
