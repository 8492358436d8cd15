/*
 * Handles resource connect-state notifications through a single shared instance. handleNotify
 * casts to ResourceConnectStateNotify and forwards its handle, transId and status to
 * CloudListenerDispatcher.notifyResourceConnectState. It then logs the transId and the status.
 */
package com.galdarix.uhome.control.cloud.notify;

import com.galdarix.library.common.log.Logger2;
import com.galdarix.uhome.base.json.BasicNotify;
import com.galdarix.uhome.base.handler.NotifyHandler;
import com.galdarix.uhome.control.cloud.json.notify.ResourceConnectStateNotify;

public class ResourceConnectStateHandler extends NotifyHandler {

    public static class InstanceHolder {
        private static ResourceConnectStateHandler instance = new ResourceConnectStateHandler();

        private InstanceHolder() {
        }

        public static ResourceConnectStateHandler getInstance() {
            return instance;
        }
    }

    public static ResourceConnectStateHandler getInstance() {
        return InstanceHolder.getInstance();
    }

    @Override
    public void handleNotify(BasicNotify basicNotify) {
        // Any other notify type throws ClassCastException, so only ResourceConnectStateNotify
        // objects may reach this handler.
        ResourceConnectStateNotify resourceConnectStateNotify = (ResourceConnectStateNotify) basicNotify;
        // The notify's handle, transId and status fill the dispatcher's handle, uri and
        // connectState arguments in that order.
        CloudListenerDispatcher.getInstance().notifyResourceConnectState(resourceConnectStateNotify.getHandle(), resourceConnectStateNotify.getTransId(), resourceConnectStateNotify.getStatus());
        // The int status is boxed to match the varargs log call.
        Logger2.debug("notify resource %s connect state %s", resourceConnectStateNotify.getTransId(), Integer.valueOf(resourceConnectStateNotify.getStatus()));
    }
}
