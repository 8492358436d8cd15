/*
 * Forwards device-state notifications to NotifyDispatcher.notifyCodePair, which calls onCodePair
 * on each registered NotifyListener. One instance exists, created when the holder class loads.
 */
package com.galdarix.uhome.smart.handler;

import com.galdarix.library.common.log.Logger2;
import com.galdarix.uhome.base.handler.BaseNotifyHandler;
import com.galdarix.uhome.base.json.BasicNotify;
import com.galdarix.uhome.smart.model.notify.DeviceStateNotify;

/**
 * 设备状态通知接口
 */
public class DeviceStateNotifyHandler extends BaseNotifyHandler {

    /**
     * 获取设备状态通知实例
     * @return 设备状态通知实例
     */
    public static DeviceStateNotifyHandler getInstance() {
        return DeviceStateNotifyHandlerHolder.INSTANCE;
    }

    private DeviceStateNotifyHandler() {
    }

    @Override
    public void onNotify(BasicNotify notify) {
        DeviceStateNotify tcpNotify = (DeviceStateNotify) notify;
        // Only the state value and the source reach listeners on this path; no device id is passed
        // along.
        NotifyDispatcher.getInstance().notifyCodePair(tcpNotify.getState(), tcpNotify.getFrom());
        Logger2.info("notify device cloud d msg: " + tcpNotify.toString());
    }

    public static class DeviceStateNotifyHandlerHolder {
        public static DeviceStateNotifyHandler INSTANCE = new DeviceStateNotifyHandler();

        private DeviceStateNotifyHandlerHolder() {
        }
    }
}
