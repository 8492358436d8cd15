/*
 * Forwards binding results to NotifyDispatcher.notifyDeviceCommand, which calls onCommand on each
 * registered NotifyListener with the device id, sequence number, error code and source. One
 * instance exists, created when the holder class loads.
 */
package com.galdarix.uhome.smart.handler;

import com.galdarix.library.common.log.Logger2;
import com.galdarix.uhome.base.handler.BaseNotifyHandler;
import com.galdarix.uhome.base.json.BasicNotify;
import com.galdarix.uhome.smart.model.notify.BindingNotify;

/**
 * 设备绑定通知接口
 */
public class BindingNotifyHandler extends BaseNotifyHandler {

    /**
     * 获取设备绑定通知实例
     * @return 设备绑定通知实例
     */
    public static BindingNotifyHandler getInstance() {
        return BindingNotifyHandlerHolder.INSTANCE;
    }

    private BindingNotifyHandler() {
    }

    @Override
    public void onNotify(BasicNotify notify) {
        BindingNotify tcpNotify = (BindingNotify) notify;
        // The sequence number travels as a String on this path, unlike the int sequence numbers
        // passed by the other handlers.
        NotifyDispatcher.getInstance().notifyDeviceCommand(tcpNotify.getDevId(), tcpNotify.getSn(),
                tcpNotify.getErr(), tcpNotify.getFrom());
        Logger2.info("notify device bindwind msg: " + tcpNotify.toString());
    }

    public static class BindingNotifyHandlerHolder {
        public static BindingNotifyHandler INSTANCE = new BindingNotifyHandler();

        private BindingNotifyHandlerHolder() {
        }
    }
}
