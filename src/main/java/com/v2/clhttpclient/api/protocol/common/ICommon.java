package com.v2.clhttpclient.api.protocol.common;

/**
 * The common module's calls, which its CLInvocationHandler routes to GateWay, Info or Update.
 */
public interface ICommon extends IGateWay {
}
