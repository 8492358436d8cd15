/*
 * Declares JNI methods that connect to a resource service, subscribe to or unsubscribe from named
 * resources on the returned handle, and disconnect it. Reports 0 from getTo.
 */
package com.galdarix.uhome.control.cloud.service;

import com.galdarix.uhome.base.service.BaseNative;

public class ResourceNative extends BaseNative {

    @Override
    public int getTo() {
        return 0;
    }

    public native long connect(String connectUrl, String uid, int responseTimeOut, String pubKeyData, String service);

    public native int subscribeResource(long handle, String resName);

    public native void unsubscribeResource(long handle, String resName);

    public native void disconnect(long handle);

}
