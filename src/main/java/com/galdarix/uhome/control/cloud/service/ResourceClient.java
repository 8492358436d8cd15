/*
 * Singleton wrapper over ResourceNative. connect2 opens a connection and returns a long handle,
 * which subscribe, unsubscribe and disconnect then take to act on that connection, while native
 * packages are routed to MainDispatcher. Each call except disconnect is logged at debug level
 * before and after the native call.
 */
package com.galdarix.uhome.control.cloud.service;

import com.galdarix.uhome.base.dispatch.MainDispatcher;
import com.galdarix.uhome.base.dispatch.RequestSender;
import com.galdarix.uhome.base.json.BasicReq;
import com.galdarix.library.common.log.Logger2;

public class ResourceClient implements RequestSender {

    public static ResourceClient getInstance() {
        return ResourceClientHolder.getInstance();
    }

    public static class ResourceClientHolder {
        /**
         * Built the first time ResourceClientHolder is loaded, that is, on the first getInstance
         * call.
         */
        private static ResourceClient instance = new ResourceClient();

        private ResourceClientHolder() {
        }

        public static ResourceClient getInstance() {
            return instance;
        }
    }

    /**
     * Field initialisers run before the constructor body, so this object already exists when the
     * constructor registers the receiver on it.
     */
    private ResourceNative nativeResource = new ResourceNative();

    private ResourceClient() {
        nativeResource.setUserPackageReceive(MainDispatcher.getInstance());
    }

    public long connect2(String connectUrl, String uid, int responseTimeOut, String pubKeyData, String service) {
        Logger2.debug("CTRL", "P2P", "connect(%s,%s,%d,%s,%s).",
                new Object[]{connectUrl, uid, Integer.valueOf(responseTimeOut), pubKeyData, service});
        // The native handle is returned to the caller without any check on its value.
        long handle = nativeResource.connect(connectUrl, uid, responseTimeOut, pubKeyData, service);
        Logger2.debug("CTRL", "P2P", "connect(%s,%s,%d,%s,%s) ret %d.",
                new Object[]{connectUrl, uid, Integer.valueOf(responseTimeOut), pubKeyData, service, Long.valueOf(handle)});
        return handle;
    }

    public void disconnect(long handle) {
        // Forwards straight to native code with no logging, unlike the other calls.
        nativeResource.disconnect(handle);
    }

    public int subscribe(long handle, String resName) {
        Logger2.debug("CTRL", "P2P", "subscribeResource(%d,%s).", new Object[]{Long.valueOf(handle), resName});
        int ret = nativeResource.subscribeResource(handle, resName);
        Logger2.debug("CTRL", "P2P", "subscribeResource(%d,%s) ret %d.",
                new Object[]{Long.valueOf(handle), resName, Integer.valueOf(ret)});
        return ret;
    }

    public void unsubscribe(long handle, String resName) {
        Logger2.debug("CTRL", "P2P", "unsubscribeResource(%d,%s).", new Object[]{Long.valueOf(handle), resName});
        // unsubscribeResource returns nothing, so the closing log records ret void.
        nativeResource.unsubscribeResource(handle, resName);
        Logger2.debug("CTRL", "P2P", "unsubscribeResource(%d,%s) ret void.", new Object[]{Long.valueOf(handle), resName});
    }

    @Override
    public int send(BasicReq req) {
        return 0;
    }

}
