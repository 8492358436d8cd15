/*
 * Lets SDK code ask the host application whether it is backgrounded.
 */
package com.cmcc.tracesdk.client;

public interface ITraceApplication {
    public boolean isAppBackground();
}
