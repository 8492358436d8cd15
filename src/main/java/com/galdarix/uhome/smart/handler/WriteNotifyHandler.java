/*
 * Forwards device write notifications to NotifyDispatcher.notifyDeviceDetail, which calls onWrite
 * on each registered NotifyListener. One instance exists, created when the holder class loads.
 */
package com.galdarix.uhome.smart.handler;

import com.galdarix.library.common.log.Logger2;
import com.galdarix.uhome.base.handler.BaseNotifyHandler;
import com.galdarix.uhome.base.json.BasicNotify;
import com.galdarix.uhome.smart.model.notify.WriteNotify;

/**
 * 设备写入通知接口
 */
public class WriteNotifyHandler extends BaseNotifyHandler {

    /**
     * 获取设备写入的通知实例
     * @return 设备写入的通知实例
     */
    public static WriteNotifyHandler getInstance() {
        return WriteNotifyHandlerHolder.INSTANCE;
    }

    private WriteNotifyHandler() {
    }

    @Override
    public void onNotify(BasicNotify notify) {
        WriteNotify tcpNotify = (WriteNotify) notify;
        // Both the property name and the written value are passed as strings, unchanged, together
        // with the device id, sequence number and source.
        NotifyDispatcher.getInstance().notifyDeviceDetail(tcpNotify.getDevId(), tcpNotify.getSn(),
                tcpNotify.getName(), tcpNotify.getValue(), tcpNotify.getFrom());
        Logger2.info("notify device write msg: " + tcpNotify.toString());
    }

    public static class WriteNotifyHandlerHolder {
        public static WriteNotifyHandler INSTANCE = new WriteNotifyHandler();

        private WriteNotifyHandlerHolder() {
        }
    }
}
