package com.v2.clhttpclient.api.protocol.operation;

/**
 * The operation module's calls: Activities' and Ads', which its CLInvocationHandler routes to them.
 */
public interface IOperation extends IActivities, IAds {
}
