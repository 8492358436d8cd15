/*
 * Handles device bind notifications through a single shared instance. handleNotify casts to
 * DeviceBindNotify and forwards three of its fields to CloudListenerDispatcher.notifyDeviceBind,
 * then logs devId and typeId.
 */
package com.galdarix.uhome.control.cloud.notify;

import com.galdarix.library.common.log.Logger2;
import com.galdarix.uhome.base.json.BasicNotify;
import com.galdarix.uhome.base.handler.NotifyHandler;
import com.galdarix.uhome.control.cloud.json.notify.DeviceBindNotify;

public class DeviceBindHandler extends NotifyHandler {

    public static class InstanceHolder {
        public static DeviceBindHandler instance = new DeviceBindHandler();

        private InstanceHolder() {
        }
    }

    private DeviceBindHandler() {
    }

    public static DeviceBindHandler getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    public void handleNotify(BasicNotify basicNotify) {
        // Any other notify type throws ClassCastException, so only DeviceBindNotify objects may
        // reach this handler.
        DeviceBindNotify deviceBindNotify = (DeviceBindNotify) basicNotify;
        // The notify's token, devId and typeId fill the dispatcher's three arguments in that
        // order.
        CloudListenerDispatcher.getInstance().notifyDeviceBind(deviceBindNotify.getToken(), deviceBindNotify.getDevId(), deviceBindNotify.getTypeId());
        Logger2.debug("notify device bind msg: devId=%s typeId=%s", deviceBindNotify.getDevId(), deviceBindNotify.getTypeId(), new Object[0]);
    }
}
