package com.v2.proxy;

/**
 * The camera SDK's calls as the v2 client's proxy (CLInvocationHandler.initSDK) hands them out,
 * routed to the module that has each. Nothing in the app starts the v2 SDK through that proxy
 * (the app's SDK start uses com.v2.proxy.nhe), so no call is made through it yet.
 */
public interface SDKProtocol {
}
