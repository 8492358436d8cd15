/*
 * Handles resource event notifications through a single shared instance. handleNotify casts to
 * ResourceEventNotify, forwards its handle and event code to
 * CloudListenerDispatcher.notifyResourceEvent, then logs the event code.
 */
package com.galdarix.uhome.control.cloud.notify;

import com.galdarix.library.common.log.Logger2;
import com.galdarix.uhome.base.json.BasicNotify;
import com.galdarix.uhome.base.handler.NotifyHandler;
import com.galdarix.uhome.control.cloud.json.notify.ResourceEventNotify;

public class ResourceEventHandler extends NotifyHandler {

    public static class InstanceHolder {
        private static ResourceEventHandler instance = new ResourceEventHandler();

        private InstanceHolder() {
        }

        public static ResourceEventHandler getInstance() {
            return instance;
        }
    }

    public static ResourceEventHandler getInstance() {
        return InstanceHolder.getInstance();
    }

    @Override
    public void handleNotify(BasicNotify basicNotify) {
        // Any other notify type throws ClassCastException, so only ResourceEventNotify objects may
        // reach this handler.
        ResourceEventNotify resourceEventNotify = (ResourceEventNotify) basicNotify;
        CloudListenerDispatcher.getInstance().notifyResourceEvent(resourceEventNotify.getHandle(), resourceEventNotify.getEvent());
        // The int event is boxed to match the varargs log call with its %d placeholder.
        Logger2.debug("notify resource event state %d", Integer.valueOf(resourceEventNotify.getEvent()));
    }
}
