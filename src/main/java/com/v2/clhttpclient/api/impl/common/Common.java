package com.v2.clhttpclient.api.impl.common;

import com.v2.clhttpclient.api.BaseConfiguration;
import com.v2.clhttpclient.api.interfaces.IDns;
import com.v2.clhttpclient.api.protocol.common.ICommon;

import androidx.annotation.NonNull;

/**
 * The common module. It only supplies the interface list (ICommon) for the proxy that createRequest
 * hands out, whose calls CLInvocationHandler routes to GateWay, Info or Update; it is never made.
 */
public abstract class Common implements ICommon {

    private Common() {
    }

    public static ICommon createRequest(@NonNull IDns dns, BaseConfiguration config) {
        return CLInvocationHandler.createInstance(Common.class, dns, config);
    }
}
