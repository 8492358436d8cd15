/*
 * Forwards device-operation notifications to NotifyDispatcher.notifyDeviceList, which calls onOp
 * on each registered NotifyListener. One instance exists, created when the holder class loads.
 */
package com.galdarix.uhome.smart.handler;

import com.galdarix.library.common.log.Logger2;
import com.galdarix.uhome.base.handler.BaseNotifyHandler;
import com.galdarix.uhome.base.json.BasicNotify;
import com.galdarix.uhome.smart.model.notify.OperationNotify;

/**
 * 设备操作通知接口
 */
public class OperationNotifyHandler extends BaseNotifyHandler {

    /**
     * 获取设备操作的通知实例
     * @return 设备操作的通知实例
     */
    public static OperationNotifyHandler getInstance() {
        return OperationNotifyHandlerHolder.INSTANCE;
    }

    private OperationNotifyHandler() {
    }

    @Override
    public void onNotify(BasicNotify notify) {
        OperationNotify tcpNotify = (OperationNotify) notify;
        // The same args list object is handed to every listener, so a change made by one listener
        // is visible to the listeners after it.
        NotifyDispatcher.getInstance().notifyDeviceList(tcpNotify.getDevId(), tcpNotify.getSn(),
                tcpNotify.getOp(), tcpNotify.getArgs(), tcpNotify.getFrom());
        Logger2.info("notify device operation msg: " + tcpNotify.toString());
    }

    public static class OperationNotifyHandlerHolder {
        public static OperationNotifyHandler INSTANCE = new OperationNotifyHandler();

        private OperationNotifyHandlerHolder() {
        }
    }
}
