/*
 * Forwards cloud-message notifications to NotifyDispatcher.notifyDeviceStatus, which calls
 * onCloudMsg on each registered NotifyListener. One instance exists, created when the holder class
 * loads.
 */
package com.galdarix.uhome.smart.handler;

import com.galdarix.library.common.log.Logger2;
import com.galdarix.uhome.base.handler.BaseNotifyHandler;
import com.galdarix.uhome.base.json.BasicNotify;
import com.galdarix.uhome.smart.model.notify.CloudNotify;

/**
 * 云服务通知接口
 */
public class CloudNotifyHandler extends BaseNotifyHandler {

    /**
     * 获取云服务通知实例
     * @return 云服务通知实例
     */
    public static CloudNotifyHandler getInstance() {
        return CloudNotifyHandlerHolder.INSTANCE;
    }

    private CloudNotifyHandler() {
    }

    @Override
    public void onNotify(BasicNotify notify) {
        CloudNotify tcpNotify = (CloudNotify) notify;
        // The error code comes before the sequence number here, matching notifyDeviceStatus's
        // parameter order; swapping them would still compile because both are ints.
        NotifyDispatcher.getInstance().notifyDeviceStatus(tcpNotify.getDevId(), tcpNotify.getErr(),
                tcpNotify.getSn(), tcpNotify.getFrom());
        Logger2.info("notify device cloud msg msg: " + tcpNotify.toString());
    }

    public static class CloudNotifyHandlerHolder {
        public static CloudNotifyHandler INSTANCE = new CloudNotifyHandler();

        private CloudNotifyHandlerHolder() {
        }
    }
}
