/*
 * Turns a BleScannerNotify into a DeviceUpdateDispatcher call. It logs the notify, then passes the
 * device fields along and converts the three integer flags to booleans.
 */
package com.galdarix.uhome.ble.user.handler;

import com.galdarix.library.common.log.Logger2;
import com.galdarix.uhome.base.handler.NotifyHandler;
import com.galdarix.uhome.base.json.BasicNotify;
import com.galdarix.uhome.ble.user.protocol.notify.BleScannerNotify;

public class DeviceUpdateNotifyHandler extends NotifyHandler {
    public static DeviceUpdateNotifyHandler getInstance() {
        return Holder.getInstance();
    }

    @Override
    public void handleNotify(BasicNotify notify) {
        BleScannerNotify scannerNotify = (BleScannerNotify) notify;
        Logger2.debug("BLE", "USER","ble notify device update msg %s", notify);
        // A flag is true only when its value is exactly 1, so 0, 2 or any other number becomes
        // false. errNo and errInfo are not passed on.
        DeviceUpdateDispatcher.getInstance().dispatchDeviceUpdate(scannerNotify.getBleMac(),
                scannerNotify.getBleName(), scannerNotify.getDevId(), scannerNotify.getTypeMain(),
                scannerNotify.getTypeMinor(), scannerNotify.getIsConfigurable() == 1,
                scannerNotify.getIsApConnected() == 1, scannerNotify.getIsSelfBound() == 1);
    }

    public static class Holder {
        private static DeviceUpdateNotifyHandler instance = new DeviceUpdateNotifyHandler();

        private Holder() {
        }

        public static DeviceUpdateNotifyHandler getInstance() {
            return Holder.instance;
        }
    }
}
