/*
 * Handles cloud device-list notifications through a single shared instance. handleNotify casts to
 * CloudDeviceListNotify, passes its device list to CloudListenerDispatcher for every registered
 * listener, then logs the list.
 */
package com.galdarix.uhome.control.cloud.notify;

import com.galdarix.library.common.log.Logger2;
import com.galdarix.uhome.base.json.BasicNotify;
import com.galdarix.uhome.base.handler.NotifyHandler;
import com.galdarix.uhome.control.cloud.json.notify.CloudDeviceListNotify;

public class CloudDeviceListHandler extends NotifyHandler {

    public static class InstanceHolder {
        public static CloudDeviceListHandler instance = new CloudDeviceListHandler();

        private InstanceHolder() {
        }
    }

    public static CloudDeviceListHandler getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    public void handleNotify(BasicNotify basicNotify) {
        // Any other notify type throws ClassCastException, so only CloudDeviceListNotify objects
        // may reach this handler.
        CloudDeviceListNotify cloudDeviceListNotify = (CloudDeviceListNotify) basicNotify;
        CloudListenerDispatcher.getInstance().notifyDeviceList(cloudDeviceListNotify.getDevs());
        Logger2.debug("notify cloud devicelist msg %s", cloudDeviceListNotify.getDevs());
    }
}
