/*
 * Handles resource data notifications through a single shared instance. handleNotify casts to
 * ResourceDataNotify, forwards its handle, resName and data to
 * CloudListenerDispatcher.notifyResourceData, then logs the resName alone.
 */
package com.galdarix.uhome.control.cloud.notify;

import com.galdarix.library.common.log.Logger2;
import com.galdarix.uhome.base.json.BasicNotify;
import com.galdarix.uhome.base.handler.NotifyHandler;
import com.galdarix.uhome.control.cloud.json.notify.ResourceDataNotify;

public class ResourceDataHandler extends NotifyHandler {

    public static class InstanceHolder {
        private static ResourceDataHandler instance = new ResourceDataHandler();

        private InstanceHolder() {
        }

        public static ResourceDataHandler getInstance() {
            return instance;
        }
    }

    public static ResourceDataHandler getInstance() {
        return InstanceHolder.getInstance();
    }

    @Override
    public void handleNotify(BasicNotify basicNotify) {
        // Any other notify type throws ClassCastException, so only ResourceDataNotify objects may
        // reach this handler.
        ResourceDataNotify resourceDataNotify = (ResourceDataNotify) basicNotify;
        // resName fills the dispatcher's transId argument, and the data goes on without being
        // decoded.
        CloudListenerDispatcher.getInstance().notifyResourceData(resourceDataNotify.getHandle(), resourceDataNotify.getResName(), resourceDataNotify.getData());
        Logger2.debug("notify resource %s", resourceDataNotify.getResName());
    }
}
