package com.v2.clhttpclient.api.protocol.smb;

/**
 * Small-business calls: the stores that devices belong to. The v2 client's proxy
 * (com.v2.proxy.CLInvocationHandler) registers the module; nothing makes one of its calls yet.
 */
public interface ISmb {
}
