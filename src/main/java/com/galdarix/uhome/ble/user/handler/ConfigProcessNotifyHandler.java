/*
 * Receives configuration progress notifications, reads their sn, state and error values, logs the
 * message and forwards the three values to ConfigProcessDispatcher.
 */
package com.galdarix.uhome.ble.user.handler;

import com.galdarix.library.common.log.Logger2;
import com.galdarix.uhome.base.handler.NotifyHandler;
import com.galdarix.uhome.base.json.BasicNotify;
import com.galdarix.uhome.ble.user.protocol.notify.ConfigProcessNotify;

public class ConfigProcessNotifyHandler extends NotifyHandler {
    public static ConfigProcessNotifyHandler getInstance() {
        return Holder.getInstance();
    }

    @Override
    public void handleNotify(BasicNotify notify) {
        // ConfigProcessNotify.getNotifyHandler returns this instance. A notify of any other type
        // routed here would throw ClassCastException.
        ConfigProcessNotify configProcessNotify = (ConfigProcessNotify) notify;
        int sn = configProcessNotify.getSn();
        int state = configProcessNotify.getState();
        int error = configProcessNotify.getError();
        Logger2.debug("BLE", "USER","ble notify config process msg %s", notify);
        ConfigProcessDispatcher.getInstance().dispatchProgress(sn, state, error);
    }

    public static class Holder {
        private static ConfigProcessNotifyHandler instance = new ConfigProcessNotifyHandler();

        private Holder() {
        }

        public static ConfigProcessNotifyHandler getInstance() {
            return Holder.instance;
        }
    }
}
