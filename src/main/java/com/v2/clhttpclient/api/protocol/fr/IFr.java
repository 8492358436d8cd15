package com.v2.clhttpclient.api.protocol.fr;

/**
 * The cloud's face recognition module. The v2 client's proxy (com.v2.proxy.CLInvocationHandler)
 * registers the module; nothing makes one of its calls yet.
 */
public interface IFr {
}
