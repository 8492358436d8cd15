package com.v2.clhttpclient.api.protocol.device;

/**
 * Device calls of the cloud. The v2 client's proxy (com.v2.proxy.CLInvocationHandler) registers
 * the module; nothing makes one of its calls yet.
 */
public interface IDevice {
}
