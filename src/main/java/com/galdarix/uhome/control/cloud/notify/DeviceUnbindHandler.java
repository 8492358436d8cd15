/*
 * Handles device unbind notifications through a single shared instance. handleNotify casts to
 * DeviceUnbindNotify, forwards its token and devId to CloudListenerDispatcher.notifyDeviceUnbind,
 * then logs the devId.
 */
package com.galdarix.uhome.control.cloud.notify;

import com.galdarix.library.common.log.Logger2;
import com.galdarix.uhome.base.json.BasicNotify;
import com.galdarix.uhome.base.handler.NotifyHandler;
import com.galdarix.uhome.control.cloud.json.notify.DeviceUnbindNotify;

public class DeviceUnbindHandler extends NotifyHandler {

    public static class InstanceHolder {
        public static DeviceUnbindHandler instance = new DeviceUnbindHandler();

        private InstanceHolder() {
        }
    }

    private DeviceUnbindHandler() {
    }

    public static DeviceUnbindHandler getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    public void handleNotify(BasicNotify basicNotify) {
        // Any other notify type throws ClassCastException, so only DeviceUnbindNotify objects may
        // reach this handler.
        DeviceUnbindNotify deviceUnbindNotify = (DeviceUnbindNotify) basicNotify;
        CloudListenerDispatcher.getInstance().notifyDeviceUnbind(deviceUnbindNotify.getToken(), deviceUnbindNotify.getDevId());
        Logger2.debug("notify device unbind msg: devId=%s", deviceUnbindNotify.getDevId());
    }
}
