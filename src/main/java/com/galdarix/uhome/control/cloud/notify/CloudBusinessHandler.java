/*
 * Handles cloud business notifications through a single shared instance. handleNotify casts the
 * incoming notify to CloudBusinessNotify and passes its info string to CloudListenerDispatcher,
 * which relays it to every registered CloudListener. It then logs the same string.
 */
package com.galdarix.uhome.control.cloud.notify;

import com.galdarix.library.common.log.Logger2;
import com.galdarix.uhome.base.json.BasicNotify;
import com.galdarix.uhome.base.handler.NotifyHandler;
import com.galdarix.uhome.control.cloud.json.notify.CloudBusinessNotify;

public class CloudBusinessHandler extends NotifyHandler {

    /**
     * Holder idiom: the JVM creates the instance when this nested class is first used, which is
     * the first getInstance call.
     */
    public static class InstanceHolder {
        private static CloudBusinessHandler instance = new CloudBusinessHandler();

        private InstanceHolder() {
        }

        public static CloudBusinessHandler getInstance() {
            return instance;
        }
    }

    private CloudBusinessHandler() {
    }

    public static CloudBusinessHandler getInstance() {
        return InstanceHolder.getInstance();
    }

    @Override
    public void handleNotify(BasicNotify basicNotify) {
        // Any other BasicNotify subtype throws ClassCastException here, so only
        // CloudBusinessNotify objects may be routed to this handler.
        CloudBusinessNotify cloudBusinessNotify = (CloudBusinessNotify) basicNotify;
        CloudListenerDispatcher.getInstance().notifyCloudBusiness(cloudBusinessNotify.getInfo());
        Logger2.debug("notify cloud business msg %s", cloudBusinessNotify.getInfo());
    }
}
