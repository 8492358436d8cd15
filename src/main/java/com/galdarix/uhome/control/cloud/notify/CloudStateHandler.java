/*
 * Turns cloud state notifications into CloudState values. handleNotify casts to CloudStateNotify,
 * converts its state string with CloudState.parse and passes the result to
 * CloudListenerDispatcher. It then logs the parsed value.
 */
package com.galdarix.uhome.control.cloud.notify;

import com.galdarix.library.common.log.Logger2;
import com.galdarix.uhome.base.json.BasicNotify;
import com.galdarix.uhome.base.handler.NotifyHandler;
import com.galdarix.uhome.control.cloud.device.CloudState;
import com.galdarix.uhome.control.cloud.json.notify.CloudStateNotify;

public class CloudStateHandler extends NotifyHandler {

    public static class InstanceHolder {
        public static CloudStateHandler instance = new CloudStateHandler();

        private InstanceHolder() {
        }
    }

    private CloudStateHandler() {
    }

    public static CloudStateHandler getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    public void handleNotify(BasicNotify basicNotify) {
        // A different notify type throws ClassCastException here; whatever parse returns for an
        // unknown string is what listeners receive.
        CloudState state = CloudState.parse(((CloudStateNotify) basicNotify).getState());
        CloudListenerDispatcher.getInstance().notifyCloudState(state);
        Logger2.debug("notify cloud state msg %s", state);
    }
}
