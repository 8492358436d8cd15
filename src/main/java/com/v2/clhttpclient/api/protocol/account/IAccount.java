package com.v2.clhttpclient.api.protocol.account;

/**
 * Account calls of the cloud. The v2 client's proxy (com.v2.proxy.CLInvocationHandler) registers
 * the module; nothing makes one of its calls yet.
 */
public interface IAccount {
}
