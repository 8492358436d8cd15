package com.v2.clhttpclient.api.protocol.hemu;

/**
 * The HeMu cloud's module of the camera SDK. The v2 client's proxy
 * (com.v2.proxy.CLInvocationHandler) registers the module; nothing makes one of its calls yet.
 */
public interface IHemuApi {
}
